/*
 * Handles the success dialog's right touch. It animates the reward through the balance view at
 * once. Then it schedules a task on the main thread that routes to an ARouter path with one string
 * extra and finishes the activity.
 */
package com.syvetor.drama.play

import com.alibaba.android.arouter.launcher.ARouter
import unnamed.MainThreadRunner
import unnamed.MovieTicketBalanceBean
import unnamed.StringDecryptor

class MovieTicketOverSuccessNavigateCallback(
    private val activity: DramaPlayActivity,
    private val movieTicketBalanceBean: MovieTicketBalanceBean
) : Function2<IntArray?, IntArray?, Unit> {

    override fun invoke(ints: IntArray?, ints2: IntArray?) {
        activity.dramaBalanceView.bindReward(activity.flAni, ints, ints2, movieTicketBalanceBean)
        // Leave the player one second after the balance animation has started
        MainThreadRunner.runDelayed({
            ARouter.getInstance().build(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            )
                .withString(
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                ).navigation()
            // finish runs after navigation, so the target screen is started from an activity that
            // still exists.
            activity.finish()
        }, 1000L)
    }
}
