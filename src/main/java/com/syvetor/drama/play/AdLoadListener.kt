/*
 * Turns ad load events into one callback, after the adapter's own handling runs: success passes
 * the held controller and an error passes null.
 */
package com.syvetor.drama.play

import unnamed.AdListenerAdapter
import unnamed.AdLoadController

class AdLoadListener(
    private val callback: (AdLoadController?) -> Unit,
    private val controller: AdLoadController
) : AdListenerAdapter() {
    override fun onSuccess() {
        super.onSuccess()
        callback(controller)
    }

    override fun onError(errorMsg: String?) {
        super.onError(errorMsg)
        callback(null)
    }
}
