package com.syvetor.drama.home

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.syvetor.drama.DebugHost
import com.syvetor.drama.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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

    @Test
    fun theHomeAnswersAPullOnItsNewViewWhenItsViewIsMadeAgain() {
        DebugHost.use()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        for (home in listOf(DramaHomeFragment(), DramaHomeFragmentB())) {
            fm.beginTransaction().add(android.R.id.content, home).commitNow()
            DebugHost.idleUntil { true }
            // the pager's adapter keeps the home and makes its view again
            fm.beginTransaction().detach(home).commitNow()
            fm.beginTransaction().attach(home).commitNow()
            val refresh = home.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            val header = refresh.getChildAt(0)
            assertTrue(refresh.autoRefresh())
            DebugHost.idleUntil { header.visibility == View.GONE }
            assertEquals(View.GONE, header.visibility) // the new view's refresh was finished
            fm.beginTransaction().remove(home).commitNow()
            assertFalse(EventBus.getDefault().isRegistered(home)) // a removed home gets no more balance events
        }
    }

    @Test
    fun aHeatTypePageSetsUpItsListAgainWhenItsViewIsMadeAgain() {
        DebugHost.use()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        for (page in listOf(DramaHomeDetailFragment.newInstance("a"), DramaHomeDetailFragmentB.newInstance("a", 0))) {
            fm.beginTransaction().add(android.R.id.content, page).commitNow()
            // a pager's adapter keeps the page and makes its view again
            fm.beginTransaction().detach(page).commitNow()
            fm.beginTransaction().attach(page).commitNow()
            assertNotNull(page.requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager)
            fm.beginTransaction().remove(page).commitNow()
        }
    }

    @Test
    fun theHomeScrollViewTakesEachVerticalDragAboveTheList() {
        DebugHost.use() // views in the home layouts request data when they are made
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        for (layout in listOf(R.layout.gz_drama_home_fragment, R.layout.gz_drama_home_fragment_b)) {
            val scroll = scrollViewIn(LayoutInflater.from(activity).inflate(layout, null))!!
            for (drag in 1..2) { // the first drag is taken, so its up never reaches the intercept hook
                assertEquals(false, scroll.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0)))
                assertEquals(true, scroll.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0f, -50f, 0)))
            }
        }
    }

    private fun scrollViewIn(view: View): ScrollView? = when (view) {
        is ScrollView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { scrollViewIn(view.getChildAt(it)) }
        else -> null
    }
}
