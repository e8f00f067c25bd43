/*
 * Configures the fragment's new-user red pocket success dialog for the first drama and shows it
 * once the main service is ready. Left touches go to FirstDramaIntArraysCallback. Right touches
 * either open the withdraw guide or start playback, chosen by isCanWithdraw, and then pass a
 * FirstDramaDismissCallback to the withdraw-guide test-group check.
 */
package com.syvetor.drama.main

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.util.UserUtil
import com.syvetor.drama.web.DramaCommonWebView
import org.greenrobot.eventbus.EventBus
import unnamed.BalanceRefreshEvent
import unnamed.DramaAnalytics
import unnamed.DramaItem
import unnamed.MainThreadRunner
import unnamed.StringDecryptor

class StrongNetEarnNewUserDialogCallback(
    private val fragment: DramaMainFragment,
    private val isCanWithdraw: Boolean,
) : (DramaItem, String) -> Unit {

    override fun invoke(firstDrama: DramaItem, typeName: String) {
        // Both touch callbacks are set before the dialog is shown.
        fragment.newUserRedPocketSuccessDialog.leftTouchCallback = FirstDramaIntArraysCallback(firstDrama)
        fragment.newUserRedPocketSuccessDialog.rightTouchCallback = { _: IntArray?, _: IntArray? ->
            if (isCanWithdraw) {
                DramaCommonWebView.floatWindow.showWithdrawGuide(
                    1,
                    1,
                    firstDrama.dpDrama.id.toString()
                )
            } else {
                // Playback needs a context, so nothing opens when the fragment has none.
                fragment.context?.let {
                    DramaPlayActivity.openDramaPlay(
                        firstDrama.dpDrama.id.toString(),
                        typeName + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                        1,
                        "",
                        it
                    )
                }
            }

            UserUtil.isWithdrawGuideTestGroup(FirstDramaDismissCallback(firstDrama))
        }

        ComponentManager.getComponentProvider().mainService.runWhenReady {
            UserUtil.isWithdrawGuideTestGroup {
                if (it) {
                    // The pop-show event is tracked only when the test-group check reports true.
                    DramaAnalytics.trackPopShow(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), firstDrama)
                }
            }
            fragment.newUserRedPocketSuccessDialog.show()
            // A balance refresh event is posted 300 ms after show is called.
            MainThreadRunner.postDelayed({ EventBus.getDefault().post(BalanceRefreshEvent()) }, 300L)
        }
    }
}
