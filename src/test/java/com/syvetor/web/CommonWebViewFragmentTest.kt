package com.syvetor.web

import com.syvetor.drama.R
import com.syvetor.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.TypedResultCallback
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CommonWebViewFragmentTest {

    private fun page(): String {
        val file = File.createTempFile("page", ".html")
        file.writeText("<html><body>Welfare</body></html>")
        return file.toURI().toString()
    }

    @Test
    fun welfareFragmentLoadsItsPageAndReportsTheResult() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val url = page()
        val fragment = CommonWebViewFragment.newInstance(url)
        activity.supportFragmentManager.beginTransaction().replace(R.id.fra_container, fragment).commitNow()
        val webView = fragment.mQuanWebView.webView
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        val results = mutableListOf<Boolean?>()
        fragment.mQuanWebView.setLoadResultCallback(object : TypedResultCallback<Boolean?>() {
            override fun onResult(result: Boolean?) {
                results.add(result)
            }
        })
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        assertEquals(listOf<Boolean?>(true), results)
    }
}
