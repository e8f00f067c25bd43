package com.syvetor.drama.play.csj

import android.os.Handler
import android.os.Looper

/**
 * Factory implementation of [Function0]<[Handler]> for [CSJDramaPlayFragment].
 */
object VideoStatusChangeHandlerFactory : Function0<Handler> {

    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
