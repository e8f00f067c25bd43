/*
 * Each invoke returns a new Handler on the main Looper, so posted work runs on the UI thread.
 */
package com.syvetor.drama.innerbuy

import android.os.Handler
import android.os.Looper
import kotlin.jvm.functions.Function0

object DramaInnerBuyFragmentBLoadingV2DialogNoADHandler: Function0<Handler> {
    override fun invoke(): Handler {
         return Handler(Looper.getMainLooper())
    }
}
