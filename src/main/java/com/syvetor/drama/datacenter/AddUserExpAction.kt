/*
 * Adds addExp to the given exp, looks up the current level's exp range through DataCenter, then
 * saves the total with the level raised by at most one.
 */
package com.syvetor.drama.datacenter

class AddUserExpAction(
    val addExp: Long,
    val center: DataCenter,
) : (Long, Int) -> Unit {

    override fun invoke(maxExp: Long, curLevel: Int) {

        // E.g. 900 + 150 = 1050 reaches a (500, 1000) range, so level 3 becomes 4; a null range
        // never upgrades.
        val totalExp = maxExp + addExp

        // 总经验达到当前等级区间上限时升一级
        val callback = { rangePair: Pair<Long, Long>? ->
            val isUpgraded = rangePair != null && totalExp >= rangePair.second
            center.updateTicketInfo(totalExp, if (isUpgraded) curLevel + 1 else curLevel)
        }
        center.getExpRangeForLv(curLevel, callback)
    }
}
