/*
 * Takes the current balance, then requests the drama price for the item and ecpm. The result
 * callback gets that balance, the item and the episode index, and any error is ignored.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import unnamed.DramaItem
import unnamed.UserInfo2

internal class ReceiveAwardBalanceCallback(
    private val dramaItem: DramaItem,
    private val ecpm: Double?,
    private val presenter: DramaPlayPresenter,
    private val episodeIndex: Int
) : (UserInfo2.BalanceInfo) -> Unit {
    override fun invoke(balanceInfo: UserInfo2.BalanceInfo) {

        // 记录领取A任务前的余额，确认是否需要提现
        val beforeAwardBalance = balanceInfo.balance

        // The balance is read before this request, so the result callback can compare against the
        // value held before the award.
        DataCenter.getInstance().requestDramaPrice(
            dramaItem,
            ecpm,
            ReceiveAwardResultCallback(
                presenter,
                beforeAwardBalance,
                dramaItem,
                episodeIndex
            ),
            ReceiveAwardErrorCallback
        )
    }
}
