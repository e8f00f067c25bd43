/*
 * Takes a balance string, builds a new popup record on the activity, reports it, and shows the
 * unlock dialog with it. The record stays in lastUnlockDramaDialogShowTrack50Data so the fail and
 * statistics callbacks can later turn it into a Track51Data report and clear it.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.UserGroupTestManager
import unnamed.DramaItem.Episode
import unnamed.DramaTrackUtils
import unnamed.StringDecryptor

// 记录解锁弹窗曝光埋点并展示解锁弹窗
class CanNotUserMovieTicketEcpmCallback(private val activity: DramaPlayActivity,
                              private val unLockEpisode: Episode?,
                              private val ecpm: Double) : (String) -> Unit {
    override fun invoke(p1: String) {
        // A new object replaces any earlier record, so a record that was never turned into a 51
        // report is dropped.
        activity.lastUnlockDramaDialogShowTrack50Data = DramaTrackUtils.Track50Data()
        val userInfo = DataCenter.getInstance().getDramaIndexByCache()
        val userStatisticalData = userInfo?.userStatistics
        val totalAddTicketTimes = userStatisticalData?.totalAddTicketTimes
        activity.lastUnlockDramaDialogShowTrack50Data?.dramaItem = activity.dramaItem
        activity.lastUnlockDramaDialogShowTrack50Data?.moduleName = activity.moduleName
        activity.lastUnlockDramaDialogShowTrack50Data?.moduleOrder = activity.moduleOrder
        activity.lastUnlockDramaDialogShowTrack50Data?.searchKeywords = activity.searchKeywords
        activity.lastUnlockDramaDialogShowTrack50Data?.popName = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // The ecpm passed to the constructor is stored as text in the button field.
        activity.lastUnlockDramaDialogShowTrack50Data?.popButton = ecpm.toString()
        activity.lastUnlockDramaDialogShowTrack50Data?.selected = true
        // position is the user's total ticket additions plus one. For example, 3 additions give 4.
        // With no cached statistics the count falls back to 1, which gives 2.
        activity.lastUnlockDramaDialogShowTrack50Data?.position = (totalAddTicketTimes ?: 1) + 1
        DramaTrackUtils.trackPopupData50(activity.lastUnlockDramaDialogShowTrack50Data!!)
        activity.unlockDramaDialog.addBalance = p1
        // Show mode 2 is used when the ks fragment exists or the session test group matches.
        // Otherwise mode 1 is used.
        if (activity.ksDramaPlayFragment != null || UserGroupTestManager.getInstance().isSessionMatch()) {
            activity.unlockDramaDialog.show(activity.dramaItem, unLockEpisode, 2)
        } else {
            activity.unlockDramaDialog.show(activity.dramaItem, unLockEpisode, 1)
        }
    }
}
