/*
 * Unlocks an episode after a fast-ad config lookup, either through the watch-video path or by
 * showing an ad and then requesting a movie ticket. In the ad path, runActivity shows and hides
 * the loading dialog and supplies the presenter, while the ad itself is shown on hostActivity. The
 * listener's close and failure handlers both bump the launch count in SettingsStore, then call
 * addMovieTicket with the ad's ecpm and source type. A failure uses an empty ecpm and the ERROR
 * source type instead.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType
import com.syvetor.drama.a.style.CPOnSPage
import unnamed.DramaItem
import unnamed.StringDecryptor
import unnamed.SettingsStore
import unnamed.UserInfo2

/**
 * Instances are passed as a Function1, so the config arrives through invoke instead of a named
 * callback.
 */
class UnlockFastAdCallback(
    private val runActivity: DramaPlayActivity,
    private val hostActivity: DramaPlayActivity,
    private val unLockEpisode: DramaItem.Episode,
) : Function1<UserInfo2.FastAdConfig?, Unit> {

    override fun invoke(fastAdConfig: UserInfo2.FastAdConfig?) {
        // The config decides the branch: a true check skips the ad flow entirely, and a null
        // config is handed to the check unchanged.
        val isWatchVideo = CanNotUserMovieTicketCallback.checkWatchVideo(fastAdConfig)
        if (isWatchVideo) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            CanNotUserMovieTicketCallback.watchVideoUnlock(runActivity, unLockEpisode)
        } else {
            val unLockLoadTip = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            // This loading dialog stays open until the ad reports onLoaded or onFailed, whichever
            // comes first.
            runActivity.showLoading(unLockLoadTip)
            with(runActivity.presenter) {
                showUnLockShowKPA6(hostActivity, object : CPOnSPage.DramaListener() {
                    override fun onLoaded() {
                        super.onLoaded()
                        runActivity.hideLoading()
                    }

                    override fun onClose() {
                        super.onClose()
                        val dramaItem = runActivity.dramaItem
                        // Without a current drama item, closing the ad grants nothing and shows no
                        // second loading dialog.
                        if (dramaItem != null) {
                            val mActivity = runActivity
                            val episode = unLockEpisode
                            val adController = controller
                            // If no controller is in scope, no ticket request is made and no ecpm
                            // is read.
                            adController?.let {
                                val adEcpm = it.adInfo.ecpm
                                val adSourceType = it.adInfo.sourceType
                                // A missing source type falls back to 1, so a null adSourceType
                                // still yields a valid integer for the request.
                                val sourceType = adSourceType?.type ?: 1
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
                                // A second loading dialog covers the ticket request, and
                                // AdClosedCallback closes it when the request ends.
                                mActivity.showLoading(jieshuToast)
                                with(mActivity.presenter) {
                                    addMovieTicket(
                                        dramaItem,
                                        dramaItem.totalNum,
                                        episode.episodeIndex.toInt(),
                                        adEcpm.toString(),
                                        sourceType,
                                        AdClosedCallback(mActivity)
                                    )
                                }
                            }
                        }
                    }

                    override fun onFailed(error: String?) {
                        super.onFailed(error)
                        // The ad never loaded, so the first loading dialog is closed here rather
                        // than in onLoaded.
                        runActivity.hideLoading()
                        val sysInfoEntity = SettingsStore.instance
                        sysInfoEntity.incrementLaunchCount()
                        // The text built here is computed but not used further
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        val launchCountText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                                sysInfoEntity.getLaunchCount()
                        // The ticket is still requested after a failure, as long as a drama item
                        // is present.
                        runActivity.dramaItem?.let {
                            val mActivity = runActivity
                            val episode = unLockEpisode
                            with(mActivity.presenter) {
                                addMovieTicket(
                                    it,
                                    it.totalNum,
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

    /** 加影票请求结束后关闭加载框 */
    private class AdClosedCallback(private val activity: DramaPlayActivity) : (Boolean) -> Unit {
        /**
         * The added flag is ignored, so the dialog closes on both success and failure of the
         * request.
         */
        override fun invoke(added: Boolean) {
            activity.hideLoading()
        }
    }

    /** 广告失败时加载框已关闭，加影票结果无需再处理 */
    private object AdFailedCallback : (Boolean) -> Unit {
        override fun invoke(added: Boolean) {
        }
    }
}
