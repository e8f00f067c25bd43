/*
 * Success counterpart of CanNotUserMovieTicketFailStatistics. Once the group check answers, it may
 * log a click, then reports and clears the pending popup record. After that it shows loading and
 * asks the presenter to play the unlock ad, and CanNotUserMovieTicketLoading handles the result.
 */
package com.syvetor.drama.play

import unnamed.DramaAnalytics
import unnamed.DramaItem.Episode
import unnamed.DramaTrackUtils
import unnamed.StringDecryptor
import unnamed.UserInfo2.UserStatistics

class CanNotUserMovieTicketStatistics(private val userStatisticalData: UserStatistics,
                             private val activity: DramaPlayActivity, private val unLockEpisode: Episode?) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1 && userStatisticalData.totalAddTicketTimes == 0) {
            DramaAnalytics.trackPopButtonClick(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                activity.dramaItem
            )
        }
        // Unlike the fail path, this one neither posts BuyDoneEvent nor resumes scanning.
        if (activity.lastUnlockDramaDialogShowTrack50Data != null) {
            DramaTrackUtils.trackPopupData51(DramaTrackUtils.Track51Data(
                activity.lastUnlockDramaDialogShowTrack50Data!!).apply {
                ecpm = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            })

            activity.lastUnlockDramaDialogShowTrack50Data = null
        }
        // With no drama item nothing more happens. With no episode the return leaves invoke before
        // any loading is shown.
        activity.dramaItem?.let {
            val itemClone = unLockEpisode ?: return
            activity.showLoadingWithAni()
            (activity.presenter as DramaPlayPresenter).watchUnlockMovieSkitAd(it, it.totalNum,
                itemClone, CanNotUserMovieTicketLoading(activity)
            )
        }
    }
}
