package com.syvetor.main

import com.syvetor.drama.DebugHost
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.web.DramaCommonWebView
import com.syvetor.drama.web.DramaOverallWebView
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.DramaTaskEventReceiver
import java.util.concurrent.TimeUnit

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

    /** A float page that asks for the back presses gets them: the launcher stays. */
    @Test
    fun backPressGoesToTheFloatPageThatTakesIt() {
        DebugHost.use()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the user answer's mode carries the lottery flag (hidden, so ""): the float window shows its page
        DataCenter::class.java.getDeclaredField("amountText").apply { isAccessible = true }.set(DataCenter.getInstance(), "")
        DramaCommonWebView.getInstance().show(activity)
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) // the page is attached 10 ms after it is made
        val page = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<DramaOverallWebView>().single()
        val bridge = shadowOf(page.webView).getJavascriptInterface("_dsbridge")
        bridge.javaClass.getMethod("call", String::class.java, String::class.java).apply { isAccessible = true }
            .invoke(bridge, "enableOnBackPressed", """{"data":true}""")
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
    }
}
