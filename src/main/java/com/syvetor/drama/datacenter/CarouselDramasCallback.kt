/*
 * Ignores the success flag and forwards DataCenter's carousel drama list, or null when
 * getDramaInfo returns null.
 */
package com.syvetor.drama.datacenter

import unnamed.UserInfo2.ConfigInfo

class CarouselDramasCallback(
    val callback: (List<ConfigInfo.RecommendDrama>?) -> Unit,
    val center: DataCenter
) :  (Boolean) -> Unit
{

    override fun invoke(success: Boolean) {
        val memberInfo = center.getDramaInfo()
        callback.invoke(memberInfo?.carouselDramas)
    }


}
