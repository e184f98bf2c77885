package com.quavidor.carvaanbt

import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import com.quavidor.carvaanbt.databinding.ActivitySplashBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun bindingFindsItsViewsUnderTheIdsOfRJava() {
        val context = RuntimeEnvironment.getApplication()
        val binding = ActivitySplashBinding.inflate(LayoutInflater.from(context))
        assertEquals(R.id.splash_progress, binding.splashProgress.id)
        assertSame(binding.root, binding.splashView)
        assertEquals("com.quavidor.carvaanbt:layout/activity_splash", context.resources.getResourceName(R.layout.activity_splash))
    }
}
