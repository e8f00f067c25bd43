/*
 * Callback that takes a guide flag, a balance and optional withdraw info. Only when the flag is
 * true does it track a threshold event, store the guide type in DataCenter and request data for
 * that type.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.model.DramaNetModel
import com.syvetor.drama.util.WithdrawUtil
import unnamed.EventTracker2
import unnamed.StringDecryptor
import unnamed.UserInfo2

val WithdrawThresholdCheck: (Boolean, Double, UserInfo2.BalanceInfo.UserWithdrawInfo?) -> Unit =
    { needGuide, balance, userWithdrawInfo ->
        WithdrawUtil
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + needGuide
        if (needGuide) {
            // The type is one more than reachMinWithdrawTimes, and null info counts as 0. For
            // example, 2 gives type 3 and null gives 1.
            val type = (userWithdrawInfo?.reachMinWithdrawTimes ?: 0) + 1
            EventTracker2.trackWithdrawalThreshold(
                type,
                balance,
                userWithdrawInfo?.withdrawTimes ?: 0
            )
            // The tracker, DataCenter and the network request all get the same type.
            DataCenter.getInstance().setWithdrawGuide(type)
            DramaNetModel.getInstance().requestWithType(type)
        }
    }
