package com.syvetor.main

import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import unnamed.DramaTaskEventReceiver

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** The launcher gets the main business service through ARouter: its intent's task reaches the main page's event. */
    @Test
    fun launcherHandsItsIntentAndLifecycleToTheService() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("", "tab")
        Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        ShadowLooper.idleMainLooper()
        assertEquals("tab", EventBus.getDefault().getStickyEvent(DramaTaskEventReceiver::class.java)?.value)
    }
}
