package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.BuyDoneEvent
import unnamed.DramaTrackUtils
import unnamed.StringDecryptor

class ReceiveAwardISeeCallback(private val activity:DramaPlayActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean)  {
        // On true no BuyDoneEvent is posted here, so the flow stays open until the activity acts
        // on the flag.
        if (it){
            DramaTrackUtils.trackStatePopup51(activity.dramaItem,activity.moduleName,activity.moduleOrder,activity.searchKeywords,StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            //置顶页展示提现页
            activity.whenCanUserMovieTicketGotoWithdrawPage = true
        }else{
            DramaTrackUtils.trackStatePopup51(activity.dramaItem,activity.moduleName,activity.moduleOrder,activity.searchKeywords,StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            EventBus.getDefault().post(BuyDoneEvent(1))
        }
    }
}
