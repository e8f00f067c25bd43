/*
 * Handles the success dialog's left touch: it posts BuyDoneEvent(1) on the default EventBus, then
 * has the activity's balance view animate the reward into flAni with the two int arrays.
 */
package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.BuyDoneEvent
import unnamed.MovieTicketBalanceBean

class MovieTicketOverSuccessBalanceCallback(
    private val activity: DramaPlayActivity,
    private val movieTicketBalanceBean: MovieTicketBalanceBean
) : Function2<IntArray?, IntArray?, Unit> {

    override fun invoke(ints: IntArray?, ints2: IntArray?) {
        EventBus.getDefault().post(BuyDoneEvent(1))
        activity.dramaBalanceView.bindReward(activity.flAni, ints, ints2, movieTicketBalanceBean)
    }
}
