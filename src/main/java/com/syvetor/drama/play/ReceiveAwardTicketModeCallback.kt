package com.syvetor.drama.play

import kotlin.jvm.internal.Ref
import unnamed.DramaTrackUtils
import unnamed.MovieTicketBalanceBean

/** 领取影票后按运营模式处理：模式 5 点按钮直接去提现页 */
class ReceiveAwardTicketModeCallback(
    private val activity: DramaPlayActivity,
    private val movieTicketBalanceBean: MovieTicketBalanceBean,
    private val startWithdrawCash: Ref.BooleanRef,
    private val showDialog: Ref.BooleanRef,
    private val startWithdrawPage: Ref.BooleanRef
) : (Int) -> Unit {
    override fun invoke(operateMode: Int) {
        if (operateMode == 5) {
            startWithdrawPage.element = true
        }
        DramaTrackUtils.trackMovieTicketBalance6(
            activity.dramaItem, activity.moduleName, activity.moduleOrder, activity.searchKeywords, movieTicketBalanceBean
        )
    }
}
