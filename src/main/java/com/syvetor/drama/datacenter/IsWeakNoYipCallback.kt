/*
 * Passes the negation of the received flag to the wrapped callback.
 */
package com.syvetor.drama.datacenter

class IsWeakNoYipCallback(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit{
    override fun invoke(isYip: Boolean) {
        if (isYip){
            callback(false)
        } else {
            callback(true)
        }
    }
}
