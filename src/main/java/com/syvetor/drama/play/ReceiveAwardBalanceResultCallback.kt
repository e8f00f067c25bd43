/*
 * Handles the operate mode reported after the balance animation. For modes 4 and 5 it looks up the
 * current maximum withdraw info for the bean and passes it to ReceiveAwardUpLevelCallback. Any
 * other mode ends the flow by posting BuyDoneEvent(1).
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import org.greenrobot.eventbus.EventBus
import unnamed.BuyDoneEvent
import unnamed.MovieTicketBalanceBean

class  ReceiveAwardBalanceResultCallback: (Int) -> Unit {
    constructor(movieTicketBalanceBean:MovieTicketBalanceBean,activity:DramaPlayActivity) {
        this.movieTicketBalanceBean = movieTicketBalanceBean
        this.activity = activity
    }
    private val movieTicketBalanceBean:MovieTicketBalanceBean
    private val activity:DramaPlayActivity

    override fun invoke(movieTicketMode:Int) {
        when (movieTicketMode) {
            4, 5 ->
                DataCenter.getInstance().findCurrentMaxWithdrawInfo(movieTicketBalanceBean,ReceiveAwardUpLevelCallback(activity))
            else ->         EventBus.getDefault().post(BuyDoneEvent(1))
        }
    }
}
