/*
 * Handles a successful price result. It reports the price, checks the withdraw threshold against
 * the earlier balance in big-cashback try-out mode, attaches the drama item and then notifies the
 * page host.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.OperateModeUtil
import unnamed.AwardInfo
import unnamed.DramaAnalytics
import unnamed.DramaItem

internal class ReceiveAwardResultCallback(
    private val presenter: DramaPlayPresenter,
    private val beforeAwardBalance: Double,
    private val dramaItem: DramaItem,
    private val episodeIndex: Int) :
    (AwardInfo) -> Unit {
    override fun invoke(result: AwardInfo) {
        DramaAnalytics.reportRedpacketPrice(result.price)
        if (OperateModeUtil.getInstance().isBigCashbackTryOutMode()) {
            presenter.checkWhetherReachWithdrawThreshold(
                beforeAwardBalance
            )
        }
        // This is set before the host call, so receiveAward1Success receives a result that already
        // names its item.
        result.dramaItem = dramaItem

        presenter.pageHost?.receiveAward1Success(
            episodeIndex,
            result
        )
    }


}
