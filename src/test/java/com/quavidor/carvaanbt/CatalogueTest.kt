/*
 * Parses a small catalogue JSON with Gson into AllJson, writes its songs, channel-song mappings
 * and artist channels into the database through DataManager, and checks what the queries return.
 * Each test calls load first, so it starts from this catalogue alone. The first test reads a
 * channel's songs in rank order. The second looks up a song's channel, and what comes back for a
 * code no row has.
 */
package com.quavidor.carvaanbt

import android.app.Application
import com.google.gson.Gson
import com.quavidor.carvaanbt.model.AllJson
import com.quavidor.carvaanbt.utility.DataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A catalogue file in the format the app downloads goes into Room by the same DataManager calls
 * as HomeActivity.doParseFileAndUpdateDatabase, and a category's songs come back in rank order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CatalogueTest {
    /**
     * Channel A7 lists songs 101, 102 and 103 at ranks 3, 1 and 2, so file order is not rank
     * order. Song 103 is also mapped to M9, a code no ARTISTES entry has, and the two artists are
     * listed with rank 2 before rank 1.
     */
    private val catalogue = """
        {"response": {"status": 1, "last_updated_timestamp": "1700000000", "data": {
          "SONGS": [
            {"isrc": "IN0001", "song_code": 101, "type": "0", "song_name": "Aaj", "album_name": "A", "album_image": "a.jpg", "singer": "S1", "music_dir": "M", "lyricst": "L", "actor": "X"},
            {"isrc": "IN0002", "song_code": 102, "type": "0", "song_name": "Baat", "album_name": "B", "album_image": "b.jpg", "singer": "S2", "music_dir": "M", "lyricst": "L", "actor": "X"},
            {"isrc": "IN0003", "song_code": 103, "type": "0", "song_name": "Chal", "album_name": "C", "album_image": "c.jpg", "singer": "S3", "music_dir": "M", "lyricst": "L", "actor": "X"}
          ],
          "ARTISTES": [{"id": 8, "code": "A8", "name": "Singer Eight", "image": "", "image_rec": "", "rank": 2, "type": "ARTISTES"},
            {"id": 7, "code": "A7", "name": "Singer Seven", "image": "", "image_rec": "", "rank": 1, "type": "ARTISTES"}],
          "CHANNAL_SONGS": [
            {"song_code": 101, "channel_code": "A7", "rank": 3, "type": "0"},
            {"song_code": 102, "channel_code": "A7", "rank": 1, "type": "0"},
            {"song_code": 103, "channel_code": "A7", "rank": 2, "type": "0"},
            {"song_code": 103, "channel_code": "M9", "rank": 1, "type": "0"}
          ]
        }}}
    """.trimIndent()

    private val context = RuntimeEnvironment.getApplication()

    private fun load() {
        val allJson = Gson().fromJson(catalogue, AllJson::class.java)

        with(DataManager) {
            // Empties tables 1, 2 and 3 before inserting, so rows from another test's load don't
            // add to this one's.
            clearTableContent(context, 1)
            clearTableContent(context, 2)
            clearTableContent(context, 3)
            insertSongsInDBSingleShot(context, allJson.response.data.songs)
            insertMappingInDBSingleShot(context, allJson.response.data.channalsongs)
            insertChannelsInDBSingleShot(context, allJson.response.data.artistes)
        }
    }

    @Test
    fun categorySongsComeBackInRankOrder() {
        load()

        // Sorting A7's mappings by rank gives 102 (rank 1), 103 (rank 2), then 101 (rank 3), which
        // is why the expected order is Baat, Chal, Aaj.
        val songs = DataManager.getSongListFromDB(context, "A7", "", 0, 0)
        assertEquals(listOf(102, 103, 101), songs.map { it.songCode })
        assertEquals(listOf("Baat", "Chal", "Aaj"), songs.map { it.songName })
    }

    /** A tapped carousel song plays under the channel that lists it; a code that no row has finds nothing. */
    @Test
    fun songLookupsFindTheSongsChannelAndNothingForAnUnknownCode() {
        load()
        // Song 101 has a single mapping, to A7, so the lookup resolves to that channel's code.
        assertEquals("A7", DataManager.getCategoryFromSongId(context, 101)?.code)
        // No mapping or song row has code 999, so both lookups return null rather than throwing.
        assertNull(DataManager.getCategoryFromSongId(context, 999))
        assertNull(DataManager.getSongFromDB(context, 999, ""))
    }
}
