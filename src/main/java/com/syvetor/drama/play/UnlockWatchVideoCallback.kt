/*
 * Decides from the FastAdConfig whether unlocking goes through a watched video. It records that
 * choice in a shared Ref.BooleanRef and shows the matching variant of the activity's second unlock
 * dialog: show2 for video, show otherwise.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Ref
import unnamed.DramaItem
import unnamed.StringDecryptor
import unnamed.UserInfo2

/**
 * 根据配置显示解锁弹窗的回调函数实现类。
 * 参数 (p1) 代表 FastAdConfig 对象。
 *
 * @property checkWatchVideo 用于封装 isWatchVideo 结果的引用类型。
 * @property runActivity DramaPlayActivity 实例。
 * @property unLockEpisode 需要解锁的剧集信息。
 */
class UnlockWatchVideoCallback(
    private val checkWatchVideo: Ref.BooleanRef,
    private val runActivity: DramaPlayActivity,
    private val unLockEpisode: DramaItem.Episode
) : Function1<UserInfo2.FastAdConfig?, Unit> {

    override fun invoke(fastAdConfig: UserInfo2.FastAdConfig?) {
       val isWatchVideo = CanNotUserMovieTicketCallback.checkWatchVideo(fastAdConfig)
        if (isWatchVideo) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            // The Ref is written before the dialog is shown, so a later callback holding the same
            // Ref, such as UnlockCheckCallback, branches on this result.
            checkWatchVideo.element = true // 设置标志
            runActivity.unlockDramaDialog2.show2(runActivity.dramaItem, unLockEpisode)
        } else {
            checkWatchVideo.element = false // 设置标志
            runActivity.unlockDramaDialog2.show(runActivity.dramaItem, unLockEpisode)
        }
    }

}
