/*
 * Serves as the single access point to the local app database returned by getDatabase, plus one
 * network request that downloads playlists into it. The methods bulk-insert, update and delete
 * categories, songs, channel-song mappings and playlists, and read songs in pages, in a given id
 * order, alphabetically or by search text. The category type to read for moods, artists and
 * geetmala is chosen from the selected model in the CarvaanRemote prefs, the state most methods
 * share. The listener methods call onStart, query synchronously, and if the result is empty call
 * closeDb and retry once on the main looper after 100 ms before reporting.
 */
package com.quavidor.carvaanbt.utility

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.sqlite.db.SimpleSQLiteQuery

import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.command.CommandListener
import com.quavidor.carvaanbt.db.AppDatabase.Companion.getDatabase
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.io.RequestCreator
import com.quavidor.carvaanbt.io.ResponseCallback
import com.quavidor.carvaanbt.model.AllPlaylistResponse
import com.quavidor.carvaanbt.model.CHANNALSONGS
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.model.PlaylistSongMap
import com.quavidor.carvaanbt.model.Song

object DataManager {

    /**
     * Evaluated once, when the object is first touched, so later model changes are not reflected
     * here, unlike getDBName. If the app instance or prefs are null, toString on the null value
     * yields the text "null".
     */
    var dbName: String = CarvaanRemote.getInstance()?.prefs?.selectedModel.toString()

    /**
     * Reads the selected model afresh on every call, so it always reflects the current prefs; a
     * null chain gives the text "null".
     */
    fun getDBName(): String {
        return CarvaanRemote.getInstance()?.prefs?.selectedModel.toString()
    }

    /**
     * Writes a log line before the bulk insert; how rows with existing keys are handled is decided
     * by the category DAO's insertAll.
     */
    fun insertChannelsInDB(context: Context, list: ArrayList<Category>) {
        val logFileHelper = LogFileHelper(context)
        logFileHelper.writeLog("Inserting Category")
        getDatabase(context).categoryDao().insertAll(list)
    }
    /**
     * Behaves exactly like insertChannelsInDB; the extra flag does not change the query.
     */
    fun insertChannelsInDBSingleShot(context: Context, list: ArrayList<Category>, isKaraoke:Boolean = false) {
        val logFileHelper = LogFileHelper(context)
        logFileHelper.writeLog("Inserting Category")
        getDatabase(context).categoryDao().insertAll(list)
    }
    /**
     * Bulk song insert whose conflict handling belongs to the song DAO; the log line records that
     * existing download state may be overwritten.
     */
    fun insertSongsInDBSingleShot(context: Context, list: ArrayList<Song>) {
        val logFileHelper = LogFileHelper(context)
        logFileHelper.writeLog("This might be replacing existing downloaded songs which has no complete status")
        getDatabase(context).songDao().insertAll(list)
    }
    /**
     * Inserts channel-song mapping rows in one call without logging.
     */
    fun insertMappingInDBSingleShot(context: Context, mappingList: ArrayList<CHANNALSONGS>) {
        getDatabase(context).channalsongsDao().insertAll(mappingList)
    }
    /**
     * Copies the stored sno of each category, looked up by id, into the incoming object before
     * updateAll, so the updated objects carry the serial number already in the table rather than
     * whatever sno they arrived with. A null or empty list does nothing, and each item costs one
     * extra lookup.
     */
    fun updateChannelsInDB(context: Context, list: ArrayList<Category>) {
        if (!list.isNullOrEmpty()) {
            for (item in list) {
                item.sno = getDatabase(context).categoryDao().getCategorySrNo(item.id)
            }
            getDatabase(context).categoryDao().updateAll(list)
        }
    }
    /**
     * Same pattern as updateChannelsInDB, but each song's sno is looked up by songCode before the
     * bulk update.
     */
    fun updateSongs(context: Context, list: ArrayList<Song>) {
        if (!list.isNullOrEmpty()) {
            for (item in list) {
                item.sno = getDatabase(context).songDao().getSongsSrNo(item.songCode)
            }
            getDatabase(context).songDao().updateAll(list)
        }
    }
    /**
     * Mapping rows are identified by the channelCode and songCode pair, so the stored sno for that
     * pair is copied in before updateAll.
     */
    fun updateMappings(context: Context, list: ArrayList<CHANNALSONGS>) {
        if (!list.isNullOrEmpty()) {
            for (mapping in list) {
                mapping.sno = getDatabase(context).channalsongsDao().getChannelSongsMappingSrno(mapping.channelCode, mapping.songCode)
            }
            getDatabase(context).channalsongsDao().updateAll(list)
        }
    }

    /**
     * Copies the DAO's result for the playlist into a new mutable list of ints.
     */
    fun getPlaylistMapping(context: Context, playlistId: Int): ArrayList<Int> {
        return ArrayList<Int>(getDatabase(context).playlistsongsMapDao().findSelectedCategorySongscode(playlistId))
    }

    /**
     * offset is a page index, not a row offset: with page size L = Constants.limit, offset 2 skips
     * 2L rows and reads up to L. If Constants.limit is not positive, getSongListFromDB ignores
     * paging and returns every song of the channel.
     */
    fun getSongList(context: Context, channelId: String, type: String, offset: Int, commandListener: CommandListener) {
        commandListener.onStart()
        var songs = getSongListFromDB(context, channelId,type, offset * Constants.limit, Constants.limit)

        // An empty first read triggers one retry 100 ms later on the main looper, so the second
        // query runs on the main thread whatever thread called this. If that retry is empty too,
        // onError gets the "no internet" message; otherwise onFinish gets the songs.
        if (songs == null || songs.isEmpty()) {
            closeDb(context)
            Handler(Looper.getMainLooper()).postDelayed({
                songs = getSongListFromDB(context, channelId,type, offset * Constants.limit, Constants.limit)
                if (songs == null || songs.isEmpty()) {
                    commandListener.onError(null, null, "no internet")
                } else {
                    commandListener.onFinish(true, songs as ArrayList<Song>)
                }
            }, 100)
        } else {
            commandListener.onFinish(true, songs)
        }
    }

    /**
     * Pages over all songs rather than one channel, with the same single delayed retry. The try
     * only covers work done before this method returns; anything thrown inside the posted retry
     * runs later, outside it.
     */
    fun getSongListHome(context: Context, offset: Int, commandListener: CommandListener) {
        try {
            commandListener.onStart()
            var songs = getSongListForHomePage(context, offset * Constants.limit, Constants.limit)
            if (songs == null || songs.isEmpty()) {
                closeDb(context)
                Handler(Looper.getMainLooper()).postDelayed({
                    songs = getSongListForHomePage(context, offset * Constants.limit, Constants.limit)
                    if (songs == null || songs.isEmpty()) {
                        commandListener.onError(null, null, "no internet")
                    } else {
                        commandListener.onFinish(true, songs as ArrayList<Song>)
                    }
                }, 100)
            } else {
                commandListener.onFinish(true, songs)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Like getSongList, but reads through the karaoke DAO queries, which filter with the "k"
     * argument; the type parameter does not reach the query.
     */
    fun getKaraokeSongList(context: Context, channelId: String, type: String, offset: Int, commandListener: CommandListener) {
        commandListener.onStart()
        var songs = getKaraokeSongListFromDB(context, channelId, offset * Constants.limit, Constants.limit)

        if (songs == null || songs.isEmpty()) {
            closeDb(context)
            Handler(Looper.getMainLooper()).postDelayed({
                songs = getKaraokeSongListFromDB(context, channelId, offset * Constants.limit, Constants.limit)
                if (songs == null || songs.isEmpty()) {
                    commandListener.onError(null, null, "no internet")
                } else {
                    commandListener.onFinish(true, songs as ArrayList<Song>)
                }
            }, 100)
        } else {
            commandListener.onFinish(true, songs)
        }
    }

    /**
     * Not paged: the whole channel is read in alphabetical order, with the same single retry after
     * 100 ms on the main looper.
     */
    fun getSongListAlphabeticallyOrdered(context: Context, channelId: String, myParent: String, commandListener : CommandListener) {
        commandListener.onStart()
        var songs = getSongListFromDbByAlphaOrder(context, channelId,myParent)

        if (songs == null || songs.isEmpty()) {
            closeDb(context)
            Handler(Looper.getMainLooper()).postDelayed({
                songs = getSongListFromDbByAlphaOrder(context, channelId,myParent)
                if (songs == null || songs.isEmpty()) {
                    commandListener.onError(null, null, "no internet")
                } else {
                    commandListener.onFinish(true, songs as ArrayList<Song>)
                }
            }, 100)
        } else {
            commandListener.onFinish(true, songs)
        }
    }

    /**
     * The category type read depends on the selected model (see getMoodsFromDB). Unlike the song
     * methods, a second empty read reports nothing, so the listener sees onStart with no onFinish
     * or onError.
     */
    fun getMoods(context: Context, commandListener : CommandListener) {
        commandListener.onStart()
        var moods: List<Category> = getMoodsFromDB(context)
        if (moods == null || moods.isEmpty()) {
            closeDb(context)
            Handler(Looper.getMainLooper()).postDelayed({
                moods = getMoodsFromDB(context)
                if (moods == null || moods.isEmpty()) {
                    //do nothing ...
                } else {
                    commandListener.onFinish(true, moods as ArrayList<Category>)
                }
            }, 100)
        } else {
            commandListener.onFinish(true, getMoodsFromDB(context))
        }
    }
    /**
     * Returns songs in the order of ids. The IN list restricts rows, and the CASE expression gives
     * each code its list index as a sort key: ids [42, 7, 19] produce CASE song.songCode WHEN 42
     * THEN 0 WHEN 7 THEN 1 WHEN 19 THEN 2 END. For a duplicated id, CASE takes the first matching
     * WHEN, so it sorts by its first position. Empty ids return an empty list without querying.
     */
    fun getSongsByIds(context: Context,ids: ArrayList<Int>,myParent: String): ArrayList<Song>
    {
        if (ids.isEmpty()) return ArrayList<Song>()
        var query = "SELECT * FROM song WHERE song.songCode IN ("+Factory.doConvertListToString(ids)+") ORDER BY "+
                " CASE song.songCode "
        for(i in 0..ids.size - 1)
        {
            query+=" WHEN "+ids[i]+" THEN "+i
        }
        query+=" END"
        val songsQuery = SimpleSQLiteQuery(query)
        return ArrayList<Song>(getDatabase(context).songDao().getSongsByRawQuery(songsQuery))
    }
    /**
     * Builds the same ordered query as getSongsByIds but reports through the listener. Both empty
     * ids and a query with no rows end in onFinish(false, ""), and there is no delayed retry.
     */
    fun getSongs(context: Context, ids: ArrayList<Int>, myParent: String,commandListener:CommandListener) {
        commandListener.onStart()
        if (ids.isEmpty())
        {
            commandListener.onFinish(false,"")
            return
        }
        var query = "SELECT * FROM song WHERE song.songCode IN ("+Factory.doConvertListToString(ids)+") ORDER BY "+
                " CASE song.songCode "
        for(i in 0..ids.size - 1)
        {
            query+=" WHEN "+ids[i]+" THEN "+i
        }
        query+=" END"
        val songsQuery = SimpleSQLiteQuery(query)

        val songs = ArrayList<Song>(getDatabase(context).songDao().getSongsByRawQuery(songsQuery))
        if (songs == null || songs.isEmpty()) {
            commandListener.onFinish(false, "")
        }
        else
        {
            commandListener.onFinish(true, songs)
        }
    }
    /**
     * Unlike getSongsByIds, the order is whatever the DAO's findSongWithListOfId returns; empty
     * ids skip the query and give an empty list.
     */
    fun getFavSongs(context:Context,ids: ArrayList<Int>,myParent: String) : ArrayList<Song>
    {
        var songs = ArrayList<Song>()
        if(!ids.isEmpty())
        {
            songs = ArrayList<Song>(getDatabase(context).songDao().findSongWithListOfId(ids))
        }
        return songs
    }
    /**
     * Follows the getMoods pattern: one delayed retry, and silence toward the listener if both
     * reads are empty. The category type comes from getArtistsFromDB.
     */
    fun getArtists(context: Context, commandListener: CommandListener) {
        try {
            commandListener.onStart()
            var artists: List<Category> = getArtistsFromDB(context)
            if (artists == null || artists.isEmpty()) {
                closeDb(context)
                Handler(Looper.getMainLooper()).postDelayed({
                    artists = getArtistsFromDB(context)
                    if (artists == null || artists.isEmpty()) {
                        //do nothing ...
                    } else {
                        commandListener.onFinish(true, artists as ArrayList<Category>)
                    }
                }, 100)
            } else {
                commandListener.onFinish(true, artists as ArrayList<Category>)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
    /**
     * The type is used directly as the category type, with no model mapping; the same single
     * delayed retry, and nothing is reported if both reads are empty.
     */
    fun getKaraoke(context: Context,type: String,commandListener: CommandListener) {
        commandListener.onStart()
        var categories = getCategoryByType(context,type,isKaraoke = true)

        if (categories.isNullOrEmpty()) {
            closeDb(context)
            Handler(Looper.getMainLooper()).postDelayed({
                categories = getCategoryByType(context,type,isKaraoke = true)
                if (categories == null || categories.isEmpty()) {
                    //do nothing ...
                } else {
                    commandListener.onFinish(true, categories)
                }
            }, 100)
        } else {
            commandListener.onFinish(true, categories)
        }
    }

    /**
     * The category type comes from getGeetMalaFromDB; if both the first read and the delayed retry
     * are empty, the listener gets no finish or error.
     */
    fun getListGeetMala(context: Context, commandListener : CommandListener) {
        commandListener.onStart()
        var geetMalaCategories =  getGeetMalaFromDB(context)

        if (geetMalaCategories == null || geetMalaCategories.isEmpty()) {
            closeDb(context)
            Handler(Looper.getMainLooper()).postDelayed({
                geetMalaCategories =  getGeetMalaFromDB(context)
                if (geetMalaCategories == null || geetMalaCategories.isEmpty()) {
                    //do nothing ...
                } else {
                    commandListener.onFinish(true, geetMalaCategories as ArrayList<Category>)
                }
            }, 100)
        } else {
            commandListener.onFinish(true, geetMalaCategories)
        }
    }

    /**
     * Only online does the request go out. getPlaylistFromServer calls onStart again, so an online
     * caller sees onStart twice; offline, onFinish gets false and a message.
     */
    fun getListPlaylist(context: Context, recommanded: Boolean, clearTable : Boolean , shouldAddToDb :Boolean,commandListener: CommandListener) {
        commandListener.onStart()
        if (NetworkUtils.isNetworkConnected(context)) {
            getPlaylistFromServer(context, recommanded, clearTable, shouldAddToDb, commandListener)
        } else {
            commandListener.onFinish(false,"unable to found playlist")
        }
    }

    /**
     * Mapping rows are deleted before the playlists they refer to.
     */
    fun clearPlaylist(context: Context) {
        getDatabase(context).playlistsongsMapDao().deleteAll()
        getDatabase(context).playlistDao().deleteAll()
    }

    /**
     * Selects a table by number: 1 categories, 2 songs, 3 channel-song mappings, 4 playlists with
     * their mappings. Any other index deletes nothing.
     */
    fun clearTableContent(context: Context, index: Int) {
        when (index) {
            1 -> {
                // The log uses the application context, not the context passed in; if the app
                // instance is missing the log is skipped, but the delete still runs.
                CarvaanRemote.getInstance()?.applicationContext?.let {
                    LogFileHelper(it).writeLog("Deleting Category")
                }
                getDatabase(context).categoryDao().deleteAll()

            }
            2 -> getDatabase(context).songDao().deleteAll()
            3 -> getDatabase(context).channalsongsDao().deleteAll()
            4 -> clearPlaylist(context)
        }
    }

    /**
     * Empties all five tables. Playlist mappings go before playlists, the same order clearPlaylist
     * uses.
     */
    fun clearDatabase(context: Context) {
        CarvaanRemote.getInstance()?.applicationContext?.let {
            LogFileHelper(it).writeLog("Deleting Category")
        }
        getDatabase(context).categoryDao().deleteAll()
        getDatabase(context).songDao().deleteAll()
        getDatabase(context).channalsongsDao().deleteAll()
        getDatabase(context).playlistsongsMapDao().deleteAll()
        getDatabase(context).playlistDao().deleteAll()
    }

    /**
     * Stores the current time in epoch milliseconds as a decimal string, which the song DAO's
     * recent-songs query reads back.
     */
    fun addSongInRecent(context: Context, songCode: Int) {
        getDatabase(context).songDao().updateSongtoRecent(songCode, java.lang.Long.toString(System.currentTimeMillis()))
    }

    /**
     * Always calls onFinish; the flag is false when there are no recent songs, and the empty list
     * is still passed.
     */
    fun getRecentSongs(context:Context,commandListener:CommandListener) {
        commandListener.onStart()
        val list: ArrayList<Song> = ArrayList<Song>(getDatabase(context).songDao().getSongListRecentPlayedSong())
        if (list.size > 0) {
            commandListener.onFinish(true, list);
        }
        else
            commandListener.onFinish(false, list);
    }

    /**
     * Synchronous variant returning the same DAO result as a new list.
     */
    fun getRecentSongs(context: Context): ArrayList<Song> {
        return ArrayList<Song>(getDatabase(context).songDao().getSongListRecentPlayedSong())
    }


    /**
     * A status of 1 saves the server time and, if shouldAddToDb is set, optionally clears
     * playlists, inserts the received playlists and then their song mappings; onFinish then gets
     * the data. Any other status passes the server message to onFinish with false, and a transport
     * failure goes to onError. The callback runs whenever the queued request completes.
     */
    private fun getPlaylistFromServer(context: Context, recommanded: Boolean, clearTable: Boolean, shouldAddToDb: Boolean, commandListener: CommandListener) {
        commandListener.onStart()

        val responseCallback: ResponseCallback<AllPlaylistResponse> = object : ResponseCallback<AllPlaylistResponse> {
            override fun onSuccess(t: AllPlaylistResponse) {
                if (t.response.status == 1) {
                    // The !! throws if the app instance is gone when the response arrives.
                    CarvaanRemote.getInstance()!!.prefs.setServerTime(t.response.server_time);

                    if (shouldAddToDb) {
                        if (clearTable) {
                            clearPlaylist(context)
                        }
                        // Playlists are inserted before their mappings, and each playlist with a
                        // non-empty songIdList gets rows that keep each song's position in the
                        // list.
                        getDatabase(context).playlistDao().insertAll(t.response.data)
                        if (!t.response.data.isNullOrEmpty())
                        {
                            for(item in t.response.data)
                            {
                                if(!item.songIdList.isNullOrEmpty())
                                {
                                    insertMappingsForPlaylist(context,item.id.toString(),item.songIdList)
                                }
                            }
                        }
                    }
                    commandListener.onFinish(true, t.response.data)
                } else {
                    commandListener.onFinish(false,t.response.message)
                }
            }

            override fun onFailure(error: ErrorResponse?) {
                commandListener.onError(null, error, "unable to get playlists")
            }
        }

        // Recommended playlists need only the selected model. User playlists need a login and send
        // the session id under the CG_AUTH key, with an empty string when the session id is null.
        if (recommanded) {
            val api = RequestCreator.getRecommandedPlaylistAPI(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString(), responseCallback)
            CarvaanRemote.getInstance()?.addToRequestQueue(api, "GetRecomandedPlaylist")
        } else {
            // Without a login no request is queued and the listener gets onError with a message.
            if (!CarvaanRemote.getInstance()!!.prefs.isUserLoggedIn) {
                commandListener.onError(null, null, "Without login we can not get user related playlist")
                return
            }
            val files = HashMap<String, String>()
            files.put("CG_AUTH", CarvaanRemote.getInstance()!!.prefs.sessionId ?: "")
            val api = RequestCreator.getPlaylistAPI(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString(), responseCallback, files)
            CarvaanRemote.getInstance()?.addToRequestQueue(api, "GetPlaylist")

        }
    }

    /**
     * Maps the selected model to a category type, ignoring case: the three go models read
     * PLAYLIST_GO, c_punjabi reads BOLLYWOOD, c_bengali reads RABINDRA_SANGEET, c_tamil, c_telugu
     * and c_malayalam read CARNATIC, and c_lata reads ERAS. Any other model uses the type text of
     * the title_geetmala string resource.
     */
    private fun getGeetMalaFromDB(context: Context): ArrayList<Category> {
        val categories: List<Category>

        if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_hindi_go", ignoreCase = true)) {
            categories = getDatabase(context).categoryDao().getCategoryByType("PLAYLIST_GO")
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_go_gold", ignoreCase = true)) {
            categories = getDatabase(context).categoryDao().getCategoryByType("PLAYLIST_GO")
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_tamil_go", ignoreCase = true)) {
            categories = getDatabase(context).categoryDao().getCategoryByType("PLAYLIST_GO")
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_punjabi", ignoreCase = true)) {
            categories = getDatabase(context).categoryDao().getCategoryByType("BOLLYWOOD")
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_bengali", ignoreCase = true)) {
            categories = getDatabase(context).categoryDao().getCategoryByType("RABINDRA_SANGEET")
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_tamil", ignoreCase = true) || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_telugu", ignoreCase = true)
                || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_malayalam", ignoreCase = true)) {
            categories = getDatabase(context).categoryDao().getCategoryByType("CARNATIC")
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_lata", ignoreCase = true)) {
            categories = getDatabase(context).categoryDao().getCategoryByType("ERAS")
        } else {
            categories = getDatabase(context).categoryDao().getCategoryByType(context.getString(R.string.title_geetmala))
        }
        return ArrayList<Category>(categories)
    }

    /**
     * c_lata reads SPECIALS, the three southern models read DEVOTIONAL, and every other model
     * reads MOODS, with model names compared ignoring case.
     */
    private fun getMoodsFromDB(context: Context): ArrayList<Category> {
        val moods: List<Category>
        if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_lata", ignoreCase = true)) {
            moods = getDatabase(context).categoryDao().getCategoryByType("SPECIALS")
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_tamil", ignoreCase = true) || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_telugu", ignoreCase = true)
                || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_malayalam", ignoreCase = true)) {
            moods = getDatabase(context).categoryDao().getCategoryByType("DEVOTIONAL")
        } else {
            moods = getDatabase(context).categoryDao().getCategoryByType("MOODS")
        }
        return ArrayList<Category>(moods)
    }

    /**
     * c_lata reads LANGUAGES and is logged. c_mini_plus, its tamil and bengali forms and the five
     * music bar models read TOPSONGS. Any other model logs the default branch and uses the
     * title_artist string resource as the type.
     */
    private fun getArtistsFromDB(context: Context): ArrayList<Category> {
        val artists: List<Category>
        if (CarvaanRemote.getInstance()?.prefs?.selectedModel?.equals("c_lata", ignoreCase = true) == true) {
            LogFileHelper(context).writeLog("DataManager.getArtists : SELECTED MODEL = c_lata")
            artists = getDatabase(context).categoryDao().getCategoryByType("LANGUAGES")
        } else if (CarvaanRemote.getInstance()?.prefs?.selectedModel?.equals("c_mini_plus", ignoreCase = true) == true) {
            artists = getDatabase(context).categoryDao().getCategoryByType("TOPSONGS")
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_mini_plus_tamil", ignoreCase = true)
                || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_mini_plus_bengali", ignoreCase = true)) {
            artists = getDatabase(context).categoryDao().getCategoryByType("TOPSONGS")
        } else if ((CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar", ignoreCase = true)
                        || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_telugu", ignoreCase = true)
                        || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_malayalam", ignoreCase = true)
                        || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_tamil", ignoreCase = true)
                        || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_tamil_v2", ignoreCase = true))) {
            artists = getDatabase(context).categoryDao().getCategoryByType("TOPSONGS")
        } else {
            LogFileHelper(context).writeLog("DataManager.getArtists : getArtistsFromDB = DEFAULT")
            artists = getDatabase(context).categoryDao().getCategoryByType(context.getString(R.string.title_artist))
        }
        return ArrayList<Category>(artists)
    }

    /**
     * Reads categories of the exact type given; the flag does not change the query.
     */
    private fun getCategoryByType(context: Context, type: String, isKaraoke: Boolean = false): ArrayList<Category> {
        return ArrayList<Category>(getDatabase(context).categoryDao().getCategoryByType(type))
    }

    /**
     * True when the DAO reports at least one deleted row. The playlist's song mappings are removed
     * separately, through removePlaylistMapping.
     */
    fun deletePlaylist(context: Context, playlistId : String) : Boolean
    {
        return if (getDatabase(context).playlistDao().deletePlaylistById(playlistId) > 0)
            true
        else
            false
    }

    /**
     * True when at least one mapping row for the playlist was deleted, false when none existed.
     */
    fun removePlaylistMapping(context: Context, playlistId: String) : Boolean
    {
        return if (getDatabase(context).playlistsongsMapDao().deletePlaylistById(playlistId) > 0)
            true
        else
            false
    }

    /**
     * Delegates to insertMappingsForPlaylist1.
     */
    fun insertMappingsForPlaylist(context: Context, playlistId: String, arrayList: ArrayList<Int>) {
        insertMappingsForPlaylist1(context, playlistId, arrayList)
    }

    fun getPlaylistFromDB(context: Context): ArrayList<Playlist> {
        return ArrayList<Playlist>(getDatabase(context).playlistDao().getAllPlaylist())
    }


    /**
     * A null DAO result becomes an empty list, and null entries are dropped.
     */
    fun getPlaylisWithSongCodes(context: Context,type: String) : ArrayList<Playlist>
    {
        return ArrayList<Playlist>(getDatabase(context).playlistDao().getPlaylistByType(type).orEmpty().filterNotNull())
    }

    /**
     * A positive limit reads one page from offset; a zero or negative limit returns the whole
     * channel in rank order.
     */
    fun getSongListFromDB(context: Context, channelId: String,myParent: String, offset: Int, limit: Int, isKaraoke: Boolean = false): ArrayList<Song> {
        if (limit > 0) {
            return ArrayList<Song>(getDatabase(context).songDao().findSelectedCategorySongByRankWithOffsetLimit(channelId,  offset, limit))
        } else {
            return ArrayList<Song>(getDatabase(context).songDao().findSelectedCategorySongByRank(channelId))
        }
    }

    fun getSongListForHomePage(context: Context,offset:Int,limit:Int) : ArrayList<Song> {
        return ArrayList<Song>(getDatabase(context).songDao().getSongByLimit(offset,limit))
    }

    /**
     * Same paging rule as getSongListFromDB, with the karaoke queries given the "k" argument.
     */
    fun getKaraokeSongListFromDB(context: Context, channelId: String, offset: Int, limit: Int): ArrayList<Song> {
        if (limit > 0) {
            return ArrayList<Song>(getDatabase(context).songDao().findSelectedCategorySongByRankWithOffsetLimitForKaraoke(channelId, "k", offset, limit))
        } else {
            return ArrayList<Song>(getDatabase(context).songDao().findSelectedCategorySongByRankForKaraoke(channelId, "k"))
        }
    }

    /**
     * Reads the channel's songs through the DAO's alphabetical query.
     */
    fun getSongListFromDbByAlphaOrder(context: Context, channelId: String,myParent: String): ArrayList<Song> {
        return ArrayList<Song>(getDatabase(context).songDao().getSongListAsOrderByAlpha(channelId))
    }

    /**
     * Returns null when the DAO finds no song with that id.
     */
    fun getSongFromDB(context: Context, songId: Int,myParent: String): Song? {
        return getDatabase(context).songDao().searchSongById(songId)
    }
    /**
     * categoryId must be numeric text; toInt throws NumberFormatException otherwise.
     */
    fun getCategoryFromDB(context: Context, categoryId: String): Category? {
        return getDatabase(context).categoryDao().searchCategoryById(categoryId.toInt())
    }

    fun getCategoryFromSongId(context: Context, categoryCode: Int): Category? {
        return getDatabase(context).categoryDao().getCategoryBySongCOde(categoryCode)
    }


    /**
     * With isKaraoke set, the search goes through the karaoke query with the "k" argument;
     * otherwise the plain search runs, both paged by offset and limit.
     */
    fun searchSong(context: Context, text: String, offset: Int, limit: Int,myParent: String, isKaraoke: Boolean = false): ArrayList<Song> {
        if (isKaraoke) {
            return ArrayList<Song>(getDatabase(context).songDao().searchKaraokesong(text, offset, limit, "k"))
        }
        return ArrayList<Song>(getDatabase(context).songDao().searchsong(text, offset, limit))
    }

    /**
     * Empty text searches by type only. Both branches turn a null result into an empty list and
     * drop null entries.
     */
    fun searchPlaylist(context: Context, text: String,type: String, offset: Int, limit: Int): ArrayList<Playlist> {
        if(text.length > 0)
        {
            return ArrayList<Playlist>(getDatabase(context).playlistDao().searchPlaylist(text,type,offset,limit).orEmpty().filterNotNull())
        }
        else
        {
            return ArrayList<Playlist>(getDatabase(context).playlistDao().searchPlaylistByType(type,offset,limit).orEmpty().filterNotNull())
        }
    }

    /**
     * Empty text lists the categories of the type, paged; otherwise the text search is also
     * limited to that type.
     */
    fun seachCategory(context: Context,text: String, type: String,offset: Int,limit: Int) : ArrayList<Category>
    {
        if(text.length> 0)
        {
            return ArrayList<Category>(getDatabase(context).categoryDao().searchCategory(text,type,offset,limit))
        }
        else
        {
            return ArrayList<Category>(getDatabase(context).categoryDao().searchCategoryByType(type,offset,limit))
        }
    }

    /**
     * The !! throws NullPointerException when no category has this id.
     */
    fun seachCategoryById(context: Context,id: Int) : Category
    {
        return getDatabase(context).categoryDao().searchCategoryById(id)!!
    }

    fun searchPlaylistById(context: Context,id: Int) : Playlist
    {
        return getDatabase(context).playlistDao().searchPlaylistById(id)
    }

    /**
     * Pairs each song code with the playlist id and its zero-based position: [42, 7] becomes (42,
     * id, 0) and (7, id, 1). A repeated code gets its own row and position, then all rows are
     * inserted in one call.
     */
    fun insertMappingsForPlaylist1(context: Context, playlistId: String, arrayList: ArrayList<Int>) {
        val mappingList = ArrayList<PlaylistSongMap>()
        for(item in arrayList.withIndex())
        {
            mappingList.add(PlaylistSongMap(item.value,playlistId,item.index))
        }
        getDatabase(context).playlistsongsMapDao().insertAll(mappingList)

    }

    fun getAllDownloads(context: Context): List<Song> {
        return getDatabase(context).songDao().getDownloadedSongs()
    }

    fun getLocalSongs(context: Context): List<Song> {
        return getDatabase(context).songDao().getLocalSongsFromDB()
    }


    /**
     * Hands the whole list of song codes to the DAO in one call.
     */
    fun removeAllDownloads(context: Context, songCodes: ArrayList<Int>) {
        getDatabase(context).songDao().removeFromDownloads(songCodes)
    }

    /**
     * Finds the song by its download id and sets both status forms and the file size.
     */
    fun updateDownloadStatus(context: Context, downloadId: Long, newStatusString: String, newStatus: Int, fileSize: String) {
        getDatabase(context).songDao().updateDownloadStatusFromDownloadId(downloadId, newStatusString, newStatus, fileSize)
    }

    /**
     * The wrapper takes newStatus before newStatusString, but the DAO call takes them the other
     * way round, so the order differs between the two signatures.
     */
    fun updateDownloadStatusByIsrc(context: Context, isrc: String, downloadId: Long, newStatus: Int, newStatusString: String, fileSize: String, localPath: String) {
        getDatabase(context).songDao().updateDownloadStatusFromISRC(isrc, downloadId, newStatusString, newStatus, fileSize, localPath)
    }

    /**
     * Null when no song has this download id.
     */
    fun searchSongByDownloadId(context: Context, downloadId: Long): Song? {
        return getDatabase(context).songDao().searchSongByDownloadId(downloadId)
    }

    fun updateSong(context: Context, song: Song) {
        getDatabase(context).songDao().update(song)
    }

    /**
     * Sets progress, local path and both status forms of the song with this code.
     */
    fun updateSongDownloadProgress(context: Context, songCode: Int, newProgress: Int, localPath: String, newStatus: Int, newStatusString: String) {
        getDatabase(context).songDao().updateSongDownloadProgress(songCode, newProgress, localPath, newStatus, newStatusString)
    }


    /**
     * Passes the fixed status text "Added" to the DAO's markOnlyAsDownloaded.
     */
    fun markOnlyAsDownloaded(context: Context, songCode: Int) {
        getDatabase(context).songDao().markOnlyAsDownloaded(songCode, "Added")
    }

    /**
     * Each listener method above calls this before its single delayed retry.
     */
    fun closeDb(context: Context) {
        // The database is kept open; nothing to close here.
    }

}
