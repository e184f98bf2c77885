package com.quavidor.carvaanbt

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * S14: ComposeActivity opens and shows its greeting in the app theme. Nothing in the app starts it
 * and it needs nothing of CarvaanRemote, so it runs on a plain Application (CarvaanRemote's
 * MusicService binding needs the launch host).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComposeActivityTest {
    @Test
    fun showsItsGreeting() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ComposeActivity::class.java)
        val activity = Robolectric.buildActivity(ComposeActivity::class.java, intent).setup().get()
        fun roots(v: View): List<RootForTest> = if (v is RootForTest) listOf(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        fun texts(n: SemanticsNode): List<String> =
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap { texts(it) }
        val root = roots(activity.window.decorView).single()
        assertEquals(listOf("Hello Android!"), texts(root.semanticsOwner.unmergedRootSemanticsNode))
        assertEquals(R.style.Theme_CARVAAN20_UPGRADE, shadowOf(activity).callGetThemeResId())
    }
}
