/*
 * Scans DataCenter's withdraw records for the first record with status 0 and type 3 whose first
 * condition is type 4 with targetNum at least the given level. That record, or null if none
 * matches, goes straight to withdrawInfo on the calling thread.
 */
package com.syvetor.drama.datacenter

import unnamed.UserInfo2.WithdrawInfo
import unnamed.UserInfo2.WithdrawInfo.WithdrawCondition
import unnamed.MovieTicketBalanceBean

class MaxWithdrawInfoFinder(
    val center: DataCenter,
    val withdrawInfo: (WithdrawInfo?) -> Unit,
    val movieTicketBalanceBean: MovieTicketBalanceBean
) : (Long, Int) -> Unit {

    override fun invoke(usingExp: Long, level: Int) {
        val withDrawRecords = center.getRecords()

        // Also answers null when the bean's level already reaches the given level, e.g. bean level
        // 4 with level 4.
        if (null == withDrawRecords || withDrawRecords.isEmpty() || movieTicketBalanceBean.level >= level) {
            withdrawInfo.invoke(null)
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
                // E.g. level 5 matches targetNum 5 or 8 but not 4.
                if (withdrawConditions[0].conditionType == 4 && withdrawConditions[0].targetNum >= level) {
                    withdrawInfo.invoke(currentWithdrawInfo)
                    return
                }
            }
        }
        withdrawInfo.invoke(null)
    }

}
