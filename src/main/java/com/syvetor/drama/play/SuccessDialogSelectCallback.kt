/*
 * Chooses the activity's success dialog and passes it to callBack. A dialog that is already set is
 * reused unchanged. Otherwise, when the balance can be withdrawn, variant 5 is chosen by episode
 * count, or variant 2 when guideTest is 2. Every other case falls back to variant 1.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.UserUtil
import unnamed.ActivityDialog

//打开弹窗选择
class SuccessDialogSelectCallback(private val activity:DramaPlayActivity,private val callBack:(ActivityDialog) -> Unit) : (Boolean,Int) -> Unit {
    override fun invoke(couldWithdraw:Boolean,guideTest:Int) {
        if (activity.successMovieTicketDramaDialog == null) {
            if (couldWithdraw) {
                val episodeCount = DataCenter.getInstance().getEpisodeCount()
                // The episode count, not guideTest, goes through these source checks, and this
                // check wins over guideTest == 2.
                if (UserUtil.isSource5(episodeCount) || UserUtil.isSource7(episodeCount) || UserUtil.isSource9(episodeCount)) {
                    activity.successMovieTicketDramaDialog = activity.successMovieTicketDramaDialog5
                    callBack(activity.successMovieTicketDramaDialog!!)
                    return
                }
                if (guideTest == 2) {
                    activity.successMovieTicketDramaDialog = activity.successMovieTicketDramaDialog2
                    callBack(activity.successMovieTicketDramaDialog!!)
                    return
                }
            }
            // This is reached when couldWithdraw is false or neither check matched.
            activity.successMovieTicketDramaDialog = activity.successMovieTicketDramaDialog1
        }
        callBack(activity.successMovieTicketDramaDialog!!)
    }
}
