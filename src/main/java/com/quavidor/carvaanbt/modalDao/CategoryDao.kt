/*
 * Declares storage operations for Category records: single and bulk insert or update, delete all,
 * lookups by song code or id, and counts. Searches by name or type return pages selected by offset
 * and limit.
 */
package com.quavidor.carvaanbt.modalDao

import com.quavidor.carvaanbt.model.Category

interface CategoryDao {

    fun insert(songCheck: Category): Long

    fun insertAll(category :ArrayList<Category>)

    fun updateAll(category :ArrayList<Category>)

    fun update(category: Category)

    fun deleteAll()

    /**
     * Null when no channel lists the song.
     */
    fun getCategoryBySongCOde(code : Int): Category?

    fun searchCategory(name:String,type:String,offset:Int ,limit:Int ): List<Category>

    /**
     * Counts records of the given type, while getChannelCount takes no filter.
     */
    fun getCategoryCount(type:String): Int

    fun getChannelCount(): Int

    fun searchCategoryById(code : Int): Category?

    fun searchCategoryByType(type:String,offset:Int ,limit:Int ): List<Category>

    fun getCategorySrNo(id: Int):  Int


    fun getAllCategory():  List<Category>


    fun getCategoryByType( type :String ):  List<Category>


}
