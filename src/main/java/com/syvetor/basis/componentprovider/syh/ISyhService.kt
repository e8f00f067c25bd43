package com.syvetor.basis.componentprovider.syh

import com.syvetor.basis.componentprovider.syh.bean.ValidCache
import unnamed.AdComponent

/** Loaded ads kept for later use, by slot. */
interface ISyhService {
    /** The still valid cached ads of [slotId] of ad [type], best first. */
    fun getValidCaches(slotId: String?, type: Int): List<ValidCache>

    /** Keeps [ad], just loaded for [slotId], until it is shown. */
    fun putCache(slotId: String?, ad: AdComponent)

    /** [ad] was shown: it is kept no more. */
    fun removeCache(ad: AdComponent)
}
