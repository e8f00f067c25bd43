package com.syvetor.basis.componentprovider.impl

import com.syvetor.basis.componentprovider.IStateProvider
import unnamed.ResultCallback3
import java.util.concurrent.CopyOnWriteArrayList

/** A pending step and the callbacks told its result when it ends. */
class StateProvider : IStateProvider {
    @Volatile
    private var pending = false
    private val callbacks = CopyOnWriteArrayList<ResultCallback3<Boolean>>()

    override fun isPending(): Boolean = pending

    fun setPending() {
        pending = true
    }

    fun finish(success: Boolean) {
        pending = false
        callbacks.forEach { it.onResult(success) }
    }

    override fun addResultCallback(callback: ResultCallback3<Boolean>) {
        callbacks.addIfAbsent(callback)
    }

    override fun removeResultCallback(callback: ResultCallback3<Boolean>) {
        callbacks.remove(callback)
    }
}
