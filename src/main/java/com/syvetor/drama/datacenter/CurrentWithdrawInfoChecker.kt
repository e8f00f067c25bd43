/*
 * Finds the first record with status 0 and type 3 whose first condition is type 4 and whose target
 * the given level has reached, then reports that record or null. Every outcome goes through
 * MainThreadRunner, so withdrawInfoFun runs on the main thread, and usingExp is never read.
 */
package com.syvetor.drama.datacenter

import unnamed.UserInfo2.WithdrawInfo
import unnamed.UserInfo2.WithdrawInfo.WithdrawCondition
import unnamed.MainThreadRunner

class CurrentWithdrawInfoChecker(
    val center: DataCenter,
    val withdrawInfoFun: (WithdrawInfo?) -> Unit
) : (Long, Int) -> Unit {

    override fun invoke(usingExp: Long, level: Int) {
        val withDrawRecords = center.getRecords()

        if (null == withDrawRecords || withDrawRecords.isEmpty()) {
            MainThreadRunner.runOnMainThread{
                withdrawInfoFun.invoke(null)
            }
            return
        }

        for ((index, value) in withDrawRecords.withIndex()) {
            val currentWithdrawInfo = value
            if (currentWithdrawInfo.withdrawStatus == 0 && currentWithdrawInfo.type == 3) {
                val withdrawConditions: MutableList<WithdrawCondition>? =
                    currentWithdrawInfo.withdrawConditions
                if (null == withdrawConditions || withdrawConditions.isEmpty()) {
                    continue
                }
                // Only the first condition is checked, e.g. level 5 matches targetNum 5 but not 6,
                // and the loop moves on.
                if (withdrawConditions[0].conditionType == 4 && level >= withdrawConditions[0].targetNum) {
                    MainThreadRunner.runOnMainThread {
                        withdrawInfoFun.invoke(currentWithdrawInfo)
                    }
                    return
                }
            }
        }
        // Reached when no record matches, so the callback still gets null.
        MainThreadRunner.runOnMainThread {
            withdrawInfoFun.invoke(null)
        }
    }

}
