/*
 * Hands out main-looper Handlers; mHandler and invoke each build a new Handler on every call.
 */
package com.syvetor.drama.play

import android.os.Handler
import android.os.Looper

object BalanceNumHandlerProvider : () -> Handler {

// 显示金额逻辑
    val mHandler: () -> Handler = {
        Handler(Looper.getMainLooper())
    }

    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
