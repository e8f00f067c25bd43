/*
 * Scans the data center's withdraw records in order. It posts to the main thread the first record
 * with status 0, type 3 and a first condition of type 4 whose target exceeds the given threshold,
 * or null if none matches.
 */
package com.syvetor.drama.datacenter

import unnamed.MainThreadRunner
import unnamed.UserInfo2

class NextBalanceWithdrawCallback(private val dataCenter: DataCenter, private val withdrawInfoFun: (UserInfo2.WithdrawInfo?) -> Unit) : (Long, Int) -> Unit {


    override fun invoke(thresholdInMD5: Long, thresholdInLong: Int) {
        val withdrawInfoList = dataCenter.getRecords()
        if (withdrawInfoList.isNullOrEmpty()) {
            MainThreadRunner.post {
                withdrawInfoFun.invoke(null)
            }
            return
        }
        for (info in withdrawInfoList) {
            if (info.withdrawStatus == 0 && info.type == 3) {
                if (info.withdrawConditions == null) continue
                if (info.withdrawConditions.isEmpty()) continue
                // Only the first condition of each record is checked.
                val conditionInfo = info.withdrawConditions[0]
                if (conditionInfo.conditionType == 4) {
                    val testVal = conditionInfo.targetNum
                    // The comparison is strict: with a threshold of 100, a target of 100 is
                    // skipped and 101 matches.
                    if (testVal > thresholdInLong) {
                        MainThreadRunner.post {
                            withdrawInfoFun.invoke(info)
                        }
                        return
                    }
                }
            }
        }
        MainThreadRunner.post {
            withdrawInfoFun.invoke(null)
        }
        return
    }
}
