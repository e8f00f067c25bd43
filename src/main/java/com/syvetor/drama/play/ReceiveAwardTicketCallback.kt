/*
 * Sets up and shows the reward dialog once the withdraw check returns. It derives three flags from
 * couldDraw and withdrawGuideTest and attaches touch handlers that hold those same flag
 * references. It then posts BuyDoneEvent(0), tracks the popup, shows the dialog and requests the
 * operate mode for ReceiveAward1BalanceHandler, which shares the flags too.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserUtil
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import unnamed.ActivityDialog
import unnamed.BuyDoneEvent
import unnamed.DramaTrackUtils
import unnamed.MovieTicketBalanceBean
import unnamed.StringDecryptor

class ReceiveAwardTicketCallback(private val movieTicketBalanceBean:MovieTicketBalanceBean,private val withdrawGuideTest:Int,private val dialog:ActivityDialog,private val activity:DramaPlayActivity) : (Boolean) -> Unit {
        override fun invoke(couldDraw:Boolean) {
        // This takes its value from the global guide type first; the source checks below may reset
        // it to false.
        movieTicketBalanceBean.guideTypeTwo = ( UserUtil.guideType == 2 )
        // shared with the dialog and mode callbacks, which see later changes
        val showDialog = Ref.BooleanRef()
        val startWithdrawPage = Ref.BooleanRef()
        val startWithdrawCash = Ref.BooleanRef()
        if (couldDraw) {
            // The withdraw page flag is set only when couldDraw is true and isSource1,
            // isSource1003 or isSource3 matches.
            if (UserUtil.isSource1(withdrawGuideTest) || UserUtil.isSource1003(withdrawGuideTest) || UserUtil.isSource3(withdrawGuideTest)) {
                startWithdrawPage.element = true
            }
            // Source 1003 also sets the cash flag, drops guide type two and marks the bean as
            // withdraw done.
            if (UserUtil.isSource1003(withdrawGuideTest)){
                startWithdrawCash.element = true
                movieTicketBalanceBean.guideTypeTwo = false
                movieTicketBalanceBean.isWithdrawDone = true
            }
        }
        // This check runs even when couldDraw is false, so it can override guideTypeTwo after the
        // branch above.
        if (UserUtil.isSource4(withdrawGuideTest) || UserUtil.isSource9(withdrawGuideTest) || UserUtil.isSource10(withdrawGuideTest)){
            showDialog.element = true
            movieTicketBalanceBean.guideTypeTwo = false
            movieTicketBalanceBean.isWithdrawDone = true
        }

        dialog.touchListener = movieTicketBalanceBean
        val anim = ReceiveAwardBalanceAnimCallback(activity, movieTicketBalanceBean)
        // Both touch sides get the same refs and animation callback, so each reads the flags as
        // they stand when touched.
        dialog.leftTouchCallback = ReceiveAward1ModeHandler(activity,startWithdrawCash,showDialog,startWithdrawPage,anim)
        dialog.rightTouchCallback = ReceiveAward1ModeHandlerTwo(activity,startWithdrawCash,showDialog,startWithdrawPage,anim)
        EventBus.getDefault().post(BuyDoneEvent(0))

        DramaTrackUtils.trackPopup50(activity.dramaItem,activity.moduleName,activity.moduleOrder,activity.searchKeywords,StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        dialog.show()

        //获取运营模式
        OperateModeUtil.getInstance().getOperateMode(ReceiveAward1BalanceHandler(activity,movieTicketBalanceBean,startWithdrawCash,showDialog,startWithdrawPage))
    }

}
