package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.ActivityDialog
import unnamed.BuyDoneEvent
import unnamed.DramaItem
import unnamed.MovieTicketBalanceBean

/** 加影票成功弹窗：两个按钮都把影票/余额飞到顶部栏 */
class AddMovieTicketSuccessDialogAction(
    private val movieTicketBalanceBean: MovieTicketBalanceBean,
    private val channel: String?,
    private val activity: DramaPlayActivity,
    private val episode: DramaItem.Episode,
    private val successMovieTicketDramaDialogRunnable: (IntArray?, IntArray?) -> Unit
) : (ActivityDialog) -> Unit {
    override fun invoke(dialog: ActivityDialog) {
        movieTicketBalanceBean.episode = episode
        dialog.touchListener = movieTicketBalanceBean
        dialog.leftTouchCallback = successMovieTicketDramaDialogRunnable
        dialog.rightTouchCallback = successMovieTicketDramaDialogRunnable
        EventBus.getDefault().post(BuyDoneEvent(0))
        dialog.show()
    }
}
