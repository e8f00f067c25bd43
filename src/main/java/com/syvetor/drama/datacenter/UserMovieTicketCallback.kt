/*
 * Turns a Boolean completion into a main-thread call of a two-int callback, passing the
 * DataCenter's play status and current index in that order.
 */
package com.syvetor.drama.datacenter

import kotlin.jvm.internal.Lambda
import unnamed.MainThreadRunner

/**
 * 获取用户剧票结果回调
 */
class UserMovieTicketCallback : Lambda<Unit>, Function1<Boolean, Unit> {
    
    constructor(callback: Function2<Int, Int, Unit>, center: DataCenter) : super(1) {
        this.callback = callback
        this.center = center
    }
    
    val callback: Function2<Int, Int, Unit>
    val center: DataCenter
    
    companion object {
        private fun deliverResult(callback: Function2<Int, Int, Unit>, center: DataCenter) {
            val playStatus = center.getPlayStatus()
            val currentIndex = center.getCurrentIndex()
            callback.invoke(playStatus, currentIndex)
        }
    }
    
    /**
     * The Boolean is ignored. Both values are read inside the posted task, so they reflect the
     * center's state when the task runs.
     */
    override fun invoke(p1: Boolean) {
        MainThreadRunner.post {
            deliverResult(callback, center)
        }
    }
}
