/*
 * Wraps one ad slot in a load controller that reports each successful load through the constructor
 * callback and retries a failed load after a fixed delay on the main thread. The request is built
 * once in init, so it uses the slotId value from construction time. attachAndLoad shows the
 * current ad and then requests the next one.
 */
package com.syvetor.drama.a

import android.app.Activity
import android.os.Handler
import android.os.Looper
import unnamed.AdListenerAdapter
import unnamed.AdLoadController
import unnamed.AdRequestBuilder
import unnamed.AppHelper
import unnamed.PriceQuote

class AHighEcpmDramaA(var slotId: String, var callback: (dramaA: AHighEcpmDramaA) -> Unit) {

    companion object {
        /**
         * One minute: 60 × 1000 ms between a failed load and its retry.
         */
        private const val CHECK_DELAY_MS = 60 * 1000L
    }

    private var adLoader: AdLoadController

    /**
     * Created on the first failure and bound to the main looper, so retries run on the UI thread.
     */
    private val checkEcpmHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    init {
        val builder = AdRequestBuilder()
        builder.setContext(AppHelper.getApplication())
        builder.setSlotId(slotId)
        builder.setEnabled(true)
        val listener = object : AdListenerAdapter() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                // Passes the wrapper itself rather than the ad, so listeners read the result
                // through getAd.
                callback(this@AHighEcpmDramaA)
            }

            // Each failure schedules one more retry, so a slot that keeps failing retries every
            // minute without limit.
            override fun onAdFailed(id: String?) {
                super.onAdFailed(id)
                // Retry loading after a delay
                checkEcpmHandler.postDelayed({ load() }, CHECK_DELAY_MS)
            }
        }
        builder.setAdListener(listener)
        adLoader = AdLoadController(builder)
    }

    private var listener: AdListenerAdapter? = null

    fun getAd(): PriceQuote? {
        return adLoader.getAdInfo()
    }

    fun load() {
        adLoader.loadDefault()
    }

    fun attachAndLoad(activity: Activity) {
        adLoader.show(activity)
        load()

    }
}
