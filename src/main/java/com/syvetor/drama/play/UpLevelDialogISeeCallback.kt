package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.BuyDoneEvent
import unnamed.DramaItem
import unnamed.DramaTrackUtils
import unnamed.MovieTicketBalanceBean
import unnamed.StringDecryptor

class UpLevelDialogISeeCallback(
    private val activity: DramaPlayActivity,
    private val episode: DramaItem.Episode,
    private val movieTicketBalanceBean: MovieTicketBalanceBean
) : Function1<Boolean, Unit> {
    
    override fun invoke(showUnLockMovieTicketDialogSucess: Boolean) {
        // The argument is checked before the guide test, so a true value requests the ticket even
        // when the test-8 guide would show.
        if (showUnLockMovieTicketDialogSucess) {
            val trackAdId = activity.dramaItem
            DramaTrackUtils.trackStatePopup51(
                trackAdId,
                activity.moduleName,
                activity.moduleOrder,
                activity.searchKeywords,
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            )
            
            // Set before the request, so the flag is already true when requestUserMovieTicket
            // runs; BuyDoneEvent is not posted on this path.
            activity.whenCanUserMovieTicketGotoWithdrawPage = true
            val presenter = activity.presenter as DramaPlayPresenter
            presenter.requestUserMovieTicket(episode, movieTicketBalanceBean)
        } else if (activity.withdrawGuideTest8ShowGuide()) {
            movieTicketBalanceBean.showLockedReward = true
            movieTicketBalanceBean.episode = episode
            activity.lastLockMovieTicketBalanceBean = movieTicketBalanceBean
            activity.dramaBalanceView.bindReward(null, null, null, movieTicketBalanceBean)
        } else {
            // For example, a false argument with the guide check also false lands here, the one
            // path that both tracks and posts BuyDoneEvent(1).
            val trackAdId = activity.dramaItem
            DramaTrackUtils.trackStatePopup51(
                trackAdId,
                activity.moduleName,
                activity.moduleOrder,
                activity.searchKeywords,
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            )
            EventBus.getDefault().post(BuyDoneEvent(1))
            val presenter = activity.presenter as DramaPlayPresenter
            presenter.requestUserMovieTicket(episode, movieTicketBalanceBean)
        }
    }
}
