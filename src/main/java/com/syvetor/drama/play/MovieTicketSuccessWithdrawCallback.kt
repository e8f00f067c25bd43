/*
 * Handles the withdraw-side success action. It always logs the popup-51 event first, with a label
 * chosen by unLockDramaDialogOptimizeGroup. It then reads the withdraw-guide flag at call time.
 * When the flag is set, it logs a button click, posts BuyDoneEvent(1) and asks DramaPlayPresenter
 * to request the user's movie tickets for the episode and bean. Otherwise it passes both int
 * arrays to the supplied success callback.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import unnamed.BuyDoneEvent
import unnamed.DramaAnalytics
import unnamed.DramaItem
import unnamed.DramaTrackUtils
import unnamed.MovieTicketBalanceBean
import unnamed.StringDecryptor

class MovieTicketSuccessWithdrawCallback(
    private val activity: DramaPlayActivity,
    private val unLockDramaDialogOptimizeGroup: Boolean,
    private val isWithdrawGuideTest3: Ref.BooleanRef,
    private val episode: DramaItem.Episode,
    private val movieTicketBalanceBean: MovieTicketBalanceBean,
    private val successMovieTicketDramaDialogRunnable: Function2<IntArray?, IntArray?, Unit>
) : Function2<IntArray?, IntArray?, Unit> {

    override fun invoke(ints: IntArray?, ints2: IntArray?) {
        DramaTrackUtils.trackStatePopup51(
            activity.dramaItem, activity.moduleName, activity.moduleOrder, activity.searchKeywords,
            if (unLockDramaDialogOptimizeGroup) StringDecryptor.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ) else StringDecryptor.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        if (isWithdrawGuideTest3.element) {
            DramaAnalytics.trackPopButtonClick(
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), activity.dramaItem
            )
            // The purchase event is posted before the ticket request, and the presenter cast
            // throws if activity.presenter is not a DramaPlayPresenter.
            EventBus.getDefault().post(BuyDoneEvent(1))
            (activity.presenter as DramaPlayPresenter).requestUserMovieTicket(episode, movieTicketBalanceBean)
        } else {
            successMovieTicketDramaDialogRunnable.invoke(ints, ints2)
        }
    }
}
