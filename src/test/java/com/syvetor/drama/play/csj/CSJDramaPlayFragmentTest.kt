package com.syvetor.drama.play.csj

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.DebugHost
import com.syvetor.drama.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import unnamed.DramaInfo
import unnamed.DramaItem
import unnamed.SettingsStore

@RunWith(RobolectricTestRunner::class)
class CSJDramaPlayFragmentTest {
    @Test
    fun detailWidgetReportsAnEpisodeStartToTheFragmentsListener() {
        DebugHost.use() // no server: the fragment's own requests take their error path
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var dramas: List<DramaInfo>? = null
        ComponentManager.getInstance().getDramaComponent().loadDramaList(activity) { dramas = it }
        DebugHost.idleUntil { dramas != null }
        val item = DramaItem().apply { dpDrama = dramas!![0] }
        val fragment = ARouter.getInstance().build("/Drama/CSJDramaPlayFragment").navigation() as CSJDramaPlayFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // what CSJDramaPlayPresenter.createDramaDetail does once DataCenter has answered: the fragment's drama listener
        // goes to the content SDK's detail widget, and the widget comes back to the fragment
        val listener = fragment.requestDramaDetailOnIGZDPDramaListener(item)
        ComponentManager.getInstance().getDramaComponent().loadAdView(activity, item.dpDrama, 0, 0, null, listener) {
            fragment.requestDramaDetailResultDpWidget(it)
        }
        assertEquals(null, item.remark)
        // the widget comes up in the fragment's container and starts the first episode
        DebugHost.idleUntil { item.remark != null }
        assertNotNull(findButton(fragment.requireView().findViewById(R.id.fl_container), "Next"))
        assertEquals(1, item.remark) // the fragment's listener (onDPVideoPlay) took the started episode
    }

    @Test
    fun theRecordedPlayTimeIsReadBackOnlyForTheEpisodeItWasTakenIn() {
        val item = DramaItem().apply { dpDrama = DramaInfo().apply { dramaId = 7; currentEpisode = 3 } }
        SettingsStore.saveRecordTimestamp(item, 12000) // as the fragment records it when its view goes
        assertEquals(12000L, SettingsStore.getRecordTimestamp(item))
        item.dpDrama.currentEpisode = 4
        assertEquals(0L, SettingsStore.getRecordTimestamp(item))
    }

    @Test
    fun theWatchTimeAddsUpOverPausesFromARestoredPosition() {
        val item = DramaItem().apply { dpDrama = DramaInfo() }
        val fragment = ARouter.getInstance().build("/Drama/CSJDramaPlayFragment").navigation() as CSJDramaPlayFragment
        val listener = fragment.requestDramaDetailOnIGZDPDramaListener(item)
        listener.onProgressRestored(1, 10000) // the widget seeks to the recorded position
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        listener.onVideoPaused(null)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5)) // paused
        listener.onPlayStarted(null)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        listener.onVideoPaused(null)
        assertEquals(15000L, fragment.cumulativeViewsMiss)
    }

    private fun findButton(view: View, text: String): Button? = when {
        view is Button && view.text == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findButton(view.getChildAt(it), text) }
        else -> null
    }
}
