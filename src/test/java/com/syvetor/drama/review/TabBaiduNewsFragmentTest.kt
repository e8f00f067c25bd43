package com.syvetor.drama.review

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.NewsChannelRequest

@RunWith(RobolectricTestRunner::class)
class TabBaiduNewsFragmentTest {
    @Test
    fun newsTabShowsAPagePerChannelWithItsItems() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TabBaiduNewsFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, fragment.requireView().findViewById<ViewPager>(R.id.tab_news_view_pager).adapter!!.count)
        // the item page's argument keys are hidden strings, so it never learns its channel: load the first channel
        // as it would
        val news = ComponentManager.getInstance().getNewsProvider()
        var channels = emptyList<String>()
        news.loadNewsChannels(activity, NewsChannelRequest()) { channels = it }
        shadowOf(Looper.getMainLooper()).idle()
        var page: Fragment? = null
        news.loadNewsFragment(activity, null, channels[0], true, 2) { f, _ -> page = f }
        shadowOf(Looper.getMainLooper()).idle()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page!!).commitNow()
        assertEquals(listOf("News One", "News Three"), texts(page!!.requireView()))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aNewsTabWhoseViewIsMadeAgainKeepsOnePagePerChannel() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        for (tab in listOf(TabBaiduNewsFragment.newInstance(), TabBaiduNewsFragment4.newInstance(), TabNewsFragment.newInstance())) {
            fm.beginTransaction().add(android.R.id.content, tab).commitNow()
            shadowOf(Looper.getMainLooper()).idle()
            val pages = tab.requireView().findViewById<ViewPager>(R.id.tab_news_view_pager).adapter!!.count
            // back from the back stack: the same fragment makes its view again and loads its channels again
            fm.beginTransaction().detach(tab).commitNow()
            fm.beginTransaction().attach(tab).commitNow()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(pages, tab.requireView().findViewById<ViewPager>(R.id.tab_news_view_pager).adapter!!.count)
            fm.beginTransaction().remove(tab).commitNow()
        }
    }
}
