package com.quavidor.carvaanbt.music

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.quavidor.carvaanbt.AppHost
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.UserResponse
import com.quavidor.carvaanbt.service.MusicService
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Music jobs on the phone player (app playout) of a signed-in, subscribed c_hindi user, with the
 * backend stand-in serving the catalogue, the streams and the playlists.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppHost.PHONE)
class MusicJobsTest {

    /** M1 + M2: home rails from the catalogue; an artist tile opens its Popular list; a song tap
     *  (M6) streams it on the phone through MusicService's ExoPlayer and the mini player shows it. */
    @Test
    fun m1m2m6HomeRailsCategoryAndPhonePlayback() {
        val host = home()
        assertTrue(host.screen(), host.texts().containsAll(listOf("Asha Rani", "Romantic", "Geetmala 1970s")))

        assertTrue(tapText(host, "Asha Rani"))
        assertTrue("popular list:\n" + host.screen(), host.run(5_000) { host.texts().containsAll(listOf("Subah Ki Dhoop", "Dil Ki Baat", "Bhor Bhayi")) })

        assertTrue(tapText(host, "Dil Ki Baat"))
        val player = { MusicService.player.currentMediaItem?.mediaId }
        assertTrue("plays on phone:\n" + host.screen(), host.run(10_000) { player() == "INX0000003" && MusicService.player.playWhenReady })
        assertTrue(host.run(3_000) { "Dil Ki Baat" in host.texts() })
    }

    /** M12 + M11: the create tile opens the dialog; the named playlist is created on the backend
     *  and listed among my playlists. */
    @Test
    fun m11m12CreateAndListPlaylists() {
        val host = home()
        post(Message("create").apply { action = BTPlayer.ACTION.OPEN_PLAYLIST; playlist = Factory.getPlaylistCreateComponent() })
        assertTrue("create dialog:\n" + host.screen(), host.run(3_000) { host.tap(R.id.add_playlist_et) })
        typeInto(host, R.id.add_playlist_et, "Road Trip")
        assertTrue(host.tap(R.id.add_playlist_save_btn))
        assertTrue(host.run(5_000) { host.backend.playlistsOf(userId).any { it.name == "Road Trip" } })

        post(Message("mine").apply { action = BTPlayer.ACTION.OPEN_MY_PLAYLIST })
        assertTrue("my playlists:\n" + host.screen(), host.run(5_000) { "Road Trip" in host.texts() })
    }

    // ---- the user's phone and account ----

    private var userId = 0
    private var host: AppHost? = null

    @After
    fun end() { host?.stopServices() }

    private fun home(model: String = "c_hindi"): AppHost {
        val host = AppHost { println(it) }.also { host = it }
        signIn(host, model)
        host.launch()
        if (host.run(15_000) { host.dialogs().isNotEmpty() }) host.tap(R.id.alert_positive_action)
        assertTrue("home:\n" + host.screen(), host.run(60_000) { "Asha Rani" in host.texts() })
        return host
    }

    /** Signs in at the backend, registers a serial for [model] and pays for it (test only), then
     *  stores the profile as LoginActivity does; the phone plays (app playout). */
    private fun signIn(host: AppHost, model: String) {
        val prefs = CarvaanRemote.instance!!.prefs
        val deviceId = Factory.getDeviceId()
        val login = api("login&source=FIKIT&phone=9876543210&model=$model&device_id=$deviceId", "")
        val session = login.response.data.session_id
        userId = login.response.data.user_id
        api("serial&serial=SN2001&model=$model", session, deviceId)
        host.backend.markPaid(userId, model)
        val data = api("getprofile&model=$model", session, deviceId).response.data
        prefs.setUserId(data.user_id)
        prefs.setSessionId(session)
        prefs.setUserName(data.user_name)
        prefs.setLoginType("FIKIT")
        prefs.setSelectedModel(model)
        prefs.setUserDetail(Gson().toJson(data))
        prefs.selectedPlayType = Factory.PlayType.app
    }

    private fun api(query: String, session: String, deviceId: String = ""): UserResponse {
        val request = Request.Builder().url("https://cds.example/apis/carvaan_gold/?type=$query")
            .header("CG_AUTH", session).header("DEVICE_ID", deviceId).build()
        return OkHttpClient().newCall(request).execute().use { Gson().fromJson(it.body!!.string(), UserResponse::class.java) }
    }

    /** A user action as the app's views post it: through HomeActivity's gate. */
    private fun post(message: Message) = EventBus.getDefault().post(message)

    private fun typeInto(host: AppHost, id: Int, text: String) {
        val roots = listOf(host.activity.window.decorView) + host.dialogs().mapNotNull { it.window?.decorView }
        roots.mapNotNull { it.findViewById<EditText>(id) }.first { it.isShown }.setText(text)
    }

    /** The user taps the shown text (its nearest clickable view). */
    private fun tapText(host: AppHost, text: String): Boolean {
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is TextView && v.text?.toString()?.trim() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        val roots = host.dialogs().mapNotNull { it.window?.decorView } + host.activity.window.decorView
        var v = roots.firstNotNullOfOrNull { find(it) } ?: return false
        while (!v.isClickable && v.parent is View) v = v.parent as View
        println("-- taps \"$text\"")
        return v.performClick().also { host.run(500) }
    }
}
