package com.syvetor.drama.base

import unnamed.Lifecycle2

/** A presenter fragment that fetches its data when it is first shown. */
abstract class BasePresenterFragment2<T : Lifecycle2> : BasePresenterFragment<T>() {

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
