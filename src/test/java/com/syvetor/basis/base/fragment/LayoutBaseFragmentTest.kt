package com.syvetor.basis.base.fragment

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.syvetor.drama.DebugHost
import com.syvetor.drama.R
import com.syvetor.drama.play.TabEpisodePageFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayoutBaseFragmentTest {

    @Test
    fun subclassInflatesItsLayoutAndSetsUpItsView() {
        DebugHost.use() // its view asks DataCenter, whose request goes to a debug host where nothing answers
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TabEpisodePageFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertNotNull(fragment.view?.findViewById<RecyclerView>(R.id.rv_content))
        assertTrue(!fragment.onBackPressed())
    }
}
