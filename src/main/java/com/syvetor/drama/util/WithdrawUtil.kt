/*
 * Fetches the current balance data and reports whether the balance has just crossed the withdrawal
 * minimum, passing back the minimum and the user withdraw info either way.
 */
package com.syvetor.drama.util

import com.syvetor.drama.datacenter.DataCenter
import unnamed.StringDecryptor
import unnamed.UserInfo2

object WithdrawUtil {
    private val logTag: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    fun isReachWithdrawThreshold(
        beforeAwardBalance: Double,
        callback: (Boolean, Double, UserInfo2.BalanceInfo.UserWithdrawInfo) -> Unit
    ) {
        DataCenter.getInstance().getBalanceInfo {
            getLogTag()
            // 日志内容，未输出
            val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + beforeAwardBalance +
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + it.withdrawMinMoney +
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + it.balance

            // True only when the balance before the award was below the minimum and the current
            // balance reaches it. Example: minimum 0.3, before 0.2, now 0.35 gives true; before
            // 0.3 gives false.
            if (
                beforeAwardBalance < it.withdrawMinMoney && it.withdrawMinMoney <= it.balance
            ) {
                callback.invoke(true, it.withdrawMinMoney, it.userWithdrawInfo)
            } else {
                callback.invoke(false, it.withdrawMinMoney, it.userWithdrawInfo)
            }
        }
    }

    fun getLogTag(): String {
        return this.logTag
    }
}
