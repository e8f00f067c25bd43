/*
 * Decides, after a movie ticket has been added for a channel, how the reward is shown and the
 * ticket balance is refreshed. invoke first checks whether the channel has a lottery flag or known
 * text, or whether the bean's ticketType is non-zero; if none holds, it does nothing. It then
 * builds a local handler that takes two screen locations. From the operate mode and the current
 * max withdraw info, that handler picks an ad dialog, a withdraw guide, an up-level dialog or a
 * plain reward animation. Lottery channels at certain episode counts run the handler at once with
 * null locations, and all others hand it to the activity's success dialog. Along the way the
 * bean's showWithdrawGuide, episode and balanceShown fields and several activity fields are
 * written for later readers.
 */
package com.syvetor.drama.play

import com.syvetor.drama.a.style.CPOnSPage
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserUtil
import org.greenrobot.eventbus.EventBus
import unnamed.BuyDoneEvent
import unnamed.DramaItem
import unnamed.MainThreadRunner
import unnamed.MovieTicketBalanceBean
import unnamed.StringDecryptor
import unnamed.TestGroupTexts

/**
 * Invoked with a channel; the bean, activity and episode are passed on unchanged to every callback
 * class it creates.
 */
class AddMovieTicketSuccessCallback(val movieTicketBalanceBean: MovieTicketBalanceBean, val activity: DramaPlayActivity, val episode: DramaItem.Episode) : (String?) -> Unit {
    override fun invoke(channel: String?) {
        // Any one of the three tests is enough; a ticketType of 0 with neither DataCenter match
        // leaves the screen untouched.
        if (DataCenter.getInstance().hasLotteryFlag(channel) ||
            DataCenter.getInstance().containsText(channel) || movieTicketBalanceBean.ticketType != 0) {
            // The two arrays are the ticket and red pocket icon locations handed to bindReward;
            // the direct lottery path below passes null for both.
            val successMovieTicketDramaDialogRunnable: (IntArray?, IntArray?) -> Unit = { ivMoveTickectLocation: IntArray?, ivRedPocketLocation: IntArray? ->
                // Operate modes 4 and 5 look up the withdraw level first; other modes finish right away
                OperateModeUtil.getInstance().getOperateMode { operateMode ->
                    if (operateMode == 4 || operateMode == 5) {
                        // A null result means there is no level-up to show, so one of three
                        // simpler paths runs and returns early; a non-null result drives the
                        // up-level dialog instead.
                        DataCenter.getInstance().findCurrentMaxWithdrawInfo(movieTicketBalanceBean) { withdrawInfo ->
                            if (withdrawInfo == null) {
                                // Matching channels get a loading state and an ad dialog whose
                                // callback takes over the follow-up; no bindReward or ticket
                                // request happens in this branch.
                                if (movieTicketBalanceBean.channel == StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) {
                                    activity.showLoading(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))

                                    activity.presenter.showDialogAdDefaultTimeout(
                                        activity,
                                        AddMovieTicketSuccessDialogCallback(
                                            activity,
                                            episode,
                                            movieTicketBalanceBean
                                        )
                                    )
                                } else if (activity.withdrawGuideTest8ShowGuide()) {//输出引导
                                    // The guide flag and episode are set on the bean, and the bean
                                    // is kept on the activity, before bindReward; unlike the next
                                    // branch, no BuyDoneEvent or ticket request is sent.
                                    movieTicketBalanceBean.showWithdrawGuide = true
                                    movieTicketBalanceBean.episode = episode
                                    activity.lastLockMovieTicketBalanceBean = movieTicketBalanceBean
                                    activity.dramaBalanceView.bindReward(
                                            activity.flAni,
                                            ivMoveTickectLocation,
                                            ivRedPocketLocation,
                                            movieTicketBalanceBean
                                        )
                                } else {
                                    activity.dramaBalanceView.bindReward(
                                        activity.flAni,
                                        ivMoveTickectLocation,
                                        ivRedPocketLocation,
                                        movieTicketBalanceBean
                                    )
                                    // Notifies subscribers and reloads the user's tickets after
                                    // the animation is bound.
                                    EventBus.getDefault().post(BuyDoneEvent(1))
                                    activity.presenter.requestUserMovieTicket(
                                        episode,
                                        movieTicketBalanceBean
                                    )
                                }
                                return@findCurrentMaxWithdrawInfo
                            };

                            //为升级显示弹窗
                            activity.upLevelDramaDialog.closeRunnable = (
                                UpLevelDialogCloseCallback(
                                    activity,
                                    movieTicketBalanceBean,
                                    episode
                                )
                            )
                            activity.upLevelDramaDialog.iSeeRunnable = (
                                UpLevelDialogISeeCallback(
                                    activity,
                                    episode,
                                    movieTicketBalanceBean
                                )
                            )
                            // Both dialog runnables are assigned before the dialog is refreshed
                            // and run, so its close and I-see actions reach the callbacks built
                            // for this bean and episode.
                            activity.upLevelDramaDialog.refreshWithdrawInfo(withdrawInfo)
                            MainThreadRunner.run(activity.upLevelDramaDialogRunnable)
                            if (movieTicketBalanceBean.channel == StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) {
                                // For the matching channel a prompt page with the unlock runnable
                                // is shown instead of a reward animation.
                                CPOnSPage.show(
                                    activity,
                                    TestGroupTexts.getPromptText(),
                                    AddMovieTicketSuccessUnlockRunnable(activity)
                                )
                            } else {
                                activity.dramaBalanceView.bindReward(
                                    activity.flAni,
                                    ivMoveTickectLocation,
                                    ivRedPocketLocation,
                                    movieTicketBalanceBean
                                )
                                // The up-level runnable, already run above, runs again right away
                                // and once more after an 800 ms delay.
                                MainThreadRunner.run(activity.upLevelDramaDialogRunnable)
                                MainThreadRunner.postDelayed(activity.upLevelDramaDialogRunnable, 800)
                            }
                        }
                    } else {
                        // Any mode other than 4 or 5 binds the reward, posts the event and
                        // requests tickets without looking up withdraw info.
                        activity.dramaBalanceView.bindReward(
                            activity.flAni,
                            ivMoveTickectLocation,
                            ivRedPocketLocation,
                            movieTicketBalanceBean
                        )
                        EventBus.getDefault().post(BuyDoneEvent(1))
                        activity.presenter.requestUserMovieTicket(episode, movieTicketBalanceBean)
                    }
                }
            }
            if (DataCenter.getInstance().hasLotteryFlag(channel)) {
                val episodeCount = DataCenter.getInstance().getEpisodeCount()
                // Only lottery channels whose episode count passes one of the three source checks
                // take this direct path; the others fall through to the success dialog.
                if (UserUtil.isSource6(episodeCount) ||
                    UserUtil.isSource8(episodeCount) ||
                    UserUtil.isSource10(episodeCount)
                ) {
                    // Both branches mark the balance shown, bind the reward without locations and
                    // run the handler with nulls; only the branch without the guide first posts
                    // the event and requests tickets.
                    if (activity.withdrawGuideTest8ShowGuide()) {
                        movieTicketBalanceBean.balanceShown = true
                        activity.dramaBalanceView.bindReward(
                            activity.flAni,
                            null,
                            null,
                            movieTicketBalanceBean
                        )
                        successMovieTicketDramaDialogRunnable(null, null)
                    } else {
                        EventBus.getDefault().post(BuyDoneEvent(1))
                        activity.presenter.requestUserMovieTicket(episode, movieTicketBalanceBean)
                        movieTicketBalanceBean.balanceShown = true
                        activity.dramaBalanceView.bindReward(
                            activity.flAni,
                            null,
                            null,
                            movieTicketBalanceBean
                        )
                        successMovieTicketDramaDialogRunnable(null, null)
                    }
                    // Returning here keeps the success dialog from also showing.
                    return
                }
            }

            // The handler is wrapped together with the channel and context so the success dialog
            // can invoke it later.
            activity.successMovieTicketDramaDialog(
                AddMovieTicketSuccessLambda1(
                    movieTicketBalanceBean,
                    channel,
                    activity,
                    episode,
                    successMovieTicketDramaDialogRunnable
                )
            )
        }
    }
}
