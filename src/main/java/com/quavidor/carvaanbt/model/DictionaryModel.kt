/*
 * Mutable word entry that starts with zero speech frequency and isUpdated false.
 */
package com.quavidor.carvaanbt.model

class DictionaryModel(string : String){
    var dictionaryWord : String = string
   var speechFrequency : Int = 0
    var isUpdated : Boolean = false

}
