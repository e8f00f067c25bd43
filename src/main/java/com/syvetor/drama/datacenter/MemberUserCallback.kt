/*
 * Reports true exactly when DataCenter's getDramaInfo returns non-null; the success flag is
 * ignored.
 */
package com.syvetor.drama.datacenter

class MemberUserCallback(
    val callback: (Boolean) -> Unit,
    val center: DataCenter
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        callback.invoke(center.getDramaInfo() != null)
    }

}
