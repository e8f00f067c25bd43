/*
 * Holds two callbacks around claiming a red-packet award. ReceiveAwardCallback turns a source code
 * into the dialog the fragment shows, using the success flag and award info captured at
 * construction. The nested ForPresenter runs once an award arrives. It clears the new-user
 * red-pocket flag and reports the amount, then either forwards the award to the presenter's
 * float-window controller or, in quiet mode, posts a delayed balance refresh event.
 */
package com.syvetor.drama.main

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.util.UserUtil
import org.greenrobot.eventbus.EventBus
import unnamed.AwardInfo
import unnamed.BalanceRefreshEvent
import unnamed.DramaAnalytics
import unnamed.MainThreadRunner
import unnamed.StringDecryptor

class ReceiveAwardCallback(
    private val success: Boolean,
    private val fragment: DramaMainFragment,
    private val receiveAwardBean: AwardInfo?
) : Function1<Int, Unit> {

    override fun invoke(source: Int) {
        val userUtil = UserUtil
        when {
            // For sources 1001, 1002, 1003 and 1005, success opens the double-it dialog with the
            // award, and failure falls back to the new-user tip.
            userUtil.isSource1001(source) || userUtil.isSource1002(source) || userUtil.isSource1003(source) || userUtil.isSource1005(source) -> {
                if (success) {
                    fragment.showDoubleItSuccessRedEnvelopeViewDialog(receiveAwardBean)
                } else {
                    fragment.showNewUserTip(true)
                }
            }

            // For sources 5, 6 and 8, success opens the strong net-earn dialog with its flag set
            // to true, and failure shows the new-user tip.
            userUtil.isSource5(source) || userUtil.isSource6(source) || userUtil.isSource8(source) -> {
                if (success) {
                    fragment.showStrongNetEarnNewUserRedPocketSuccessDialog(receiveAwardBean, true)
                } else {
                    fragment.showNewUserTip(true)
                }
            }

            else -> {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                // Any other source notifies the float window of a page change first. It then shows
                // the success dialog with the flag false, regardless of the success value.
                fragment.pageChangeForFloatWindow()
                fragment.showStrongNetEarnNewUserRedPocketSuccessDialog(
                    receiveAwardBean,
                    false
                )
            }
        }
    }

/**
 * 领取红包回调
 */
class ForPresenter(
    private val quiet:Boolean,
    private val holder:DramaMainPresenter
):((AwardInfo) -> kotlin.Unit) {
    override fun invoke(it: AwardInfo) {
        // The new-user red-pocket flag is cleared first, whichever branch follows.
        UserUtil.setRedPocketNewUser(false)

        // The amount is converted to Double and the report is handed to the main service's post
        // rather than made inline.
        ComponentManager.getInstance().mainService.post { DramaAnalytics.reportRedpacketPrice(it.amount.toDouble()) }

        // A non-quiet claim forwards the award with true to the float-window controller. If the
        // controller is null, nothing is shown.
        if (!quiet) {
            holder.floatWindowController?.receiveAward(true, it)
        } else {
            //静默领取：延迟300ms发送事件
            MainThreadRunner.postDelayed({ EventBus.getDefault().post(BalanceRefreshEvent()) }, 300)
        }
    }

}
}
