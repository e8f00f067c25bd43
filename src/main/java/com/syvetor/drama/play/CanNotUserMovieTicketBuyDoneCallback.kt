/*
 * Handles the Boolean from DataCenter.checkNewUser after a purchase: true grants the episode
 * reward, while false posts BuyDoneEvent(1) and reports the unlock as failed.
 */
package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.BuyDoneEvent
import unnamed.DramaItem.Episode

class CanNotUserMovieTicketBuyDoneCallback(private val activity: DramaPlayActivity,
                            private val unLockEpisode: Episode?) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            // A null unLockEpisode makes either branch return from invoke, so resumeScanRedPacked
            // is skipped; on false, BuyDoneEvent is still posted first.
            activity.dramaRewardArrived(unLockEpisode ?: return, null)
        } else {
            EventBus.getDefault().post(BuyDoneEvent(1))
            activity.dramaRewardArrivedFail(unLockEpisode ?: return)
        }
        activity.resumeScanRedPacked()
    }
}
