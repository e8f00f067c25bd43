package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.drama.a.style.CPOnSPage
import com.syvetor.drama.util.UserUtil
import unnamed.TestGroupTexts

/**
 * 按提现引导来源预加载 A
 */
class WithdrawGuideCallback(private val activity: Activity) : (Int) -> Unit {
    override fun invoke(source: Int) {
        if (UserUtil.isSource1005(source)) {
            CPOnSPage.preload(activity, TestGroupTexts.getButtonText())
        }
    }
}
