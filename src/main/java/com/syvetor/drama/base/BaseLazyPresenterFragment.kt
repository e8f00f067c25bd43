package com.syvetor.drama.base

import unnamed.PresenterLifecycle

/** A presenter fragment that fetches its data when it is first shown. */
abstract class BaseLazyPresenterFragment<T : PresenterLifecycle> : BasePresenterFragment<T>() {

    private var fetched = false

    abstract fun lazyFetchData()

    override fun onResume() {
        super.onResume()
        if (!fetched) {
            fetched = true
            lazyFetchData()
        }
    }
}
