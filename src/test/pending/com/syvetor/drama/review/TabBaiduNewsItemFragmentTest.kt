package com.syvetor.drama.review

import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.baidu.mobads.sdk.api.CpuAdView
import com.syvetor.drama.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TabBaiduNewsItemFragmentTest {

    @Test
    fun newsItemShowsTheChannelOfItsTab() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val item = TabBaiduNewsItemFragment.newInstance("news1080", true, "", "")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, item).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val news = item.childFragmentManager.findFragmentById(R.id.id_dp_content)!!
        val shown = (news.view as ViewGroup).getChildAt(0) as CpuAdView
        assertEquals(1080, shown.channelId)

        item.refreshData()
        assertNotSame(shown, (news.view as ViewGroup).getChildAt(0))
    }
}
