/*
 * Takes the reward dialog, asks whether the new-user red pocket should show, and hands that answer
 * to ReceiveAwardGuideCallback with the bean and activity.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.UserUtil
import unnamed.ActivityDialog
import unnamed.MovieTicketBalanceBean

class  ReceiveAwardDialogCallback(private val movieTicketBalanceBean:MovieTicketBalanceBean,private val activity:DramaPlayActivity) : (ActivityDialog) -> Unit {
    override fun invoke(dialog:ActivityDialog){
        UserUtil.needShowNewUserRedPocket(ReceiveAwardGuideCallback(movieTicketBalanceBean,dialog,activity))
    }
}
