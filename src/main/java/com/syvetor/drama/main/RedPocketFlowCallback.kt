/*
 * Starts the new-user red pocket flow only when the Boolean result is true, and ignores the Int.
 * On the main service it shows a loading view, records the current time and requests a load with a
 * loading callback and a dialog action. It then registers an action that runs after the ad.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.basis.componentprovider.ComponentManager
import unnamed.StringDecryptor

/**
 * 红包流程回调
 */
class RedPocketFlowCallback(
   private  val  holder:DramaMainPresenter,
   private val activity:Activity
):((Boolean, Int) -> kotlin.Unit) {
    override fun invoke(p1: Boolean, p2: Int) {
        if (p1){
            ComponentManager.getInstance().mainService.post {
                holder.view?.showNewUserRedPocketLoadingView()
                holder.recordShowTime(System.currentTimeMillis())//记录当前时间
                //领取红包，并在之后展示新人红包dialog
                holder.requestLoad(activity,StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()),ShowRedPocketLoadingCallback(holder) ,ShowRedPocketDialogAction(holder))
                holder.afterLoad(ShowRedPocketAfterAdAction(holder))
            }
        }
    }

}
