/*
 * Animates the reward balance flying from the start position to the target inside the activity's
 * animation layer, then requests the operate mode, whose result ReceiveAwardBalanceResultCallback
 * handles with the same balance bean.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.OperateModeUtil
import unnamed.MovieTicketBalanceBean

class  ReceiveAwardBalanceAnimCallback(private val activity:DramaPlayActivity,private val movieTicketBalanceBean:MovieTicketBalanceBean) : (IntArray?,IntArray?) -> Unit {
    override fun invoke(startLocation:IntArray?,targetLocation:IntArray?){
        //余额动画--从起点--飞到--目标位置
        activity.dramaBalanceView.bindReward(
            activity.flAni,
            startLocation,
            targetLocation,
            movieTicketBalanceBean
        )
        //获取运营模式
        OperateModeUtil.getInstance().getOperateMode(ReceiveAwardBalanceResultCallback(movieTicketBalanceBean,activity))
    }

}
