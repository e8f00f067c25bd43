/*
 * Shows a balance: a non-empty convertBalance sends DataCenter's formatted text to
 * dealShowBalance, otherwise a fixed string from StringDecryptor is sent.
 */
package com.syvetor.drama.datacenter

import android.text.TextUtils
import unnamed.UserInfo2.BalanceInfo
import unnamed.StringDecryptor

class BalanceDisplayCallback(
    val convertBalance: String,
    val dealShowBalance: (String) -> Unit,
    val center: DataCenter
) : (BalanceInfo) -> Unit{

    override fun invoke(balanceInfo: BalanceInfo) {
        if (!TextUtils.isEmpty(convertBalance)) {
            dealShowBalance.invoke(center.formatBalanceText(balanceInfo, convertBalance))
        } else {
            // dealShowBalance is still called on this path, so the caller always gets a value.
            dealShowBalance.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }

}
