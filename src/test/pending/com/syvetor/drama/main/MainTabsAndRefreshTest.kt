package com.syvetor.drama.main

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.syvetor.drama.R
import com.syvetor.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Issue 7 (draft: not run yet, DramaMainFragment/DramaHomeFragment were out of the build).
@RunWith(RobolectricTestRunner::class)
class MainTabsAndRefreshTest {
    @Test
    fun tabBarIsFilledThroughTheAdapterAndHomePullRefreshes() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = activity.findViewById<RecyclerView>(R.id.weather_tab_container)
        assertTrue(tabs.adapter is MainTabAdapter && tabs.adapter!!.itemCount > 1)
        tabs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        tabs.layout(0, 0, 1080, 200)
        tabs.getChildAt(1).performClick()
        assertEquals(1, activity.findViewById<ViewPager>(R.id.view_pager).currentItem)

        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refresh.autoRefresh()                               // the pull calls DramaHomeFragment's listener: requestData()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30))
        assertEquals(View.GONE, refresh.getChildAt(0).visibility) // its data came back and checkRefresh() finished it
    }
}
