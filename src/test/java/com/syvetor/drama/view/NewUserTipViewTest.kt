package com.syvetor.drama.view

import android.app.Activity
import android.view.View
import com.syvetor.drama.DebugHost
import com.syvetor.drama.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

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
}
