/*
 * Serves as the close action of the level-up dialog. It records a popup tracking event with the
 * activity's drama item, module name, order and search keywords, then posts BuyDoneEvent(1),
 * whatever the Boolean says.
 */
package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.BuyDoneEvent
import unnamed.DramaTrackUtils
import unnamed.StringDecryptor

//关闭回调
class  ReceiveAwardCloseCallback(private val activity:DramaPlayActivity): (Boolean) -> Unit {
    override fun invoke(it:Boolean) {
        DramaTrackUtils.trackStatePopup51(activity.dramaItem,activity.moduleName,activity.moduleOrder,activity.searchKeywords,StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        EventBus.getDefault().post(BuyDoneEvent(1))
    }
}
