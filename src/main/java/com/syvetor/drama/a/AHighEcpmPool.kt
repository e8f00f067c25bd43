/*
 * Process-wide singleton that owns four ad-slot wrappers and forwards their load events to
 * registered listeners. All wrappers share one callback that calls each listener in registration
 * order, so a listener added after a load misses that event. getValidCaches merges every slot's
 * cached entries into one sorted set.
 */
package com.syvetor.drama.a

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.syh.bean.ValidCache
import unnamed.StringDecryptor

class AHighEcpmPool private constructor() {

    companion object {

        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still build a single
         * pool.
         */
        private val lazyInstance = lazy {
            AHighEcpmPool()
        }

        fun getInstance(): AHighEcpmPool {
            return lazyInstance.value
        }
    }

    private val dramas = mutableListOf<AHighEcpmDramaA>()


    private val listeners = mutableListOf<(AHighEcpmDramaA) -> Unit>()

    private val onAdLoadedCallback: (dramaA: AHighEcpmDramaA) -> Unit = { dramaA ->
        listeners.forEach {
            it(dramaA)
        }
    }

    init {
        dramas.add(
            AHighEcpmDramaA(
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), onAdLoadedCallback
            )
        )
        dramas.add(
            AHighEcpmDramaA(
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), onAdLoadedCallback
            )
        )
        dramas.add(
            AHighEcpmDramaA(
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), onAdLoadedCallback
            )
        )
        dramas.add(
            AHighEcpmDramaA(
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), onAdLoadedCallback
            )
        )
    }

    fun loadAll() {
        dramas.forEach {
            it.load()
        }
    }

    /**
     * Removal matches by equality, so the same function instance given to addListener must be
     * passed here.
     */
    fun removeListener(n: (AHighEcpmDramaA) -> Unit) {
        listeners.remove(n)
    }

    fun addListener(n: (dramaA: AHighEcpmDramaA) -> Unit) {
        listeners.add(n)
    }

    fun getValidCaches(): MutableSet<ValidCache> {
        // Entries are ordered by ValidCache's own comparison, and entries that compare equal
        // collapse into one, even across slots.
        val caches = sortedSetOf<ValidCache>()
        dramas.forEach { dramaA ->
            val validCaches = ComponentManager.getInstance().getSyh().getValidCaches(dramaA.slotId, 6)
            if (!validCaches.isEmpty()) {
                caches.addAll(validCaches)
            }
        }
        return caches
    }
}
