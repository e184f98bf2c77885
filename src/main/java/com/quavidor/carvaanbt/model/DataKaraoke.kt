/*
 * Holds a Gson-parsed karaoke payload whose upper-case JSON keys map to lists; artistes, moods,
 * actors and eras all reuse Category, and both song groupings reuse CHANNALSONGS.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson can use the no-arg constructor and absent keys stay empty
 * lists.
 */
data class DataKaraoke(
    @SerializedName("CATEGORY")
    var category: ArrayList<Category> = ArrayList(),
    @SerializedName("SONGS")
    var songs: ArrayList<Song> = ArrayList(),
    @SerializedName("ARTISTES")
    var artistes: ArrayList<Category> = ArrayList(),
    @SerializedName("MOODS")
    var moods: ArrayList<Category> = ArrayList(),
    @SerializedName("ACTORS")
    var actors: ArrayList<Category> = ArrayList(),
    @SerializedName("ERA")
    var eras: ArrayList<Category> = ArrayList(),
    @SerializedName("CHANNAL_SONGS")
    var channalsongs: ArrayList<CHANNALSONGS> = ArrayList(),
    @SerializedName("CATEGORY_SONGS")
    var categorySongs: ArrayList<CHANNALSONGS> = ArrayList(),
)
