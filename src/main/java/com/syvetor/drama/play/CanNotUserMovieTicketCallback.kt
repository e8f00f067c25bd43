/*
 * Decides how a locked episode gets unlocked once the caller knows whether the user is a member,
 * and whether an ad must be watched before an unlock. The callback first fetches user statistics
 * and the withdraw-guide test group and may record a popup-show event. Members then see the unlock
 * dialog directly. Everyone else is routed by operate mode and episode-count source to an ad load,
 * a cache-amount query, a fast-ad config fetch or the default dialog. checkWatchVideo and
 * watchVideoUnlock share the launch count kept in SettingsStore: the first compares it against a
 * fast-ad config, and the second resets it after a successful unlock ad.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserUtil

import unnamed.DramaAnalytics
import unnamed.DramaItem
import unnamed.DramaTrackUtils
import unnamed.SettingsStore
import unnamed.StringDecryptor
import unnamed.UserInfo2

/**
 * Implements Function1<Boolean, Unit>, so an instance can be passed wherever a (Boolean) -> Unit
 * callback is expected; it keeps the activity and the episode to unlock for the whole asynchronous
 * chain.
 */
internal class CanNotUserMovieTicketCallback(
    private val activity: DramaPlayActivity,
    private val unLockEpisode: DramaItem.Episode
) : Function1<Boolean, Unit> {
    /**
     * Every step runs inside nested callbacks, so this method returns before any tracking, dialog
     * or ad request happens. It casts activity.presenter to DramaPlayPresenter, which throws if
     * the presenter is of another type.
     */
    override fun invoke(isMemberUser: Boolean) {
        DataCenter.getInstance().requestUserStatisticalData { userStatisticalData ->
            UserUtil.isWithdrawGuideTestGroup { inTestGroup ->
                if (inTestGroup && userStatisticalData.totalAddTicketTimes == 0) {
                    DramaAnalytics.trackPopShow(
                        StringDecryptor.decrypt(
                            byteArrayOf(), byteArrayOf()
                        ), activity.dramaItem
                    )
                }
                if (isMemberUser) {
                    val trackData = DramaTrackUtils.Track50Data()
                    // Reads the cached drama index rather than the statistics just fetched at the
                    // top of this method; the result is null when there is no cached index or it
                    // has no userStatistics.
                    val totalAddTicketTimes = DataCenter.getInstance().getDramaIndexByCache()?.userStatistics?.totalAddTicketTimes
                    trackData.dramaItem = activity.dramaItem
                    trackData.moduleName = activity.moduleName
                    trackData.moduleOrder = activity.moduleOrder
                    trackData.searchKeywords = activity.searchKeywords
                    trackData.popName = StringDecryptor.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                    // Position is one past the ticket count, with a missing count treated as 1.
                    // For example, a cached count of 3 gives position 4, and no cache gives
                    // position 2.
                    trackData.position = (totalAddTicketTimes ?: 1) + 1
                    // Stores the same track data on the activity before tracking and showing the
                    // dialog, so it matches the dialog shown just below.
                    activity.lastUnlockDramaDialogShowTrack50Data = trackData
                    DramaTrackUtils.trackPopupData50(trackData)
                    activity.unlockDramaDialog.show(
                        activity.dramaItem,
                        unLockEpisode,
                        3
                    )
                } else {
                    // The operate mode arrives asynchronously. Only modes 5 and 4 get special
                    // handling, and any other value falls through to the default unlock dialog.
                    OperateModeUtil.getInstance().getOperateMode {
                        if (it == 5) {
                            // Loading is shown before the unlock ad is requested; hiding it is
                            // left to the ad load callback and the activity.
                            activity.showLoadingWithAni()
                            (activity.presenter as DramaPlayPresenter).withUnlockAd(
                                UnlockAdLoadCallback(
                                    activity, unLockEpisode
                                )
                            )
                        } else if (it == 4) {
                            // The episode count selects a source group. Groups are tested in
                            // order, so a count that matches both groups takes the first branch
                            // (5, 7 or 9).
                            val episodeCount = DataCenter.getInstance().getEpisodeCount()
                            if (UserUtil.isSource5(episodeCount) || UserUtil.isSource7(episodeCount) || UserUtil.isSource9(
                                    episodeCount
                                )
                            ) {
                                (activity.presenter as DramaPlayPresenter).queryValidCacheAmounts(
                                    activity,
                                    UnlockDramaDialogCallback(activity, activity, unLockEpisode)
                                )
                            } else if (UserUtil.isSource6(episodeCount) || UserUtil.isSource8(episodeCount) || UserUtil.isSource10(
                                    episodeCount
                                )
                            ) {
                                // Fetches the fast-ad config and hands it to UnlockFastAdCallback,
                                // which receives the activity twice, as with
                                // UnlockDramaDialogCallback above.
                                DataCenter.getInstance().getFastAdConfig(
                                    UnlockFastAdCallback(
                                        activity, activity, unLockEpisode
                                    )
                                )
                            } else {
                                // Counts that match neither source group fall back to the plain
                                // unlock dialog.
                                activity.unlockDramaDialogShow(unLockEpisode)
                            }
                        } else {
                            // Default for any operate mode other than 4 or 5.
                            activity.unlockDramaDialogShow(unLockEpisode)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Whether the next ticket position and the launch count have reached
         * the point where watching an ad is forced.
         */
        @JvmStatic
        fun checkWatchVideo(
            config: UserInfo2.FastAdConfig?
        ): Boolean {
            // A null config means no forced ad, and the method returns false.
            if (config != null) {
                // Without an interval the forced-ad rule cannot be evaluated, so this branch only
                // builds text and the method returns false.
                if (config.forceViewAdIntervalTimes == null) {
                    StringDecryptor.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                    val sb2 = StringBuilder().append(
                        StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    ).append(config.forceViewAdIntervalTimes).append(
                        StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    ).toString()
                } else {
                    StringDecryptor.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                    val sb2 = StringBuilder().append(
                        StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    ).append(config.forceViewAdIntervalTimes).append(
                        StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    ).toString()
                    StringDecryptor.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                    val sb4 =
                        StringBuilder().append("").append(config.forceViewAdStartRedPacketIndex).append(
                            StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            )
                        )
                            .toString()
                    val dramaIndex = DataCenter.getInstance().getDramaIndexByCache()
                    // Same rule as the popup position in invoke: cached ticket count, or 1 when
                    // missing, plus one.
                    val nextTicketIndex =
                        (dramaIndex?.userStatistics?.totalAddTicketTimes ?: 1) + 1
                    StringDecryptor.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                    val sb6 = StringBuilder().append(
                        StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    ).append(nextTicketIndex).append(
                        StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    ).toString()
                    // The launch count is checked only after the next ticket position reaches the
                    // configured start index.
                    if (nextTicketIndex >= config.forceViewAdStartRedPacketIndex) {
                        StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                        StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                        val launchCount = SettingsStore.instance.getLaunchCount()
                        StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                        val sb7 = StringBuilder().append(
                            StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            )
                        ).append(launchCount).toString()
                        // The else branch has already seen forceViewAdIntervalTimes as non-null.
                        // Example: start index 3 and interval 2 give a threshold of 4, so with a
                        // cached count of 2 (next index 3) the method returns true at launch count
                        // 4 and false at 3.
                        val threshold =
                            config.forceViewAdStartRedPacketIndex + config.forceViewAdIntervalTimes!! - 1
                        if (launchCount >= threshold) {
                            StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            )
                            val sb9 = StringBuilder().append(
                                StringDecryptor.decrypt(
                                    byteArrayOf(),
                                    byteArrayOf()
                                )
                            ).append(config.forceViewAdIntervalTimes).append(
                                StringDecryptor.decrypt(
                                    byteArrayOf(),
                                    byteArrayOf()
                                )
                            ).toString()
                            // The only path that returns true: both the ticket-position check and
                            // the launch-count check passed.
                            return true
                        }
                        StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                        val sb9 = StringBuilder().append(
                            StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            )
                        ).append(config.forceViewAdIntervalTimes).append(
                            StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            )
                        ).toString()
                    } else {
                        StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                        StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    }
                }
            }
            // Reached for a null config, a null interval, a ticket position below the start index,
            // or a launch count below the threshold.
            return false
        }

        @JvmStatic
        fun watchVideoUnlock(activity: DramaPlayActivity, episode: DramaItem.Episode) {
            // With no dramaItem, nothing happens, not even the loading indicator.
            activity.dramaItem?.let {
                activity.showLoadingWithAni()
                (activity.presenter as DramaPlayPresenter).watchUnlockMovieSkitAd(
                    it,
                    it.totalNum,
                    episode
                ) {
                    // Here it is the Boolean result of the ad, which shadows the drama item of the
                    // outer let.
                    if (it) {
                        StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                        StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                        // Resetting the launch count makes checkWatchVideo return false again
                        // until the count climbs back to its threshold.
                        SettingsStore.instance.resetLaunchCount()
                        activity.hideLoading()
                    } else {
                        StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                        StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                        // On failure the launch count is kept, so the forced-ad condition in
                        // checkWatchVideo still holds on the next check; the loading view switches
                        // to an auto-hiding message instead of being hidden directly.
                        activity.showLoadingAutoHide(
                            StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            )
                        )
                    }
                }
            }
        }
    }
}
