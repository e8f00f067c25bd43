/*
 * Turns an integer status into a yes/no for the wrapped callback. Only 4 gives true, and every
 * other value gives false.
 */
package com.syvetor.drama.main

/**
 * 需要显示悬浮窗回调
 */
class NeedShowFloatWindowCallback(
    private val  callback:(Boolean)->kotlin.Unit
):((Int) -> Unit) {
    override fun invoke(p1: Int) {
        if (p1 == 4) callback(true)
        else callback(false)
    }

}
