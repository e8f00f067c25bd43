/*
 * Handles the needShowNewUserRedPocket answer for code 1005, and the Int argument is never read.
 * When the flag is true it starts one load, then shows CPOnSPage with the prompt text from
 * TestGroupTexts, then schedules a report and a tab-switch ad preload. When the flag is false it
 * only schedules that same report and preload.
 */
package com.syvetor.drama.main

import android.app.Activity

import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.a.style.CPOnSPage
import com.syvetor.drama.util.TabSwitchUtil

import unnamed.ActivityReporter
import unnamed.MainThreadRunner
import unnamed.StringDecryptor
import unnamed.TestGroupTexts

class PreLoadDramaStepFour(
    private val activity: Activity
) : (Boolean, Int) -> Unit {

    override fun invoke(taskState: Boolean, priority: Int) {
        if (taskState) {
            // decoded values are not used
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + TestGroupTexts.getPromptText()
            ACompareLoadCenter.instance.startLoading(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
            // The page gets the prompt text on its own, not the combined message built above.
            CPOnSPage.show(activity, TestGroupTexts.getPromptText())
            // Both branches post the same block, and only the delay differs: 30000 ms here against
            // 3000 ms in the else branch.
            MainThreadRunner.postDelayed({
                ActivityReporter.report(activity, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                TabSwitchUtil.getInstance().preLoadTabSwitchAd(activity)
            }, 30000L)
        } else {
            MainThreadRunner.postDelayed({
                ActivityReporter.report(activity, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                TabSwitchUtil.getInstance().preLoadTabSwitchAd(activity)
            }, 3000L)
        }
    }
}
