/*
 * Maps the JSON key response onto the products field of type PResponse.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class ProductList(

        @SerializedName("response")
        val products: PResponse

)
