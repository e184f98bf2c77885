/*
 * Keeps favourite song ids in a singleton list, stores that list as JSON in the app preferences,
 * and builds a category for the favourites that depends on the selected model. addSongs merges ids
 * and then writes the whole list. The favSongs getter parses the stored JSON back into a list.
 * clearFavSongs empties both the memory list and the stored value.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quavidor.carvaanbt.CarvaanRemote

object Favourite {
    val name = "Favourites"
    var count = 0

    val songs: ArrayList<Int> = arrayListOf()

    @get:JvmName("categoryValue")
    val category: Category
        get() = getCategory()

    fun getCategory(): Category {
        var category = Category()
        category.name = name
        category.code = "-501"
        category.id = -501
        // The Go models list favourites under GEETMALA, all others under MOODS
        if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_hindi_go")
            || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_go_gold")
            || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_tamil_go")
        ) {
            category.type = "GEETMALA"
        } else {
            category.type = "MOODS"
        }
        return category

    }

    fun addSongs(moreSongs: ArrayList<Int>) {
        if (moreSongs.isNotEmpty()) {
            for (i in moreSongs) {
                // Skips ids already present, so adding [3, 3, 5] to [5] gives [5, 3].
                if (!songs.contains(i)) {
                    songs.add(i)
                }
            }

        }

        // Runs even when moreSongs is empty, rewriting the stored JSON from the current songs.
        CarvaanRemote.getInstance()!!.prefs.favSongs = Gson().toJson(songs)
    }

    val favSongs: ArrayList<Int>
        get() {
        var songJSON = CarvaanRemote.getInstance()!!.prefs.favSongs.toString()
        // An empty stored string gives a new empty list without parsing.
        if (songJSON.isNotEmpty()) {
           return Gson().fromJson(songJSON,   object : TypeToken<ArrayList<Int>>() {}.type)

        }
        return arrayListOf<Int>()
        }
    fun clearFavSongs(){
        songs.clear()
        CarvaanRemote.getInstance()!!.prefs.favSongs= ""
    }

}
