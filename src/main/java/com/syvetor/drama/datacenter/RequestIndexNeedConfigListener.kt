/*
 * Handles the outcome of a request and tells the callback whether the data it needs is ready. On
 * success, one of three paths runs. If the DataCenter cache check passes for this timestamp, true
 * is posted to the main thread. Otherwise the first caller to win the center's loading flag queues
 * the callback and starts requestDramas. A caller that finds a load already running posts a retry.
 * On error, false is posted.
 */
package com.syvetor.drama.datacenter

import unnamed.MainThreadRunner
import unnamed.RequestListener
import unnamed.StringDecryptor
import unnamed.UserInfo2

class RequestIndexNeedConfigListener(
    val timestamp: Long,
    val center: DataCenter,
    val callback: Function1<Boolean, Unit>
) : RequestListener {
    
    companion object {
        private fun invokeCallback(n: Function1<Boolean, Unit>) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            n.invoke(true)
        }
        
        private fun invokeCallbackLater(n: Function1<Boolean, Unit>) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            n.invoke(true)
        }
        
        /**
         * Reports true on the main thread only when no load is running and
         * isCacheExpired(Long.MAX_VALUE) holds. Otherwise the callback joins pendingCallbacks, the
         * same list the loading path in onSuccess adds to.
         */
        private fun retryWhenReady(center: DataCenter, n: Function1<Boolean, Unit>) {
            if (!center.getLoading().get() && center.isCacheExpired(Long.MAX_VALUE)) {
                MainThreadRunner.post {
                    invokeCallbackLater(n)
                }
            } else {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                center.pendingCallbacks().add(n)
            }
        }
    }
    
    override fun onSuccess(info: UserInfo2?) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val key = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + timestamp
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // The check uses this listener's timestamp; when it passes, true is posted without any new
        // request.
        if (center.isCacheExpired(timestamp)) {
            MainThreadRunner.post {
                invokeCallback(callback)
            }
        } else if (center.getLoading().compareAndSet(false, true)) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            center.pendingCallbacks().add(callback)
            center.requestDramas(true, DataCenterRequestIndexNeedConfigSuccess(center))
        } else {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            MainThreadRunner.postFlag({ retryWhenReady(center, callback) }, true)
        }
    }
    
    /**
     * Every failure reports false on the main thread, and the message is not used.
     */
    override fun onError(message: String?) {
        MainThreadRunner.post { callback.invoke(false) }
    }
}
