/*
 * Robolectric tests that inflate layouts through their generated view bindings, without starting
 * the app, and check that binding fields point at the views with the ids R.java declares. Each
 * test builds its own inflater from the application context, and the tests share no state.
 */
package com.quavidor.carvaanbt

import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import com.quavidor.carvaanbt.databinding.ActivitySplashBinding
import com.quavidor.carvaanbt.databinding.MiniMusicLayoutBinding
import com.quavidor.carvaanbt.databinding.NavHeaderHomeBinding
import com.quavidor.carvaanbt.databinding.SongViewBinding
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A plain Application: these tests read resources only and start none of the app.
@Config(application = android.app.Application::class)
class ResourcesTest {
    @Test
    fun bindingFindsItsViewsUnderTheIdsOfRJava() {
        val context = RuntimeEnvironment.getApplication()
        val binding = ActivitySplashBinding.inflate(LayoutInflater.from(context))
        assertEquals(R.id.splash_progress, binding.splashProgress.id)
        // assertSame checks identity: the layout's root view is itself the splashView field, so
        // the root element carries that id.
        assertSame(binding.root, binding.splashView)
        // getResourceName gives package:type/entry, which confirms the layout is compiled under
        // the app's package.
        assertEquals("com.quavidor.carvaanbt:layout/activity_splash", context.resources.getResourceName(R.layout.activity_splash))
    }

    @Test
    fun songRowPlayerAndDrawerHeaderInflateThroughTheirBindings() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        val song = SongViewBinding.inflate(inflater)
        assertSame(song.root, song.songBase)
        assertEquals(R.id.song_root, song.songRoot.id)
        val player = MiniMusicLayoutBinding.inflate(inflater)
        // The title is looked up under toolbarContainer, so this fails unless a TextView with that
        // id sits inside that container.
        assertNotNull(player.toolbarContainer.findViewById<TextView>(R.id.title_toolbar))
        val header = NavHeaderHomeBinding.inflate(inflater)
        assertEquals(R.id.nav_header, header.root.id)
        assertNotNull(header.loggedInLayout.findViewById<TextView>(R.id.nav_user_name))
    }
}
