/*
 * Writes the received code into the award, then posts it to the optional success callback on the
 * main thread.
 */
package com.syvetor.drama.datacenter

import unnamed.AwardInfo
import unnamed.MainThreadRunner

class ReceiveAward1Callback(val awardBean: AwardInfo, private val successCallback: ((AwardInfo) -> Unit)?) : (String) -> Unit {
    override fun invoke(awardCode: String) {
        awardBean.awardCode = awardCode
        MainThreadRunner.post {
            successCallback?.invoke(awardBean)
        }
    }
}
