package com.syvetor.drama.datacenter

object EmptyBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // The result is ignored.
    }
}
