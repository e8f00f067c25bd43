package com.syvetor.web.view

import com.alibaba.fastjson.JSON
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.web.DisableTouchAreaBean
import com.syvetor.drama.web.DramaOverallWebView
import com.syvetor.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.DisableTouchAreaHandler
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BaseWebViewBridgeTest {

    @Test
    fun pageCallsDramaWebInterfaceThroughTheBridge() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val areas = mutableListOf<DisableTouchAreaBean>()
        val quan = QuanWebView(activity)
        quan.setCallbacks(null, object : DisableTouchAreaHandler() {
            override fun enableOnBackPressed(enable: Boolean) {}
            override fun applyDisableTouchAreas(modules: List<DisableTouchAreaBean>) {
                areas.addAll(modules)
            }
        })
        // the page sends the areas under the (hidden, so empty) key videoDisableTouchArea reads
        val list = JSON.toJSONString(listOf(mapOf("x" to 1, "y" to 2, "w" to 30, "h" to 40)))
        val args = org.json.JSONObject().put("data", org.json.JSONObject().put("", list)).toString()
        val page = File.createTempFile("page", ".html")
        page.writeText("<html><body><script>window._dsbridge.call('videoDisableTouchArea', '$args')</script></body></html>")
        quan.loadPage(page.toURI().toString(), true)
        // no JS engine here: do what the page's script does
        val bridge = shadowOf(quan.webView).getJavascriptInterface("_dsbridge")
        bridge.javaClass.getMethod("call", String::class.java, String::class.java).apply { isAccessible = true }
            .invoke(bridge, "videoDisableTouchArea", args)
        ShadowLooper.idleMainLooper()
        assertEquals(1, areas.size)
        assertEquals(30, areas[0].w)
    }

    @Test
    fun pageCallsTheCommonBridgeOfTheFloatWindow() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val floatView = DramaOverallWebView(activity) // the float window's page, loaded on creation
        val bridge = shadowOf(floatView.webView).getJavascriptInterface("_dsbridge")
        val call = bridge.javaClass.getMethod("call", String::class.java, String::class.java).apply { isAccessible = true }
        // a JsBridgeHelper member answers the page
        val userInfo = JSON.toJSONString(ComponentManager.getInstance().getUserProvider().getUserInfo())
        assertEquals(org.json.JSONObject().put("code", 0).put("data", userInfo).toString(), call.invoke(bridge, "getUserInfo", "{}"))
        // the page asks for the back presses: the float window's goBack now goes to the page
        assertFalse(floatView.backPressEnabled)
        call.invoke(bridge, "enableOnBackPressed", """{"data":true}""")
        assertTrue(floatView.backPressEnabled)
    }
}
