package com.syvetor.drama.web

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import wendu.dsbridge.DWebView

// Issue 7 (draft: not run yet, DramaWebInterface was out of the build). The page's dsbridge.js call is made as the page makes it.
@RunWith(RobolectricTestRunner::class)
class DramaWebBridgeTest {
    @Test
    fun pageCallsIsMemberUserAndGetsItsCompletion() {
        val web = DWebView(Robolectric.buildActivity(Activity::class.java).setup().get())
        web.addJavascriptObject(DramaWebInterface().also { it.onCreate(web, null) }, null)
        val bridge = shadowOf(web).getJavascriptInterface("_dsbridge")
        bridge.javaClass.getMethod("call", String::class.java, String::class.java).apply { isAccessible = true }
            .invoke(bridge, "isMemberUser", """{"data":{},"_dscbstub":"cb1"}""")
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30))
        assertTrue(shadowOf(web).lastEvaluatedJavascript.startsWith("cb1({\"code\":0,\"data\":"))
    }
}
