/*
 * Handles the movie-ticket success action. Both branches log a popup-51 event whose label depends
 * on unLockDramaDialogOptimizeGroup. When the withdraw-guide flag is set, it also logs a button
 * click, stores the episode and balance bean on the activity, and opens the web view's withdraw
 * guide. Otherwise it hands both int arrays to the supplied success callback.
 */
package com.syvetor.drama.play

import com.syvetor.drama.web.DramaCommonWebView
import kotlin.jvm.internal.Ref
import unnamed.DramaAnalytics
import unnamed.DramaItem
import unnamed.DramaTrackUtils
import unnamed.MovieTicketBalanceBean
import unnamed.StringDecryptor

class MovieTicketSuccessWebCallback(
    private val isWithdrawGuideTest3: Ref.BooleanRef,
    private val activity: DramaPlayActivity,
    private val unLockDramaDialogOptimizeGroup: Boolean,
    private val episode: DramaItem.Episode,
    private val movieTicketBalanceBean: MovieTicketBalanceBean,
    private val successMovieTicketDramaDialogRunnable: Function2<IntArray?, IntArray?, Unit>
) : Function2<IntArray?, IntArray?, Unit> {

    override fun invoke(ints: IntArray?, ints2: IntArray?) {
        // element is read on each call, not when the object is built, so a caller that changes the
        // shared ref changes which branch runs.
        if (isWithdrawGuideTest3.element) {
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
            DramaAnalytics.trackPopButtonClick(
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), activity.dramaItem
            )
            // Remember the pending unlock so it can be finished after the web page returns
            activity.isWithdrawGuideTest3CurrentEpisode = episode
            activity.isWithdrawGuideTest3CurrentMovieTicketBalanceBean = movieTicketBalanceBean
            // The int arrays are not used on this path; the guide gets the fixed arguments 3 and 0
            // plus the current drama id.
            DramaCommonWebView.instance.showWithdrawGuide(
                3,
                0,
                activity.dramaId
            )
        } else {
            // This branch makes the same tracking call as the other one, so the popup is logged
            // whichever branch runs.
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
            // Only this branch forwards ints and ints2, unchanged, to the success callback.
            successMovieTicketDramaDialogRunnable.invoke(ints, ints2)
        }
    }
}
