/*
 * Hands the first item of a result list to the success callback on the main thread; null or empty
 * lists yield null.
 */
package com.syvetor.drama.datacenter

import unnamed.DramaItem
import unnamed.MainThreadRunner

class DramaDetailCallback(private val successCallback: (DramaItem?) -> Unit) : (List<DramaItem>?) -> Unit {
    override fun invoke(dramaItemNullableList: List<DramaItem>?) {
        //回调在主线程中执行
        MainThreadRunner.post {
            if (dramaItemNullableList.isNullOrEmpty()) {
                successCallback(null)
                return@post
            }
            successCallback(dramaItemNullableList[0])
        }
    }
}
