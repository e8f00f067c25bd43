package com.syvetor.drama.main

import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.drama.DebugHost
import com.syvetor.drama.R
import com.syvetor.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.AwardInfo
import unnamed.toDecimalString

@RunWith(RobolectricTestRunner::class)
class DoubleAwardDialogTest {
    @Test
    fun aSecondDoubledAwardShowsItsOwnAmount() {
        DebugHost.use()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = ARouter.getInstance().build("/Drama/DramaMainFragment").navigation() as DramaMainFragment
        activity.supportFragmentManager.beginTransaction().replace(R.id.fra_container, page).commitNow()
        // as ReceiveAwardCallback shows a doubled red packet's award, twice; the user closes the first dialog
        page.showDoubleItSuccessRedEnvelopeViewDialog(AwardInfo().apply { value = 0.3 })
        ShadowDialog.getLatestDialog().dismiss()
        page.showDoubleItSuccessRedEnvelopeViewDialog(AwardInfo().apply { value = 0.5 })
        val shown = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_balance_num).text.toString()
        assertEquals(0.5.toDecimalString(), shown)
    }
}
