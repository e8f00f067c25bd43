package com.syvetor.drama.main

import com.syvetor.drama.util.UserUtil
import unnamed.AwardInfo
import unnamed.StringDecryptor

class ReceiveAwardCallback(
    private val success: Boolean,
    private val fragment: DramaMainFragment,
    private val receiveAwardBean: AwardInfo
) : Function1<Int, Unit> {

    override fun invoke(source: Int) {
        val userUtil = UserUtil
        when {
            userUtil.isSource1001(source) || userUtil.isSource1002(source) || userUtil.isSource1003(source) || userUtil.isSource1005(source) -> {
                if (success) {
                    fragment.showDoubleItSuccessRedEnvelopeViewDialog(receiveAwardBean)
                } else {
                    fragment.showNewUserTip(true)
                }
            }

            userUtil.isSource5(source) || userUtil.isSource6(source) || userUtil.isSource8(source) -> {
                if (success) {
                    fragment.showStrongNetEarnNewUserRedPocketSuccessDialog(receiveAwardBean, true)
                } else {
                    fragment.showNewUserTip(true)
                }
            }

            else -> {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                fragment.pageChangeForFloatWindow()
                fragment.showStrongNetEarnNewUserRedPocketSuccessDialog(
                    receiveAwardBean,
                    false
                )
            }
        }
    }
}
