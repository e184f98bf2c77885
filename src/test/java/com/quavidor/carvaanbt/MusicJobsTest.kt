package com.quavidor.carvaanbt

import android.content.ComponentName
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.media3.session.MediaSessionService
import androidx.recyclerview.widget.RecyclerView
import com.quavidor.carvaanbt.service.MusicService
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowToast

/**
 * Music jobs (M1–M19) of a signed-in, subscribed c_hindi user who plays on the phone, with the
 * backend stand-in serving the catalogue, the streams and the playlists.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppHost.PHONE)
class MusicJobsTest {
    private val host = AppHost { println(it) }.also { it.backend.reset() }

    @After
    fun stop() = host.endProcess()

    /** The user signed in earlier and chose the phone as the playout; home shows. */
    private fun home(model: String = "c_hindi"): AppHost {
        userId = host.signIn(model)
        connectPlayer()
        host.toHome()
        // The once-only "Carvaan users" dialog, then the drawer's playout choice: the phone.
        if (host.run(5_000) { host.view(R.id.alert_positive_action) != null }) host.tap(R.id.alert_positive_action)
        assertTrue("home:\n" + host.screen(), host.run(60_000) { "Asha Rani" in host.texts() })
        assertTrue(host.openDrawerItem(R.string.nav_select_playout))
        assertTrue(host.run(3_000) { host.tap(R.id.play_on_app_item_id) })
        assertTrue(host.run(10_000) { CarvaanRemote.instance!!.prefs.selectedPlayType == Factory.PlayType.app && "Asha Rani" in host.texts() })
        host.run(2_000)
        host.dialogs().forEach { it.onBackPressed() } // the big banner again
        host.logScreen()
        return host
    }

    private var userId = 0
    private val playing get() = MusicService.player.currentMediaItem?.mediaId
    private fun plays(isrc: String) = host.run(10_000) { playing == isrc && MusicService.player.isPlaying }

    /**
     * M1 rails; M3 view all of the artists; M2 an artist's Popular and A–Z tabs; M6 a tapped song
     * streams on the phone through MusicService's ExoPlayer and the player shows it; M8 next,
     * previous, pause, play; M9 a song's details (the app hides the queue button:
     * MiniMusicPlayerFragment.kt:242); M5 the artist's radio.
     */
    @Test
    fun browseStreamAndControl() {
        home()
        assertTrue(host.screen(), host.texts().containsAll(listOf("Asha Rani", "Romantic", "Geetmala 1970s")))
        val rails = host.view(R.id.recycler_view_home)
        assertTrue("playlist rail:\n" + host.screen(), host.swipeTo(rails, "Create new playlist", 0, 300) && host.texts().containsAll(listOf("Morning Melodies", "Evening Blues")))
        assertTrue("downloads rail:\n" + host.screen(), host.swipeTo(rails, "Download", 0, 300) && host.swipeTo(rails, "Asha Rani", 0, -300))

        assertTrue(host.tapText("View all"))
        assertTrue("view all:\n" + host.screen(), host.run(5_000) { host.screenName().contains("GenresDetailGridFragment") && host.texts().containsAll(listOf("Kishan Dev", "Mohan Lal")) })
        host.activity.onBackPressed()
        host.run(1_000)

        assertTrue(host.tapText("Asha Rani"))
        assertTrue("popular:\n" + host.screen(), host.run(5_000) { host.texts().containsAll(listOf("Popular", "A-Z", "Subah Ki Dhoop", "Dil Ki Baat", "Bhor Bhayi")) })
        assertTrue(host.tapText("A-Z"))
        assertTrue(host.run(2_000) { host.screenName().contains("AlphabeticalSortFragment") })
        assertTrue(host.tapText("Popular"))

        assertTrue(host.tapText("Dil Ki Baat"))
        assertTrue("plays on phone: $playing\n" + host.screen(), plays("INX0000003"))
        assertTrue("player:\n" + host.screen(), host.run(3_000) { (host.view(R.id.title_small) as? TextView)?.text == "Dil Ki Baat" })

        // The mini player opens the full player when swiped up; back closes it.
        assertTrue(host.touch(host.view(R.id.title_small)!!, "the mini player", dy = -1000))
        assertTrue(host.tap(R.id.next_large))
        assertTrue("next: $playing", plays("INX0000007"))
        assertTrue(host.tap(R.id.prev_large))
        assertTrue("previous: $playing", plays("INX0000003"))
        host.activity.onBackPressed()
        assertTrue(host.tap(R.id.play_pause))
        assertTrue("paused", host.run(3_000) { !MusicService.player.isPlaying })
        assertTrue(host.tap(R.id.play_pause))
        assertTrue("plays again", plays("INX0000003"))

        assertTrue(rowMenu("Bhor Bhayi", R.string.song_details))
        assertTrue("details:\n" + host.screen(), host.run(3_000) { host.dialogs().isNotEmpty() && host.texts().contains("Bhor Bhayi") })
        host.dialogs().forEach { it.onBackPressed() }

        assertTrue(host.tap(R.id.play_radio))
        assertTrue("radio:\n" + host.screen(), host.run(10_000) { MusicService.player.isPlaying && MusicService.player.mediaItemCount == 3 })
    }

    /**
     * M4: typed text is searched online (the backend's search): a text that matches nothing says so;
     * the found songs are listed, the section ending in its "View all" row.
     */
    @Test
    fun search() {
        home()
        assertTrue(host.tap(R.id.search_button))
        assertTrue("search:\n" + host.screen(), host.run(3_000) { host.view(R.id.edittext_search) != null })
        assertTrue(host.type(R.id.edittext_search, "qwzx"))
        assertTrue("nothing found:\n" + host.screen(), host.run(10_000) { "No Content Found." in host.texts() })
        assertTrue(host.type(R.id.edittext_search, "Ravi"))
        assertTrue("found:\n" + host.screen(), host.run(10_000) { "Dil Ki Baat" in host.texts() })
        assertTrue("view all row:\n" + host.screen(), host.swipeTo(host.view(R.id.search_rv), "View all", 0, 300))
    }

    /**
     * M12 the create tile makes a playlist on the backend; M11 the profile's my playlists list it and open it;
     * M14 a curated playlist opens from home's rail; M13 a song row's menu adds a song to the new
     * one, which opens from the rail too; M15 renamed and saved; M14 it plays shuffled; a playing
     * playlist is not deleted.
     */
    @Test
    fun playlists() {
        home()
        assertTrue(host.swipeTo(host.view(R.id.recycler_view_home), "Create new playlist", 0, 300) && host.tapText("Create new playlist"))
        assertTrue("create:\n" + host.screen(), host.run(3_000) { host.view(R.id.add_playlist_et) != null })
        assertTrue(host.type(R.id.add_playlist_et, "Road Trip"))
        assertTrue(host.tap(R.id.add_playlist_save_btn))
        assertTrue("created:\n" + host.screen(), host.run(5_000) { host.backend.playlistsOf(userId).any { it.name == "Road Trip" } })
        val id = host.backend.playlistsOf(userId).single().id

        // The drawer's header opens the profile; its My playlists tile the list.
        assertTrue(host.openDrawerHeader())
        assertTrue("profile:\n" + host.screen(), host.run(10_000) { host.tap(R.id.playlist_layout) })
        // Its row, not home's tile of the same name beneath it.
        val row = { host.views(host.activity.window.decorView).firstOrNull { it.id == R.id.tvArtistName && (it as TextView).text == "Road Trip" } }
        assertTrue("my playlists:\n" + host.screen(), host.run(5_000) { host.screenName().contains("MyPlaylistFragment") && row() != null })
        assertTrue(host.tap(row()!!))
        assertTrue("opened from my playlists:\n" + host.screen(), host.run(5_000) { host.screenName().contains("PlaylistEditFragment") })
        backHome()

        assertTrue(tapTile("Evening Blues"))
        assertTrue("curated:\n" + host.screen(), host.run(5_000) { host.screenName().contains("PlaylistEditFragment") && host.texts().containsAll(listOf("Dil Ki Baat", "Nadiya Kinare")) })
        backHome()

        assertTrue(host.run(3_000) { host.tapText("Asha Rani") })
        assertTrue(host.run(5_000) { rowMenu("Dil Ki Baat", R.string.add_to_playlist) })
        assertTrue("choose:\n" + host.screen(), host.run(3_000) { host.view(R.id.playlist_check) != null })
        assertTrue(host.tap(R.id.playlist_check))
        assertTrue(host.tap(R.id.add_song_playlist_btn))
        assertTrue("added:\n" + host.screen(), host.run(5_000) { host.backend.playlistsOf(userId).single().song_code == listOf(3) })
        host.dialogs().forEach { it.onBackPressed() }
        backHome()

        assertTrue(tapTile("Road Trip"))
        assertTrue("playlist:\n" + host.screen(), host.run(5_000) { host.screenName().contains("PlaylistEditFragment") && "Dil Ki Baat" in host.texts() })
        assertTrue(host.tap(R.id.btn_edit))
        assertTrue(host.run(2_000) { host.view(R.id.tool_bar_title_et) != null })
        assertTrue(host.type(R.id.tool_bar_title_et, "Long Drive"))
        assertTrue(host.tap(R.id.btn_save_changes))
        assertTrue("renamed:\n" + host.screen(), host.run(5_000) { host.backend.playlistsOf(userId).single().name == "Long Drive" })

        assertTrue(host.tap(R.id.btn_shuffle))
        assertTrue("plays the playlist: $playing", plays("INX0000003"))

        // The playing playlist is not deleted: the user is told so, and it stays on the backend.
        assertTrue(host.tap(R.id.btn_edit))
        assertTrue(host.run(2_000) { host.tap(R.id.btn_delete_playlist) })
        assertTrue("refused:\n" + host.screen(), host.run(3_000) { host.texts().contains(host.app.getString(R.string.currently_playing_playlist_delete_massage)) })
        assertTrue(host.backend.playlistsOf(userId).any { it.id == id })
    }

    /**
     * M16 "Add songs" of a new playlist: a song found by text, artist and genre filters is added on
     * the backend; J22 the song just played is on the recent tab and is added too.
     */
    @Test
    fun addSongsBySearchAndRecent() {
        home()
        assertTrue(host.swipeTo(host.view(R.id.recycler_view_home), "Create new playlist", 0, 300) && host.tapText("Create new playlist"))
        assertTrue(host.run(3_000) { host.view(R.id.add_playlist_et) != null })
        assertTrue(host.type(R.id.add_playlist_et, "Road Trip"))
        assertTrue(host.tap(R.id.add_playlist_save_btn))
        assertTrue(host.run(5_000) { host.backend.playlistsOf(userId).any { it.name == "Road Trip" } })
        val songs = { host.backend.playlistsOf(userId).single().song_code }
        assertTrue(host.tapText("Asha Rani"))
        assertTrue(host.run(5_000) { host.tapText("Dil Ki Baat") })
        assertTrue("plays: $playing", plays("INX0000003"))

        backHome()
        assertTrue(tapTile("Road Trip"))
        assertTrue("playlist:\n" + host.screen(), host.run(5_000) { host.tap(R.id.btn_add_songs) })
        assertTrue("add songs:\n" + host.screen(), host.run(5_000) { host.texts().containsAll(listOf("Search and add", "Recent", "Artist", "Genre")) })
        assertTrue(host.tapText("Artist") && host.tapText("Asha Rani")) // the artist, in the filter dialog on top
        assertTrue(host.tapText("Genre") && host.tapText("devotional"))
        assertEquals(listOf("Asha Rani", "devotional"), listOf(R.id.tv_pl_dt_artist, R.id.tv_gener).map { (host.view(it) as TextView).text.toString() })
        assertTrue(host.type(R.id.et_search_song_playlist, "B")) // one letter: any song ("*") of that artist and genre
        assertTrue("found:\n" + host.screen(), host.run(5_000) { rows(R.id.fpdrv).keys == setOf("Bhor Bhayi") })
        assertTrue(host.tap(rows(R.id.fpdrv).getValue("Bhor Bhayi")))
        assertTrue("added: ${songs()}", host.run(5_000) { songs() == listOf(7) && ShadowToast.getTextOfLatestToast() == "Song added to playlist" })

        assertTrue(host.tapText("Recent"))
        assertTrue("recent:\n" + host.screen(), host.run(3_000) { "Dil Ki Baat" in rows(R.id.list) })
        assertTrue(host.tap(rows(R.id.list).getValue("Dil Ki Baat")))
        assertTrue("added: ${songs()}", host.run(5_000) { songs() == listOf(7, 3) })

        // Android recreates the activity: the playlist's screens come back from the saved state, and
        // the playlist shows with both songs.
        host.recreate()
        assertTrue("restored:\n" + host.screen(), host.run(5_000) {
            host.texts().containsAll(listOf("Road Trip", "Add songs", "Bhor Bhayi", "Dil Ki Baat")) })
    }

    /** M18 a song's download lands, encrypted, in the downloads list; M19 it plays from there; M18 deleted there, it leaves the list, the disk and Room (run by DownloadJobsTest). */
    fun downloads() {
        appProcess()
        // The phone's battery, charged: the download work waits for a battery not low.
        host.app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))
        home()
        val song = { DataManager.getSongFromDB(host.app, 3, "")!! }
        assertTrue(host.tapText("Asha Rani"))
        assertTrue(host.run(5_000) { rowMenu("Dil Ki Baat", R.string.downloads) })
        assertTrue("downloaded: ${song().progress} ${song().downloadStatus} ${song().localPath}", host.run(20_000) { song().progress == 100 && "INX0000003" in HomeActivity.downloads })
        val stored = File(song().localPath).readBytes()
        assertTrue("stored encrypted", stored.size > 1000 && stored[0] != 0xFF.toByte()) // the served MP3 begins with a frame sync
        backHome()
        assertTrue(host.swipeTo(host.view(R.id.recycler_view_home), "Download", 0, 300) && host.tapText("Download"))
        assertTrue("downloads:\n" + host.screen(), host.run(5_000) { "Dil Ki Baat" in host.texts() })
        assertTrue(host.tapText("Dil Ki Baat"))
        assertTrue("plays the download: $playing", plays("INX0000003"))

        // Delete: the row's check box, the list's delete button, then the confirmation's OK (on top).
        val path = song().localPath
        assertTrue(host.tap(R.id.media_delete_checkbox))
        assertTrue(host.tap(R.id.alert_positive_action))
        assertTrue("confirm:\n" + host.screen(), host.run(3_000) { host.app.getString(R.string.dialog_message_delete_song) in host.texts() })
        assertTrue(host.tap(R.id.alert_positive_action))
        assertTrue("file and state: ${File(path).exists()} ${song().progress} ${song().localPath}", host.run(5_000) { !File(path).exists() && song().progress != 100 })
        assertTrue("row left:\n" + host.screen(), host.run(5_000) { ((host.view(R.id.list) as RecyclerView?)?.adapter?.itemCount ?: 0) == 0 })
    }

    /**
     * Host behaviour (for AppHost): the app runs in its default process, named after its package,
     * as WorkManager's GreedyScheduler checks before it runs work in-process (else: "Ignoring
     * schedule request in a secondary process").
     */
    private fun appProcess() {
        ShadowApplication.setProcessName(host.app.packageName)
        host.app.applicationInfo.processName = host.app.packageName
    }

    /** The user opens the menu of the shown song row [song] (its menu icon) and taps its item [item]. */
    private fun rowMenu(song: String, item: Int): Boolean {
        val icon = host.views(host.activity.window.decorView).firstOrNull { it.id == R.id.imMenuIcon && it.isShown &&
            (it.parent.parent as View).findViewById<TextView>(R.id.tvSongName)?.text?.toString() == song } ?: return false
        if (!host.tap(icon, "the menu of $song")) return false
        host.run(500)
        return host.tapText(host.app.getString(item))
    }

    /** The user swipes home down until the Playlist rail (the one with the create tile) shows whole, along it until the playlist's tile shows, and taps it. */
    private fun tapTile(name: String): Boolean {
        val home = host.view(R.id.recycler_view_home) ?: return false
        val rail = { host.views(home).firstOrNull { it is TextView && it.isShown && it.text.toString() in setOf("Create new playlist", name) }
            ?.let { tile -> generateSequence(tile) { it.parent as? View }.firstOrNull { it is RecyclerView && it !== home } } }
        repeat(8) { if (rail()?.let { host.whole(it) } != true) { home.scrollBy(0, 300); host.run(300) } }
        val list = rail() ?: return false
        return (host.swipeTo(list, name, -300, 0) || host.swipeTo(list, name, 300, 0)) && host.tapText(name)
    }

    /** The user presses back until home shows, with nothing on top. */
    private fun backHome() {
        repeat(5) {
            if (host.screenName().endsWith("HomeFragment")) return
            host.activity.onBackPressed()
            host.run(1_000)
        }
    }

    /**
     * Host behaviour (for AppHost): the Application binds twice while Robolectric creates it (the
     * media3 controller to MusicService, Firebase to SessionLifecycleService); AppHost hands both
     * pending bindings the binder it learnt last, so the controller got Firebase's binder and never
     * connected. The app's PlayServiceModule connects again here, and Robolectric is told first
     * which binder that binding gets: MusicService's, as Android would deliver it.
     */
    private fun connectPlayer() {
        val app = host.app as CarvaanRemote
        val service = (AppHost::class.java.getDeclaredField("services").apply { isAccessible = true }.get(host) as Map<*, *>)
            .values.filterIsInstance<MusicService>().single()
        val intent = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, MusicService::class.java.name)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, MusicService::class.java), service.onBind(intent))
        app.playServiceModule.initialize()
        for (i in 0 until 100) if (app.playServiceModule.playerController == null) shadowOf(Looper.getMainLooper()).idle()
        assertTrue("player connected", app.playServiceModule.playerController != null)
    }

    /** The song rows of a list in the add-songs tabs: each song's name and its add/remove control. */
    private fun rows(list: Int): Map<String, View> = host.view(R.id.playlist_detail_view_pager)?.findViewById<ViewGroup>(list)?.children.orEmpty()
        .associate { it.findViewById<TextView>(R.id.tvSongName).text.toString() to it.findViewById<View>(R.id.song_check_image) }

}
