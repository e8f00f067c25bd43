/*
 * Decides what follows the end-of-drama step from its boolean argument. When it is true, the
 * activity's dramaOverDramaDialog gets a close action and an open action before it is shown. The
 * close action posts BuyDoneEvent(1); the open action routes to an ARouter path with one string
 * extra and finishes the activity. Otherwise the bean is marked for success and the ticket success
 * dialog opens, set up by MovieTicketOverSuccessDialogInit.
 */
package com.syvetor.drama.play

import com.alibaba.android.arouter.launcher.ARouter
import org.greenrobot.eventbus.EventBus
import unnamed.BuyDoneEvent
import unnamed.MovieTicketBalanceBean
import unnamed.StringDecryptor

class MovieTicketOverSuccessDialogListener(
    private val activity: DramaPlayActivity,
    private val movieTicketBalanceBean: MovieTicketBalanceBean
) : Function1<Boolean, Unit> {

    override fun invoke(hasOpenVideo: Boolean) {
        if (hasOpenVideo) {
            activity.dramaOverDramaDialog.closeRunnable = (Runnable {
                EventBus.getDefault().post(BuyDoneEvent(1))
            })
            activity.dramaOverDramaDialog.openRunnable = (Runnable {
                ARouter.getInstance().build(
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                )
                    .withString(
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    ).navigation()
                activity.finish()
            }
            )
            activity.dramaOverDramaDialog.show()
        } else {
            // With a ticket count of zero, nothing is shown and showSuccess stays untouched; this
            // check runs only when hasOpenVideo is false.
            if (movieTicketBalanceBean.ticketCount == 0) {
                return
            }
            movieTicketBalanceBean.showSuccess = true
            activity.successMovieTicketDramaDialog(
                MovieTicketOverSuccessDialogInit(movieTicketBalanceBean, activity)
            )
        }
    }
}
