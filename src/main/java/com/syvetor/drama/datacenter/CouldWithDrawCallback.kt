/*
 * Decides whether a withdrawal is allowed: null withdraw info answers false at once, otherwise the
 * balance is fetched and compared with the withdraw amount.
 */
package com.syvetor.drama.datacenter

import unnamed.UserInfo2.BalanceInfo
import unnamed.UserInfo2.WithdrawInfo
import unnamed.DecimalMath

class CouldWithDrawCallback(
    val couldWithDrawFun: (Boolean) -> Unit,
    val center: DataCenter
) : (WithdrawInfo?) -> Unit{

    override fun invoke(withdrawInfo: WithdrawInfo?) {
        if (null == withdrawInfo) {
            couldWithDrawFun.invoke(false)
            return
        }
        val callbackFun: (BalanceInfo) -> Unit = {
            //提现金额不超过余额时才可提现
            if(DecimalMath.isGreater(withdrawInfo.amount, it.showBalance)){
                couldWithDrawFun.invoke(false)
            } else {
                couldWithDrawFun.invoke(true)
            }
        }
        center.getBalanceInfo(callbackFun)
    }

}
