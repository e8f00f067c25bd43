/*
 * Ad listener for unlocking an episode by watching an ad. Load success or failure goes to
 * onResult, and the tip text is chosen by operate mode. A finished reward asks the presenter to
 * add a movie ticket. On show, it asks the presenter to preload the unlock ad. In mode 4 with a
 * privileged episode count, it also shows a toast. Each callback reads presenter.pageHost afresh.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil
import unnamed.AdListenerAdapter
import unnamed.AdLoadController
import unnamed.DramaItem
import unnamed.MainThreadRunner
import unnamed.StringDecryptor
import unnamed.ToastUtil

class UnlockMovieSkitAdListener(
    private val onResult: (Boolean) -> Unit,
    private val playPresenter: DramaPlayPresenter,
    private val index: Int,
    private val episode: DramaItem.Episode,
    private val adLoadController: AdLoadController,
    private val item: DramaItem
) : AdListenerAdapter() {

    override fun onAdLoaded() {
        super.onAdLoaded()
        // onResult(true) runs before the operate mode lookup, so the caller hears of the load
        // whatever tip text follows.
        onResult(true)
        OperateModeUtil.getInstance().getOperateMode {
            if (it == 5) {
                adLoadController.setTipText(
                    playPresenter.pageHost?.activity, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                )
            } else if (it == 4) {
                // The episode count is read from DataCenter when the mode arrives. The presenter's
                // privileged check then picks between two tip texts.
                val episodeCount = DataCenter.getInstance().getEpisodeCount()
                if (playPresenter.isPrivilegedUserType(episodeCount)) {
                    adLoadController.setTipText(
                        playPresenter.pageHost?.activity, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    )
                } else {
                    adLoadController.setTipText(
                        playPresenter.pageHost?.activity, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    )
                }
            } else {
                adLoadController.setTipText(
                    playPresenter.pageHost?.activity, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                )
            }
        }
    }

    override fun onRewardFinish() {
        super.onRewardFinish()
        // The credit pairs the listener's index with the episode's own episodeIndex.
        playPresenter.addMovieTicket(item, index, episode.episodeIndex)
    }

    override fun onAdFailed(error: String?) {
        super.onAdFailed(error)
        // A failure reports false first, then hands the text, index and episode to the page host.
        // A null host skips only that second step.
        onResult(false)
        playPresenter.pageHost?.addMovieTicketError(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), index, episode
        )
    }

    override fun onAdShowed() {
        super.onAdShowed()
        playPresenter.preloadUnlockAdIfChanged()
        OperateModeUtil.getInstance().getOperateMode(object : Function1<Int, Unit> {
            override fun invoke(p1: Int) {
                // Only mode 4 with a privileged count and a live page host leads to the toast.
                // Other modes stop after the preload.
                if (p1 == 4) {
                    val episodeCount = DataCenter.getInstance().getEpisodeCount()
                    if (playPresenter.isPrivilegedUserType(episodeCount)) {
                        if (playPresenter.pageHost != null) {
                            // 先取消之前的提示，展示后3秒再取消
                            MainThreadRunner.runOnMainThread(
                                playPresenter.cancelToastRunnable
                            )
                            ToastUtil.showToast(
                                playPresenter.pageHost?.activity,
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            )
                            MainThreadRunner.runOnMainThreadDelayed(
                                playPresenter.cancelToastRunnable,
                                3000L
                            )
                        }
                    }
                }
            }
        })
    }
}
