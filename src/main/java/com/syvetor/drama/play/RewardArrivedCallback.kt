/*
 * Handles the arrival of an unlock reward for one episode. It posts BuyDoneEvent(1) on the default
 * EventBus and resumes red-packet scanning. It then reports the pending dialog-2 popup as a
 * Track51 event once and hands the episode to dramaRewardArrivedFail on the activity.
 */
package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.BuyDoneEvent
import unnamed.DramaItem
import unnamed.DramaTrackUtils
import unnamed.StringDecryptor
import unnamed.UserInfo2

/**
 * 发放解锁奖励完成后的回调函数实现类。
 * 参数 (p1) 代表 UserStatistics 对象。
 *
 * @property runActivity DramaPlayActivity 实例。
 * @property unLockEpisode 需要解锁的剧集信息。
 * @property dramaActivity DramaPlayActivity 实例。
 */
class RewardArrivedCallback(
    private val runActivity: DramaPlayActivity,
    private val unLockEpisode: DramaItem.Episode,
    private val dramaActivity: DramaPlayActivity
) : Function1<UserInfo2.UserStatistics, Unit> {

    override fun invoke(userStatistics: UserInfo2.UserStatistics) {
        // userStatistics 未使用

        EventBus.getDefault().post(BuyDoneEvent(1)) // 通知购买完成
        runActivity.resumeScanRedPacked() // 恢复红包扫描

        // Track51 is built from the stored dialog-2 Track50 data. Clearing that field afterwards
        // means a second callback finds null and sends no duplicate report.
        val data51 = runActivity.lastUnlockDramaDialog2ShowTrack50Data?.let {
            DramaTrackUtils.Track51Data(it)
        }
        if (data51 != null) {
            data51.ecpm = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            DramaTrackUtils.trackPopupData51(data51)
            dramaActivity.lastUnlockDramaDialog2ShowTrack50Data = null // 清空
        }

        runActivity.dramaRewardArrivedFail(unLockEpisode)
    }
}
