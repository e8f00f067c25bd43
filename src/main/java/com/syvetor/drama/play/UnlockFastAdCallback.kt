package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType
import com.syvetor.drama.a.style.CPOnSPage
import unnamed.DramaItem
import unnamed.StringDecryptor
import unnamed.SettingsStore
import unnamed.UserInfo2

class UnlockFastAdCallback(
    private val runActivity: DramaPlayActivity,
    private val hostActivity: DramaPlayActivity,
    private val unLockEpisode: DramaItem.Episode,
) : Function1<UserInfo2.FastAdConfig?, Unit> {

    override fun invoke(fastAdConfig: UserInfo2.FastAdConfig?) {
        val isWatchVideo = checkWatchVideo(fastAdConfig)
        if (isWatchVideo) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            watchVideoUnlock(runActivity, unLockEpisode)
        } else {
            val unLockLoadTip = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            runActivity.showLoading(unLockLoadTip)
            with(getPresenter<DramaPlayPresenter>(runActivity)) {
                showUnLockShowKPA(hostActivity, object : CPOnSPage.DramaListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        runActivity.hideLoading()
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        val dramaItem = runActivity.dramaItem
                        if (dramaItem != null) {
                            val mActivity = runActivity
                            val episode = unLockEpisode
                            val adController = adLoadController()
                            adController?.let {
                                val adEcpm = it.getAdInfo().getEcpm()
                                val adSourceType = it.getAdInfo().getSourceType()
                                val sourceType = adSourceType?.getType() ?: 1
                                // The texts built here are computed but not used further
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                val ecpmText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + adEcpm +
                                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + sourceType + ""
                                val sysInfoEntity = SettingsStore.instance
                                sysInfoEntity.incrementLaunchCount()
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                val launchCountText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                                        sysInfoEntity.getLaunchCount()
                                val jieshuToast = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                mActivity.showLoading(jieshuToast)
                                with(getPresenter<DramaPlayPresenter>(mActivity)) {
                                    addMovieTicketByRequest(
                                        dramaItem,
                                        dramaItem.getTotalNum(),
                                        episode.episodeIndex.toInt(),
                                        adEcpm.toString(),
                                        sourceType,
                                        AdClosedCallback(mActivity)
                                    )
                                }
                            }
                        }
                    }

                    override fun onAdFailed(error: String?) {
                        super.onAdFailed(error)
                        runActivity.hideLoading()
                        val sysInfoEntity = SettingsStore.instance
                        sysInfoEntity.incrementLaunchCount()
                        // The text built here is computed but not used further
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        val launchCountText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                                sysInfoEntity.getLaunchCount()
                        runActivity.dramaItem?.let {
                            val mActivity = runActivity
                            val episode = unLockEpisode
                            with(getPresenter<DramaPlayPresenter>(mActivity)) {
                                addMovieTicketByRequest(
                                    it,
                                    it.getTotalNum(),
                                    episode.episodeIndex.toInt(),
                                    "",
                                    AInfoAdSourceType.ERROR.type,
                                    AdFailedCallback
                                )
                            }
                        }
                    }
                })
            }
        }
    }
}
