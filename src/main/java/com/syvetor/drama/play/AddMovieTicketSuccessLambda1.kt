package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.drama.util.UserUtil
import org.greenrobot.eventbus.EventBus
import unnamed.ActivityDialog
import unnamed.BuyDoneEvent
import unnamed.DramaAnalytics
import unnamed.DramaItem
import unnamed.DramaTrackUtils
import unnamed.MovieTicketBalanceBean
import unnamed.StringDecryptor

class AddMovieTicketSuccessLambda1(
    private val movieTicketBalanceBean: MovieTicketBalanceBean,
    private val lotteryFlag: String?,
    private val activity: DramaPlayActivity,
    private val episode: DramaItem.Episode,
    private val successMovieTicketDramaDialogRunnable: (IntArray, IntArray) -> Unit
) : Function1<ActivityDialog, Unit> {
    
    override fun invoke(successMovieTicketDramaDialog: ActivityDialog) {
        val dataCenter = DataCenter.getInstance()
        // Statistics, withdraw guide test group and withdraw state are fetched one after another before the dialog shows
        dataCenter.requestUserStatisticalData { userStatisticalData ->
            UserUtil.needShowNewUserRedPocket { showRedPocket, withdrawGuideTest ->
                dataCenter.currentBalanceCouldWithDraw { canWithdraw ->
                    var withdrawGuideShown = false

                    if (userStatisticalData.totalAddTicketTimes <= 1 &&
                        canWithdraw &&
                        UserUtil.isSource3(withdrawGuideTest)
                    ) {
                        withdrawGuideShown = true
                        movieTicketBalanceBean.withdrawGuideShown = true
                    }
                    
                    val isInLotteryList = dataCenter.hasLotteryFlag(lotteryFlag)
                    
                    val showMovieTicketBalance = if (isInLotteryList) {
                        val episodeCount = dataCenter.getEpisodeCount()
                        (UserUtil.isSource5(episodeCount) ||
                         UserUtil.isSource7(episodeCount) ||
                         UserUtil.isSource9(episodeCount)) &&
                        movieTicketBalanceBean.actionType == StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    } else {
                        false
                    }
                    
                    successMovieTicketDramaDialog.touchListener = movieTicketBalanceBean
                    
                    val isMatchGroup = UserGroupTestManager.getInstance().isSessionMatch()
                    successMovieTicketDramaDialog.leftTouchCallback = (MovieTicketLeftTouchCallback(
                        activity, isMatchGroup, withdrawGuideShown, episode, movieTicketBalanceBean, successMovieTicketDramaDialogRunnable
                    ))
                    
                    successMovieTicketDramaDialog.rightTouchCallback = (MovieTicketRightTouchCallback(
                        withdrawGuideShown, activity, isMatchGroup, episode, movieTicketBalanceBean, successMovieTicketDramaDialogRunnable
                    ))
                    
                    EventBus.getDefault().post(BuyDoneEvent(0))
                    
                    val trackAdId = activity.dramaItem
                    DramaTrackUtils.trackPopup50(
                        trackAdId,
                        activity.moduleName,
                        activity.moduleOrder,
                        activity.searchKeywords,
                        if (isMatchGroup) StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        else StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    )
                    
                    successMovieTicketDramaDialog.show()
                    
                    if (withdrawGuideShown) {
                        activity.dramaBalanceView.bindReward(activity.flAni, null, null, movieTicketBalanceBean)
                        DramaAnalytics.trackPopShow(
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                            activity.dramaItem
                        )
                    } else if (showMovieTicketBalance) {
                        if (movieTicketBalanceBean.actionType == StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) {
                            activity.dramaBalanceView.bindReward(activity.flAni, null, null, movieTicketBalanceBean)
                        }
                        DramaAnalytics.trackPopShow(
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                            activity.dramaItem
                        )
                    } else {
                        DramaAnalytics.trackPopShow(
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                            activity.dramaItem
                        )
                    }
                    
                    val presenter = activity.presenter as DramaPlayPresenter
                    presenter.checkShowUnLockSuccessAd()
                }
            }
        }
    }
}
