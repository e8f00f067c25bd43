package com.syvetor.basis.componentprovider.impl

import com.syvetor.basis.componentprovider.syh.ISyhService
import com.syvetor.basis.componentprovider.syh.bean.ValidCache
import unnamed.AdComponent

/** Loaded ads kept by slot until shown: each one usable once, worth its price, of its source's type. */
class SyhService : ISyhService {
    private val caches = HashMap<String, MutableList<ValidCache>>()

    @Synchronized
    override fun putCache(slotId: String?, ad: AdComponent) {
        removeCache(ad)
        val info = ad.getAdInfo()
        val slot = slotId ?: ""
        caches.getOrPut(slot) { ArrayList() }
            .add(ValidCache(System.identityHashCode(ad).toLong(), slot, info.adSourceType?.type ?: 0, 1, info.price))
    }

    @Synchronized
    override fun removeCache(ad: AdComponent) {
        caches.values.forEach { list -> list.removeAll { it.cacheId == System.identityHashCode(ad).toLong() } }
    }

    @Synchronized
    override fun getValidCaches(slotId: String?, type: Int): List<ValidCache> =
        caches[slotId].orEmpty().filter { it.type == type && it.validCount > 0 }.sorted()
}
