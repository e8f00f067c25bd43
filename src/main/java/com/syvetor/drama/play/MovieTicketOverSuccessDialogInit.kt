/*
 * Sets up the success dialog the activity passes in: the balance bean becomes its touch listener,
 * and the left callback shows the reward and posts BuyDoneEvent. The right callback shows the
 * reward and then leaves. show() comes last, so both callbacks are set first.
 */
package com.syvetor.drama.play

import unnamed.ActivityDialog
import unnamed.MovieTicketBalanceBean

class MovieTicketOverSuccessDialogInit(
    private val movieTicketBalanceBean: MovieTicketBalanceBean,
    private val activity: DramaPlayActivity
) : Function1<ActivityDialog, Unit> {

    override fun invoke(dialog: ActivityDialog) {
        dialog.touchListener = movieTicketBalanceBean
        dialog.leftTouchCallback = MovieTicketOverSuccessBalanceCallback(activity, movieTicketBalanceBean)
        dialog.rightTouchCallback = MovieTicketOverSuccessNavigateCallback(activity, movieTicketBalanceBean)
        dialog.show()
    }
}
