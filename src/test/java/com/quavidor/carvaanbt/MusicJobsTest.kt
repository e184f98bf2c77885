package com.quavidor.carvaanbt

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.media3.session.MediaSessionService
import com.quavidor.carvaanbt.service.MusicService
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.utility.Factory
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Music jobs (M1–M19) of a signed-in, subscribed c_hindi user who plays on the phone, with the
 * backend stand-in serving the catalogue, the streams and the playlists.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppHost.PHONE)
class MusicJobsTest {
    private val host = AppHost { println(it) }.also { it.backend.reset() }

    @After
    fun stop() = host.stopServices()

    /** The user signed in earlier and chose the phone as the playout; home shows. */
    private fun home(model: String = "c_hindi"): AppHost {
        host.signIn(model)
        connectPlayer()
        host.toHome()
        // The once-only "Carvaan users" dialog, then the drawer's playout choice: the phone.
        if (host.run(5_000) { host.view(R.id.alert_positive_action) != null }) host.tap(R.id.alert_positive_action)
        assertTrue("home:\n" + host.screen(), host.run(60_000) { "Asha Rani" in host.texts() })
        (host.activity as HomeActivity).showChoosePlayoutDialog()
        assertTrue(host.run(3_000) { host.tap(R.id.play_on_app_item_id) })
        assertTrue(host.run(10_000) { CarvaanRemote.instance!!.prefs.selectedPlayType == Factory.PlayType.app && "Asha Rani" in host.texts() })
        host.run(2_000)
        host.dialogs().forEach { it.onBackPressed() } // the big banner again
        host.logScreen()
        return host
    }

    /** M1 rails, M2 category tabs, M6 a song streams on the phone through MusicService's ExoPlayer. */
    @Test
    fun homeCategoryAndPhonePlayback() {
        home()
        assertTrue(host.screen(), host.texts().containsAll(listOf("Asha Rani", "Romantic", "Geetmala 1970s", "Create new playlist")))
        assertTrue(host.tapText("Asha Rani"))
        assertTrue("popular:\n" + host.screen(), host.run(5_000) { host.texts().containsAll(listOf("Subah Ki Dhoop", "Dil Ki Baat", "Bhor Bhayi")) })
        assertTrue(host.tapText("Dil Ki Baat"))
        val playing = { MusicService.player.currentMediaItem?.mediaId }
        val state = { val p = MusicService.player; "controller=${(host.activity as HomeActivity).getPlayerController()} items=${p.mediaItemCount} state=${p.playbackState} error=${p.playerError} looper=${p.applicationLooper}" }
        assertTrue("plays on phone: ${playing()} ${state()}\n" + host.screen(), host.run(10_000) { playing() == "INX0000003" && MusicService.player.isPlaying })
        host.logScreen()
    }

    /**
     * Host behaviour (for AppHost): the Application binds twice while Robolectric creates it (the
     * media3 controller to MusicService, Firebase to SessionLifecycleService); AppHost hands both
     * pending bindings the binder it learnt last, so the controller got Firebase's binder and never
     * connected. The app's PlayServiceModule connects again here, and Robolectric is told first
     * which binder that binding gets: MusicService's, as Android would deliver it.
     */
    private fun connectPlayer() {
        retrofitOnMainThread()
        val app = host.app as CarvaanRemote
        val service = (AppHost::class.java.getDeclaredField("services").apply { isAccessible = true }.get(host) as Map<*, *>)
            .values.filterIsInstance<MusicService>().single()
        val intent = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, MusicService::class.java.name)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, MusicService::class.java), service.onBind(intent))
        app.playServiceModule.initialize()
        for (i in 0 until 100) if (app.playServiceModule.playerController == null) shadowOf(Looper.getMainLooper()).idle()
        assertTrue("player connected", app.playServiceModule.playerController != null)
    }

    /**
     * Host behaviour (for AppHost): on Android, Retrofit calls back on the main thread (it knows
     * Android by the VM's name); on the JVM it calls back on OkHttp's threads, where the app's
     * callbacks (ConfigCallback → doLoadHomeScreen) touch the player and views. Retrofit's
     * platform is chosen once, as Android's.
     */
    private fun retrofitOnMainThread() {
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try { Class.forName("retrofit2.Platform", true, javaClass.classLoader) } finally { System.setProperty("java.vm.name", vm) }
    }
}
