/*
 * Opens a purchase page and waits for its result. run registers this object on the default
 * EventBus and then navigates through ARouter, so it must be called before a BuyResultEvent can
 * arrive. eventInnerBuyDone closes the unlock dialog, unregisters, and passes the result to
 * CanNotUserMovieTicketBuyDoneCallback through DataCenter.checkNewUser.
 */
package com.syvetor.drama.play

import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.drama.datacenter.DataCenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.BuyResultEvent
import unnamed.DramaItem.Episode
import unnamed.StringDecryptor

class CanNotUserMovieTicketBuyDoneListener(private val activity: DramaPlayActivity,
                                private val unLockEpisode: Episode?) : Runnable {
    @Subscribe
    fun eventInnerBuyDone(event: BuyResultEvent) {
        activity.unlockDramaDialog.dismissNoAnimation()
        // Unregistering on the first event means later BuyResultEvents are ignored until run is
        // called again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        DataCenter.getInstance().checkNewUser(
            CanNotUserMovieTicketBuyDoneCallback(activity, unLockEpisode))
    }

    override fun run() {
        // The check stops a repeated run from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            .withString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            .navigation(activity)
    }
}
