package com.syvetor.basis.componentprovider.impl

import com.syvetor.basis.componentprovider.syh.ISyhService
import com.syvetor.basis.componentprovider.syh.bean.ValidCache

/** Loaded ads kept by slot until used up. */
class SyhService : ISyhService {
    private val caches = HashMap<String, MutableList<ValidCache>>()

    @Synchronized
    fun putCache(cache: ValidCache) {
        caches.getOrPut(cache.slotId) { ArrayList() }.add(cache)
    }

    @Synchronized
    override fun getValidCaches(slotId: String?, type: Int): List<ValidCache> =
        caches[slotId].orEmpty().filter { it.type == type && it.validCount > 0 }.sorted()
}
