/*
 * Completes a pending index load for DataCenter. On success it stamps the current time. Then, on
 * the main thread, it hands the outcome to every queued callback, empties the queue and clears the
 * loading flag.
 */
package com.syvetor.drama.datacenter

import android.os.SystemClock

import unnamed.MainThreadRunner
import unnamed.StringDecryptor

class DataCenterRequestIndexNeedConfigSuccess(
    private val center: DataCenter
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            // Only a successful load stamps the time, and elapsedRealtime keeps the value
            // unaffected by wall-clock changes.
            DataCenter.setCacheDuration(center, SystemClock.elapsedRealtime())
        }
        MainThreadRunner.runOnMainThread({
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            // Notify every pending callback, then reset the pending state
            val iterator = DataCenter.getCurrentIndex(center).iterator()
            while (iterator.hasNext()) {
                val callback = iterator.next()
                callback?.let {
                    // Each non-null callback gets its own posted Runnable carrying the same
                    // success value, and null entries are skipped.
                    MainThreadRunner.post(Runnable {
                        it.invoke(success)
                    })
                }
            }
            DataCenter.getCurrentIndex(center).clear()
            DataCenter.getLoading(center).set(false)
        }, true)
    }
}
