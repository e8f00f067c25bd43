package com.syvetor.drama.review

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.drama.DebugHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CSJVideoFragmentTest {
    @Test
    fun feedShowsTheDramasThroughTheViewFactory() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ARouter.getInstance().build("/Drama/CSJVideoFragment").navigation() as CSJVideoFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        var titles = emptyList<TextView>()
        DebugHost.idleUntil { titles = textViews(fragment.requireView()); titles.isNotEmpty() }
        assertEquals(listOf("Drama One", "Drama Two", "Drama Three"), titles.map { it.text.toString() })
        // each item sits between the views DrawWidgetViewFactory made for its top and bottom
        assertTrue(titles.all { val item = it.parent as ViewGroup; item.childCount == 3 && item.getChildAt(0) is FrameLayout })
    }

    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
