/*
 * Routes an integer code through the main screen's preload steps. Code 1 asks DataCenter for the
 * withdraw guide and hands it a PreLoadDramaDispatcher bound to the activity. Code 4 checks the
 * lottery and level-withdraw version, then uses the level version and the user's source to choose
 * among showing an ad, starting an ACompareLoadCenter load with a CPOnSPage prompt, or scheduling
 * a tab-switch ad preload. Any other code does nothing. The work for code 4 runs inside the
 * callbacks passed to DataCenter and UserUtil, and each of them uses the activity captured in the
 * constructor.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.a.style.CPOnSPage
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.TabSwitchUtil
import com.syvetor.drama.util.UserUtil
import unnamed.AdManagerHolder
import unnamed.MainThreadRunner
import unnamed.StringDecryptor
import unnamed.TestGroupTexts

/**
 * Implementing Function1<Int, Unit> lets an instance be passed anywhere an (Int) -> Unit callback
 * is expected.
 */
class CheckPreLoadDramaALambda(private val activity: Activity) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        when (p1) {
            1 -> DataCenter.getInstance().getWithdrawGuide(PreLoadDramaDispatcher(activity))
            // Only the second callback argument, the level version, is read; the first is ignored.
            4 -> DataCenter.getInstance().checkLotteryAndLevelWithdrawVersion { _, leveVersion ->
                if (leveVersion == 2) {
                    UserUtil.needShowNewUserRedPocket { needShowNewUserRedPocketForDrama, source ->
                        if (AdManagerHolder.get().canShow(source)) {
                            // If canShow is true but no red pocket is needed, nothing happens, and
                            // no tab-switch preload is scheduled on this path.
                            if (needShowNewUserRedPocketForDrama) {
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                AdManagerHolder.get().showAd(
                                    activity,
                                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                )
                            }
                        } else if (UserUtil.isSource5(
                                source
                            ) || UserUtil.isSource6(
                                source
                            ) || UserUtil.isSource8(
                                source
                            )
                        ) {
                            // With the red pocket, the load starts and the prompt page opens
                            // first, and the tab-switch preload waits 30000 ms instead of the 3000
                            // ms used on the other paths.
                            if (needShowNewUserRedPocketForDrama) {
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                val logMessage =
                                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                                            TestGroupTexts.getPromptText()
                                ACompareLoadCenter.instance.startLoading(
                                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                                    activity
                                )

                                CPOnSPage.show(activity, TestGroupTexts.getPromptText())

                                MainThreadRunner.runDelayed({
                                    TabSwitchUtil.getInstance()
                                        .preLoadTabSwitchAd(activity)
                                }, 30000L)
                            } else {
                                // Without the red pocket, these sources only schedule the
                                // tab-switch preload, after 3000 ms.
                                MainThreadRunner.runDelayed({
                                    TabSwitchUtil.getInstance()
                                        .preLoadTabSwitchAd(activity)
                                }, 3000L)
                            }
                        } else if (UserUtil.isSource7(source)) {
                            // Source 7 schedules the 3000 ms preload whether or not the red pocket
                            // flag is set.
                            MainThreadRunner.runDelayed({
                                TabSwitchUtil.getInstance()
                                    .preLoadTabSwitchAd(activity)
                            }, 3000L)
                        }
                    }
                } else {
                    // For any level version other than 2, only new users start an
                    // ACompareLoadCenter load, and no tab-switch preload is scheduled.
                    UserUtil.isNewUser { isNewUser ->
                        if (isNewUser) {
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            ACompareLoadCenter.instance.startLoading(
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                                activity
                            )
                        }
                    }
                }
            }
            else -> {}
        }
    }

}
