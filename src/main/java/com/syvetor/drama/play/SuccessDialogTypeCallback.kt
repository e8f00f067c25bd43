/*
 * Chooses the success dialog by strategy type. Type 5 takes variant 3 unless a dialog is already
 * set. Every other type waits for the lottery and level withdraw version check, which
 * SuccessDialogSelectCallback then handles.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import unnamed.ActivityDialog

//打开弹窗策略检测
class  SuccessDialogTypeCallback(private val activity:DramaPlayActivity,private val callBack:(ActivityDialog) -> Unit) : (Int) -> Unit {
    override fun invoke(type:Int){
        if (type != 5) {
                DataCenter.getInstance().checkLotteryAndLevelWithdrawVersion(SuccessDialogSelectCallback(activity,callBack))
        } else {
            if (activity.successMovieTicketDramaDialog == null) {
                activity.successMovieTicketDramaDialog = activity.successMovieTicketDramaDialog3
            }
            callBack(activity.successMovieTicketDramaDialog!!)
        }
    }
}
