/*
 * Lazily builds one shared ActivityContentFloatWindow and hands it out as FloatWindowApi through
 * both a property and a getter.
 */
package com.syvetor.drama.web

import com.syvetor.drama.windows.ActivityContentFloatWindow
import unnamed.FloatWindowApi

class DramaCommonWebView {

    companion object {
        internal val floatWindow by lazy {
            ActivityContentFloatWindow()
        }

        val instance: FloatWindowApi
            /**
             * The JVM name keeps this getter from clashing with getInstance().
             */
            @JvmName("instanceValue") get() = floatWindow

        fun getInstance(): FloatWindowApi = floatWindow
    }
}
