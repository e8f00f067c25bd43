/*
 * Ignores the success flag and forwards the member goods configs from DataCenter's drama info, or
 * null when that info is null.
 */
package com.syvetor.drama.datacenter

import unnamed.UserInfo2.MemberInfo

class MemberGoodsCallback(
    val callback: (List<MemberInfo.MemberGoods>?) -> Unit,
    val center: DataCenter
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        val memberInfo = center.getDramaInfo()
        callback.invoke(memberInfo?.memberGoodsConfigs)
    }

}
