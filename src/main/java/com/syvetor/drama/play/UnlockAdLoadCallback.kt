/*
 * Reacts to the result of loading a KP ad for one locked episode. When a loader with a non-null
 * source name arrives, the ad's ecpm goes to DataCenter.dealShowFanli, and
 * CanNotUserMovieTicketEcpmCallback carries the flow on. Otherwise a Track50 popup event is
 * recorded and stored on the activity, and the unlock dialog is shown.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.UserGroupTestManager
import unnamed.AdLoadController
import unnamed.DecimalMath
import unnamed.DramaItem
import unnamed.DramaTrackUtils
import unnamed.StringDecryptor

/**
 * 加载KP广告后的回调函数实现类。
 *
 * @property dramaActivity DramaPlayActivity 实例。
 * @property unLockEpisode 需要解锁的剧集信息。
 */
class UnlockAdLoadCallback(
    private val dramaActivity: DramaPlayActivity,
    private val unLockEpisode: DramaItem.Episode
) : Function1<AdLoadController?, Unit> {

    override fun invoke(adLoader: AdLoadController?) {
        dramaActivity.hideLoading()
        // A loader whose adInfo has no sourceName counts as a failed load, the same as a null
        // loader.
        if (adLoader != null && adLoader.adInfo.sourceName != null) {
            // KP广告加载成功
            val ecpm = adLoader.adInfo.ecpm
            // The amount passed is the ecpm divided by 1000 as a string, e.g. 1500.0 becomes
            // "1.5"; the raw ecpm still goes to the follow-up callback.
            DataCenter.getInstance().dealShowFanli(
                DecimalMath.divideDouble(ecpm, 1000.0).toString(),
                CanNotUserMovieTicketEcpmCallback(dramaActivity, unLockEpisode, ecpm)
            )

        } else {
            // KP广告加载失败
            val track50Data = DramaTrackUtils.Track50Data()
            val userInfo = DataCenter.getInstance().getDramaIndexByCache()
            val userStatistics = userInfo?.userStatistics
            val totalTimes = userStatistics?.totalAddTicketTimes
            track50Data.dramaItem = dramaActivity.dramaItem
            track50Data.moduleName = dramaActivity.moduleName
            track50Data.moduleOrder = dramaActivity.moduleOrder
            track50Data.searchKeywords = dramaActivity.searchKeywords
            track50Data.popName = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            track50Data.popButton = "" // 此按钮无文本
            track50Data.selected = false
            // Position is one past the cached ticket-add count, e.g. 3 gives 4; a missing user,
            // statistics or count gives 2.
            track50Data.position = (totalTimes ?: 1) + 1
            dramaActivity.lastUnlockDramaDialogShowTrack50Data = track50Data
            DramaTrackUtils.trackPopupData50(track50Data)
            dramaActivity.unlockDramaDialog.addBalance = "" // 清空金额
            // Dialog mode 1 is used only when there is no KS play fragment and the session does
            // not match; every other case uses mode 2.
            if (dramaActivity.ksDramaPlayFragment == null && !UserGroupTestManager.getInstance()
                    .isSessionMatch()
            ) {
                dramaActivity.unlockDramaDialog.show(dramaActivity.dramaItem, unLockEpisode, 1)
            } else {
                dramaActivity.unlockDramaDialog.show(dramaActivity.dramaItem, unLockEpisode, 2)
            }
        }
    }

}
