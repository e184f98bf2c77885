/*
 * Singleton whose getCategory builds a new Category on each call, with name "Download" and type
 * "downloads".
 */
package com.quavidor.carvaanbt.model

object  DownloadCategory {
    val name: String  = "Download"
    fun getCategory() : Category{
       val category:Category = Category()
        category.name = name
        category.type = "downloads"
        return category
    }
}
