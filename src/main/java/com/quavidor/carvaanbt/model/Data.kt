/*
 * Holds one decoded JSON response. Gson's @SerializedName maps each upper-case key onto a mutable
 * list property. Several keys share an element type: nineteen lists hold Category, five hold
 * Playlist, two hold Song and two hold CHANNALSONGS. So the key, not the element type, tells one
 * section apart from another.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor. Gson
 * starts from those empty lists, and a key missing from the JSON leaves its list empty rather than
 * null. A key sent as an explicit JSON null is still written as null by Gson's reflection, despite
 * the non-null types. The properties are var, so any holder can replace a whole list after
 * parsing.
 */
data class Data(
    @SerializedName("SONGS")
    var songs: ArrayList<Song> = ArrayList(),
    @SerializedName("ARTISTES")
    var artistes: ArrayList<Category> = ArrayList(),
    @SerializedName("TOPSONGS")
    var topsongs: ArrayList<Category> = ArrayList(),
    @SerializedName("GEETMALA")
    var geetmala: ArrayList<Category> = ArrayList(),
    @SerializedName("MOODS")
    var moods: ArrayList<Category> = ArrayList(),
    @SerializedName("PLAYLIST_GO")
    var go_playlist: ArrayList<Category> = ArrayList(),
    @SerializedName("BOLLYWOOD")
    var bollywood: ArrayList<Category> = ArrayList(),
    @SerializedName("CARNATIC")
    var carnatic: ArrayList<Category> = ArrayList(),
    @SerializedName("DEVOTIONAL")
    var devotional: ArrayList<Category> = ArrayList(),
    @SerializedName("RABINDRA_SANGEET")
    var rabindra_sangeet: ArrayList<Category> = ArrayList(),
    @SerializedName("LANGUAGES")
    var languages: ArrayList<Category> = ArrayList(),
    @SerializedName("SPECIALS")
    var specials: ArrayList<Category> = ArrayList(),
    @SerializedName("ERAS")
    var eras: ArrayList<Category> = ArrayList(),
    @SerializedName("BROADCAST")
    var broadcast: ArrayList<Category> = ArrayList(),
    @SerializedName("SHOW")
    var shows: ArrayList<Category> = ArrayList(),
    @SerializedName("ON_DEMAND")
    var onDemand: ArrayList<Category> = ArrayList(),
    @SerializedName("WIFICHANNELS")
    var wifiChannel: ArrayList<Category> = ArrayList(),


    //playlist
    @SerializedName("RECOMMENDATIONS")
    var recom: ArrayList<Playlist> = ArrayList(),
    @SerializedName("QUAVIDOR")
    var quavidor: ArrayList<Playlist> = ArrayList(),
    @SerializedName("USERPLAYLIST")
    var userPlaylist: ArrayList<Playlist> = ArrayList(),
    @SerializedName("USER")
    var user: ArrayList<Playlist> = ArrayList(),
    @SerializedName("PLAYLIST")
    var allPlaylist: ArrayList<Playlist> = ArrayList(),

    @SerializedName("CHANNAL_SONGS")
    var channalsongs: ArrayList<CHANNALSONGS> = ArrayList(),

    @SerializedName("CATEGORY_SONGS")
    var categorysongs: ArrayList<CHANNALSONGS> = ArrayList(),

    //wifi_Category
    @SerializedName("WIFI_CHANNEL")
    var wifiSearchChannel: ArrayList<Category> = ArrayList(),

    @SerializedName("GENRE")
    var wifigenre: ArrayList<Category> = ArrayList(),

    //wifi song
    @SerializedName("WIFI_SONGS")
    var wifisong: ArrayList<Song> = ArrayList(),

    @SerializedName("CATEGORY")
    var category: ArrayList<Category> = ArrayList()
)
