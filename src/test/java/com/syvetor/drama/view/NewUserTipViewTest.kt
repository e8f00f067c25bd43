package com.syvetor.drama.view

import android.app.Activity
import android.view.View
import com.syvetor.drama.DebugHost
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.DramaInfo
import unnamed.DramaItem
import unnamed.UserInfo2

@RunWith(RobolectricTestRunner::class)
class NewUserTipViewTest {
    @Test
    fun withoutAWithdrawGuideTheTipShowsThatAnAdComesBeforeTheDrama() {
        DebugHost.use() // no server: the withdraw guide comes back as 0
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val tip = NewUserTipView(activity) // as the main page makes it for its new-user tip
        val titleCl = tip.findViewById<View>(R.id.drama_new_user_tip_title_cl)
        DebugHost.idleUntil { titleCl.background != null } // the guide's first answer sets the title's background
        DebugHost.idleUntil { true }
        assertNotNull(titleCl.background)
        // needAd: NeedAdChecker counts guide 0 among the sources that watch an ad first
        assertEquals(View.VISIBLE, tip.findViewById<View>(R.id.video_icon_iv).visibility)
    }

    @Test
    fun tappingTheCardBesideTheCentredOneOpensTheTappedDrama() {
        DebugHost.use() // no server: the withdraw guide comes back as 0, so an ad comes first and showDrama runs
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        DataCenter.getInstance().setLastDrama(null)
        val tip = NewUserTipView(activity)
        activity.setContentView(tip)
        val dramas = (1..3).map { n -> DramaItem().apply { dpDrama = DramaInfo().apply { dramaId = n.toLong() } } }
        // what loadRecommendData keeps of the server's answer, then the fetched dramas handed on
        (tip.currentItems() as MutableList).addAll(dramas.map { UserInfo2.ConfigInfo.RecommendDrama() })
        DramaListCallback(mutableListOf("1", "2", "3"), tip, 1).invoke(dramas)
        DebugHost.idleUntil { true }
        val cards = tip.findViewById<ViewPager2>(R.id.view_pager).getChildAt(0) as RecyclerView
        cards.findViewHolderForAdapterPosition(2)!!.itemView.performClick() // the centred card is the second
        DebugHost.idleUntil { DataCenter.getInstance().ticketInfo != null }
        assertSame(dramas[2], DataCenter.getInstance().ticketInfo)
    }
}
