package com.syvetor.basis.componentprovider.syh

import com.syvetor.basis.componentprovider.syh.bean.ValidCache

/** Loaded ads kept for later use, by slot. */
interface ISyhService {
    /** The still valid cached ads of [slotId] of ad [type], best first. */
    fun getValidCaches(slotId: String?, type: Int): List<ValidCache>
}
