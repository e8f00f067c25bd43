package com.syvetor.drama.home

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.syvetor.drama.DebugHost
import com.syvetor.drama.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DramaHomeFragmentTest {
    @Test
    fun pullToRefreshRequestsTheDataAndEndsWhenItComesBack() {
        DebugHost.use() // no server: the requests take their error path and come back empty
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val home = DramaHomeFragment() // as the main page's tab callback makes it
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        DebugHost.idleUntil { true }
        val refresh = home.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        val header = refresh.getChildAt(0) // the ClassicsHeader the home sets
        assertTrue(refresh.autoRefresh()) // the pull calls the home's listener: requestData()
        assertEquals(View.VISIBLE, header.visibility)
        DebugHost.idleUntil { header.visibility == View.GONE }
        assertEquals(View.GONE, header.visibility) // checkRefresh() finished the refresh when the data came back
    }
}
