package com.syvetor.basis.componentprovider.impl

import com.syvetor.basis.componentprovider.IStateProvider
import unnamed.TypedResultCallback
import java.util.concurrent.CopyOnWriteArrayList

/** A pending step and the callbacks told its result when it ends. */
class StateProvider : IStateProvider {
    @Volatile
    private var pending = false
    private val callbacks = CopyOnWriteArrayList<TypedResultCallback<Boolean>>()

    override fun isPending(): Boolean = pending

    fun setPending() {
        pending = true
    }

    fun finish(success: Boolean) {
        pending = false
        callbacks.forEach { it.onResult(success) }
    }

    override fun addResultCallback(callback: TypedResultCallback<Boolean>) {
        callbacks.addIfAbsent(callback)
    }

    override fun removeResultCallback(callback: TypedResultCallback<Boolean>) {
        callbacks.remove(callback)
    }
}
