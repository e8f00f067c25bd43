/*
 * Implements the play activity's listener callbacks by updating its lock-episode view and its
 * onVideoStatus field, passing checks to the DataCenter singleton with callback objects, and
 * posting BuyDoneEvent values on EventBus. onVideoStatus is the shared state: onEpisodeChanged
 * sets it to 0 and shows the lock view, onSourceChanged and onPriceChanged set it to 1 and hide
 * the view, and onRetry branches on that value. The companion runs the drama-over dialog. It posts
 * 0 when the dialog opens and 1 when the dialog is closed, or it navigates away and finishes the
 * activity.
 */
package com.syvetor.drama.play

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.drama.datacenter.DataCenter
import org.greenrobot.eventbus.EventBus
import unnamed.BuyDoneEvent
import unnamed.DramaAnalytics
import unnamed.UserInfo2
import unnamed.DramaItem
import unnamed.StringDecryptor

class DramaPlayCallBack(private val activity: DramaPlayActivity): DramaPlayActivity.DramaPlayListener {
    override fun onEpisodeChanged(episodeIndex: Int) {
        activity.ivDramaPlayLockEpisode.visibility = View.VISIBLE
        activity.onVideoStatus = 0
        // 解密结果未被使用
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    override fun closeOnClick() {
        activity.onBackPressed()
    }

    override fun onUnlockRequested(episode: DramaItem.Episode) {
        // The episode and activity go to ShowAdIfNeededCallback, which checkNewUser receives, and
        // the outcome is decided there. This method changes no state itself.
        DataCenter.getInstance().checkNewUser(ShowAdIfNeededCallback(activity, episode))
    }

    override fun onRetry() {
        // Values other than 0 or 1 do nothing. With 1, BuyDoneEvent(0) is posted before the
        // presenter's showAOnPause is called. With 0, only BuyDoneEvent(1) is posted.
        when (activity.onVideoStatus) {
            0 -> {
                EventBus.getDefault().post(BuyDoneEvent(1))
            }
            1 -> {
                EventBus.getDefault().post(BuyDoneEvent(0))
                val presenter: DramaPlayPresenter = activity.presenter
                presenter.showAOnPause(activity)
            }
        }
    }

    override fun onProgressUpdated(episodeIndex: Int) {
        // The episode index is passed into ViewDrama1CallFinishCallback, which
        // checkLotteryAndLevelWithdrawVersion receives.
        DataCenter.getInstance().checkLotteryAndLevelWithdrawVersion(ViewDrama1CallFinishCallback(activity, episodeIndex))
    }

    override fun onDismiss() {
        // Pairs with pauseScanRedPacked in onStart, and onPlayCompleted resumes it the same way.
        activity.resumeScanRedPacked()
    }

    override fun onSourceChanged(episodeIndex: Int) {
        // 解密结果未被使用
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        activity.ivDramaPlayLockEpisode.visibility = View.INVISIBLE
        activity.onVideoStatus = 1
        // The cache can be null, and the null checks below make a missing cache or missing
        // statistics skip the load tracking.
        val cache: UserInfo2? = DataCenter.getInstance().getDramaIndexByCache()

        // 从缓存的DramaDetail获取用户统计信息
        val userStatistics = cache?.userStatistics

        // 检查是否需要追踪剧集加载
        val isTotalViewEpisodeZero: Boolean = (cache != null && userStatistics != null && userStatistics.totalViewEpisode == 0)
        // Example: a totalViewEpisode of 0 tracks the drama load, while a value of 3, a null cache
        // or null statistics skip it.
        if (isTotalViewEpisodeZero) {
            DramaAnalytics.trackDramaLoad(activity.dramaItem)
        }
    }

    override fun onDramaItemChanged(dramaItem: DramaItem) {
        // The decision is left to OnDramaOverCallback, which holds this dramaItem and the
        // activity.
        DataCenter.getInstance().checkDramaOver(OnDramaOverCallback(dramaItem, activity))
    }

    override fun onDramaItemSelected(dramaItem: DramaItem) {
        // Replaces the item that the background quit-tracking call and trackDramaLoad later read
        // from the activity.
        activity.dramaItem = dramaItem
    }

    override fun onEpisodeUnlocked(episode: DramaItem.Episode) {
        // The episode and activity go to CheckUseMovieTicketCallback, which checkNewUser receives.
        DataCenter.getInstance().checkNewUser(CheckUseMovieTicketCallback(activity, episode))
    }

    override fun onPlayCompleted() {
        activity.resumeScanRedPacked()
    }

    override fun onPriceChanged(unlockPrice: Int) {
        // 解密结果未被使用
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // This matches the view and status changes in onSourceChanged but does no cache lookup or
        // load tracking.
        activity.ivDramaPlayLockEpisode.visibility = View.INVISIBLE

        activity.onVideoStatus = 1
    }

    override fun onStart() {
        activity.pauseScanRedPacked()
    }

    companion object {
        private fun postResumeEvent() {
            EventBus.getDefault().post(BuyDoneEvent(1))
        }

        /**
         * Public entry point that shows the drama-over dialog. Both of the dialog's runnables are
         * assigned before show() is called.
         */
        fun onDramaOver(activity: DramaPlayActivity) {
            showDramaOverDialog(activity)
        }

        private fun showDramaOverDialog(activity: DramaPlayActivity) {
            // BuyDoneEvent(0) goes out when the dialog opens. Closing it later posts
            // BuyDoneEvent(1) through postResumeEvent.
            EventBus.getDefault().post(BuyDoneEvent(0))
            activity.dramaOverDramaDialog.closeRunnable = Runnable {
                postResumeEvent()
            }
            activity.dramaOverDramaDialog.openRunnable = Runnable {
                navigateAfterDramaOver(activity)
            }
            activity.dramaOverDramaDialog.show()
        }

        private fun navigateAfterDramaOver(activity: DramaPlayActivity) {
            // The route and its single string extra come from StringDecryptor.decrypt results, and
            // the activity finishes right after navigation() is called.
            ARouter.getInstance()
                .build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                .withString(
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                )
                .navigation()
            activity.finish()
        }
    }
}
