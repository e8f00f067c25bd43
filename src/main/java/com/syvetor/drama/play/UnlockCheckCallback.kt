/*
 * Continues the unlock flow after the dialog-2 choice. It branches on the shared checkWatchVideo
 * flag, not on the FastAdConfig argument, which is not read. Both branches first report and clear
 * the pending dialog-2 Track51 event. They then unlock either by watching a video or by a KP ad
 * using the ecpm captured at construction.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Ref
import unnamed.DramaItem
import unnamed.DramaTrackUtils
import unnamed.StringDecryptor
import unnamed.UserInfo2

/**
 * 检查配置完成后的后续流程回调函数实现类。
 * 参数 (p1) 代表快速广告配置对象。
 *
 * @property checkWatchVideo 用于封装 isWatchVideo 结果的引用类型。
 * @property runActivity DramaPlayActivity 实例。
 * @property dramaActivity DramaPlayActivity 实例。
 * @property unLockEpisode 需要解锁的剧集信息。
 * @property ecpm 广告的 ecpm。
 */
class UnlockCheckCallback(
    private val checkWatchVideo: Ref.BooleanRef,
    private val runActivity: DramaPlayActivity,
    private val dramaActivity: DramaPlayActivity,
    private val unLockEpisode: DramaItem.Episode,
    private val ecpm: Double
) : Function1<UserInfo2.FastAdConfig?, Unit> {

    override fun invoke(fastAdConfig: UserInfo2.FastAdConfig?) {
        // The flag is read from the Ref at call time, so it reflects the last value written to it,
        // for example by UnlockWatchVideoCallback.
        val isWatchVideo = checkWatchVideo.element

        if (isWatchVideo) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val data51 = runActivity.lastUnlockDramaDialog2ShowTrack50Data?.let {
                DramaTrackUtils.Track51Data(it)
            }
            if (data51 != null) {
                data51.ecpm = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                DramaTrackUtils.trackPopupData51(data51)
                dramaActivity.lastUnlockDramaDialog2ShowTrack50Data = null // 清空
            }

            CanNotUserMovieTicketCallback.watchVideoUnlock(activity = runActivity, episode = unLockEpisode)
        } else {
            // This is the same report-and-clear step as in the other branch, so the Track51 event
            // goes out at most once for each stored Track50.
            val data51 = runActivity.lastUnlockDramaDialog2ShowTrack50Data?.let {
                DramaTrackUtils.Track51Data(it)
            }
            if (data51 != null) {
                data51.ecpm = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                DramaTrackUtils.trackPopupData51(data51)
                dramaActivity.lastUnlockDramaDialog2ShowTrack50Data = null // 清空
            }
            // The ecpm given to this callback at construction is passed on as kpEcpm.
            UnlockDramaDialogCallback.watchKPUnlock(dramaPlayActivity = runActivity, kpEcpm = ecpm, unLockEpisode = unLockEpisode)
        }
    }

}
