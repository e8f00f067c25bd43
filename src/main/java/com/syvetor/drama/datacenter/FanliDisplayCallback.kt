/*
 * A non-empty convertFanli sends DataCenter's computeAdjustedValue of the balance to
 * dealShowFanli; otherwise a fixed string from StringDecryptor is sent.
 */
package com.syvetor.drama.datacenter

import android.text.TextUtils
import unnamed.UserInfo2.BalanceInfo
import unnamed.StringDecryptor

class FanliDisplayCallback(
    val convertFanli: String,
    val dealShowFanli: (String) -> Unit,
    val center: DataCenter,
) : (BalanceInfo) -> Unit{

    override fun invoke(balanceInfo: BalanceInfo) {
        if (!TextUtils.isEmpty(convertFanli)) {
            dealShowFanli.invoke(center.computeAdjustedValue(balanceInfo, convertFanli))
        } else {
            // dealShowFanli is called on both paths.
            dealShowFanli.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }

}
