package com.syvetor.basis.componentprovider.syh.bean

/** A loaded, not yet shown ad of a slot: worth [amount], usable [validCount] more times. Highest amount sorts first. */
class ValidCache(val cacheId: Long, val slotId: String, val type: Int, val validCount: Int, val amount: Double) :
    Comparable<ValidCache> {

    override fun compareTo(other: ValidCache): Int =
        if (amount != other.amount) other.amount.compareTo(amount) else cacheId.compareTo(other.cacheId)
}
