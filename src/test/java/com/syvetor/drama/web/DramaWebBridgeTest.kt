package com.syvetor.drama.web

import android.app.Activity
import com.syvetor.drama.DebugHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import wendu.dsbridge.DWebView

@RunWith(RobolectricTestRunner::class)
class DramaWebBridgeTest {
    @Test
    fun pageCallsIsMemberUserAndGetsItsCompletion() {
        DebugHost.use() // no server: the user data request fails
        val web = DWebView(Robolectric.buildActivity(Activity::class.java).setup().get())
        web.addJavascriptObject(DramaWebInterface().also { it.onCreate(web, null) }, null)
        // the call as the page's dsbridge.js makes it
        val bridge = shadowOf(web).getJavascriptInterface("_dsbridge")
        bridge.javaClass.getMethod("call", String::class.java, String::class.java).apply { isAccessible = true }
            .invoke(bridge, "isMemberUser", """{"data":{},"_dscbstub":"cb1"}""")
        DebugHost.idleUntil { shadowOf(web).lastEvaluatedJavascript != null }
        // no user data came back, so the page hears "not a member"
        assertEquals("""cb1({"code":0,"data":"false"}.data);delete window.cb1;""", shadowOf(web).lastEvaluatedJavascript)
    }
}
