/*
 * Sets up the second unlock dialog for an episode. When invoked with the two ecpm values, it
 * reports a popup tracking event, stores both values on the dialog and installs its double, open
 * and close actions. Two asynchronous requests then start. A non-empty min-ecpm reply, or pressing
 * open, replaces the close action, so what the close button does depends on which replies arrived
 * before the tap. Two BooleanRef flags are each handed to a pair of callbacks, so both callbacks
 * in a pair see one shared value.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType
import com.syvetor.drama.datacenter.DataCenter
import kotlin.jvm.internal.Ref
import unnamed.DramaItem.Episode
import unnamed.DramaTrackUtils
import unnamed.DramaTrackUtils.Track50Data
import unnamed.DramaTrackUtils.Track51Data
import unnamed.SettingsStore
import unnamed.StringDecryptor
import unnamed.UserInfo2

class UnlockDramaDialogCallback(
    private val runActivity: DramaPlayActivity,
    private val hostActivity: DramaPlayActivity,
    private val unLockEpisode: Episode
) : Function2<Double, Double, Unit> {

    override fun invoke(kpE: Double, jlE: Double) {
        val popupData = Track50Data().apply {
            dramaItem = hostActivity.dramaItem
            moduleName = hostActivity.moduleName
            moduleOrder = hostActivity.moduleOrder
            searchKeywords = hostActivity.searchKeywords
            popName = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            popButton = ""
            selected = false
            // The position is the cached total ticket-add count plus one. A count of 3 gives 4,
            // and when the cached index or its statistics are missing, the default 1 gives 2.
            position = (DataCenter.getInstance().getDramaIndexByCache()?.userStatistics?.totalAddTicketTimes ?: 1).plus(1)
        }
        hostActivity.lastUnlockDramaDialog2ShowTrack50Data = popupData
        DramaTrackUtils.trackPopupData50(popupData)
        runActivity.unlockDramaDialog2.kpEcpm = kpE
        runActivity.unlockDramaDialog2.jlEcpm = jlE
        // The same flag object goes to the double action's callback and to the fast ad config
        // request at the end, so both callbacks receive one shared value.
        val checkWatchVideo = Ref.BooleanRef()
        runActivity.unlockDramaDialog2.doubleRunnable = Runnable {
            DataCenter.getInstance().getFastAdConfig(UnlockCheckCallback(checkWatchVideo, runActivity, hostActivity, unLockEpisode, kpE))
        }
        // Shared by AdOpenCallback and EcpmRequestCallback. Both read it only inside the close
        // action they install, so its value at tap time decides between going back and checking
        // statistics.
        val addTicketingSuccess = Ref.BooleanRef()
        runActivity.unlockDramaDialog2.openRunnable = Runnable {
            DataCenter.getInstance().requestMinEcpm(AdOpenCallback(addTicketingSuccess, runActivity, hostActivity, unLockEpisode, kpE))
        }
        // This is the default close action until a min-ecpm reply replaces it. Episode 1 with no
        // recorded ticket adds (a cached count of 0 or a missing cache) unlocks through
        // watchKPUnlock. Episode 1 with earlier adds goes back. Any other episode first fetches
        // fresh statistics.
        runActivity.unlockDramaDialog2.closeRunnable = Runnable {
            //点击的x
            if (unLockEpisode.episodeIndex?.equals(1) == true) {
                //第一集走kp添加
                //点击x 如果曾经领取过。直接关闭。
                if ((DataCenter.getInstance().getDramaIndexByCache()?.userStatistics?.totalAddTicketTimes ?: 0) == 0) {
                    //没有领取过。走kp领取
                    watchKPUnlock(runActivity, kpE, unLockEpisode)
                } else {
                    runActivity.onBackPressed()
                }
            } else {
                DataCenter.getInstance().requestUserStatisticalData(CloseWithoutEcpmCallback(runActivity, unLockEpisode, hostActivity))
            }
        }
        // These requests start only after every dialog action is set, so a reply that replaces
        // closeRunnable overrides the default above rather than being overwritten by it.
        DataCenter.getInstance().requestMinEcpm(EcpmRequestCallback(addTicketingSuccess, runActivity, unLockEpisode))
        DataCenter.getInstance().getFastAdConfig(UnlockWatchVideoCallback(checkWatchVideo, runActivity, unLockEpisode))
    }

    companion object {
        /**
         * 走开屏集数解锁
         */
        fun watchKPUnlock(dramaPlayActivity: DramaPlayActivity, kpEcpm: Double, unLockEpisode: Episode) {
            // When the activity has no drama item, nothing happens at all, not even the launch
            // count increment or the loading indicator.
            dramaPlayActivity.dramaItem?.let { dramaItem ->
                val adSourceType = AInfoAdSourceType.SPLASH
                // diagnostic texts; built but not used further
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val ecpmInfo = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + kpEcpm +
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + adSourceType
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val settingsStore = SettingsStore.instance
                settingsStore.incrementLaunchCount()
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val launchInfo = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + settingsStore.getLaunchCount()
                dramaPlayActivity.showLoading("")
                // A positive ecpm is used directly as the ticket's ecpm string. Zero or a negative
                // value falls back to requesting the minimum ecpm from DataCenter. Both paths hide
                // the loading indicator shown just above once the add completes.
                if (kpEcpm > 0.0) {
                    (dramaPlayActivity.presenter as DramaPlayPresenter).addMovieTicket(
                        dramaItem, dramaItem.totalNum, unLockEpisode.episodeIndex,
                        kpEcpm.toString(), adSourceType.type
                    ) { dramaPlayActivity.hideLoading() }
                } else {
                    DataCenter.getInstance().requestMinEcpm { ecpm ->
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        val minEcpmInfo = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + ecpm
                        (dramaPlayActivity.presenter as DramaPlayPresenter).addMovieTicket(
                            dramaItem, dramaItem.totalNum, unLockEpisode.episodeIndex,
                            ecpm, AInfoAdSourceType.SPLASH.type, KpUnlockDoneCallback(dramaPlayActivity)
                        )
                    }
                }
            }
        }
    }

    /**
     * Installs its close action only for a non-empty reply; an empty reply leaves the earlier
     * close action in place. It passes runActivity as the host, so a later INSERT unlock uses
     * runActivity's drama item.
     */
    private class EcpmRequestCallback(
        private val addTicketingSuccess: Ref.BooleanRef,
        private val runActivity: DramaPlayActivity,
        private val episode: Episode
    ) : (String) -> Unit {
        override fun invoke(ecpm: String) {
            val dataCacheSuccess = ecpm.isNotEmpty()
            if (dataCacheSuccess) {
                runActivity.unlockDramaDialog2.closeRunnable = Runnable {
                    if (addTicketingSuccess.element) {
                        runActivity.onBackPressed()
                    } else {
                        DataCenter.getInstance().requestUserStatisticalData(CloseWithoutEcpmCallback(runActivity, episode, runActivity))
                    }
                }
            }
        }
    }

    /**
     * Replaces the close action even for an empty reply. With a non-empty ecpm and the flag set at
     * tap time, it records the ticket through addMovieTicketByOver with the heat number, both ecpm
     * values and the SPLASH source, then goes back. In every other case it goes back when the flag
     * is set and checks statistics when it is not.
     */
    private class AdOpenCallback(
        private val addTicketingSuccess: Ref.BooleanRef,
        private val runActivity: DramaPlayActivity,
        private val hostActivity: DramaPlayActivity,
        private val episode: Episode,
        private val kpEcpm: Double
    ) : (String) -> Unit {
        override fun invoke(ecpm: String) {
            val dataCacheSuccess = ecpm.isNotEmpty()
            runActivity.unlockDramaDialog2.closeRunnable = Runnable {
                if (dataCacheSuccess) {
                    if (addTicketingSuccess.element) {
                        hostActivity.dramaItem?.let { hostActivity.presenter.addMovieTicketByOver(it, it.getHeatNum(), episode.episodeIndex, ecpm, "$kpEcpm", AInfoAdSourceType.SPLASH.type) }
                        runActivity.onBackPressed()
                    } else {
                        //未添加过播放次数
                        DataCenter.getInstance().requestUserStatisticalData(CloseWithoutEcpmCallback(runActivity, episode, hostActivity))
                    }
                } else {
                    if (addTicketingSuccess.element) {
                        runActivity.onBackPressed()
                    } else {
                        //未添加过播放次数
                        DataCenter.getInstance().requestUserStatisticalData(CloseWithoutEcpmCallback(runActivity, episode, hostActivity))
                    }
                }
            }
        }
    }

    /**
     * Episode 1 leads to an INSERT-source unlock only when both the fresh statistics and the
     * cached index show zero ticket adds, with a missing cache counting as zero. A count of 2 in
     * either place, or any other episode, just goes back.
     */
    private class CloseWithoutEcpmCallback(
        private val runActivity: DramaPlayActivity,
        private val episode: Episode,
        private val hostActivity: DramaPlayActivity
    ) : (UserInfo2.UserStatistics) -> Unit {
        override fun invoke(statistics: UserInfo2.UserStatistics) {
            val times = statistics.totalAddTicketTimes
            if (episode.episodeIndex?.equals(1) == true) {
                //第一集走kp添加
                //点击x 如果曾经领取过。直接关闭。
                val isLastTime = (DataCenter.getInstance().getDramaIndexByCache()?.userStatistics?.totalAddTicketTimes ?: 0) == 0
                if (times == 0 && isLastTime) {
                    //这里不管是直接进来还是关闭广告进来，如果没有观看成功开屏广告走插屏解锁集数
                    DataCenter.getInstance().requestMinEcpm(GetMinEcpmCallback(runActivity, episode, hostActivity))
                } else {
                    runActivity.onBackPressed()
                }
            } else {
                runActivity.onBackPressed()
            }
        }
    }

    /**
     * Hides the loading indicator whatever the add-ticket outcome in success.
     */
    private class KpUnlockDoneCallback(
        private val dramaPlayActivity: DramaPlayActivity
    ) : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {
            dramaPlayActivity.hideLoading()
        }
    }

    /**
     * An empty ecpm goes back, and a host without a drama item returns with no action. Otherwise
     * the ticket is added with the INSERT source, and the loading indicator is hidden when the add
     * completes.
     */
    private class GetMinEcpmCallback(
        private val runActivity: DramaPlayActivity,
        private val episode: Episode,
        private val hostActivity: DramaPlayActivity
    ) : (String) -> Unit {
        override fun invoke(ecpm: String) {
            if (ecpm.isEmpty()) {
                runActivity.onBackPressed()
                return
            }
            val dramaPlayPresenter = runActivity.presenter as DramaPlayPresenter
            val dramaItem = hostActivity.dramaItem ?: return

            dramaPlayPresenter.addMovieTicket(
                dramaItem,
                dramaItem.totalNum,
                episode.episodeIndex,
                ecpm,
                AInfoAdSourceType.INSERT.type
            ) { runActivity.hideLoading() }
        }
    }
}
