/*
 * Supplies main-thread Handlers for tips; handler and invoke each create a new instance per call.
 */
package com.syvetor.drama.play

import android.os.Handler
import android.os.Looper

object NoFullTipHandlerProvider : () -> Handler {

// 提示用的主线程 Handler
    val handler: () -> Handler = {
        Handler(Looper.getMainLooper())
    }

    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
