package com.syvetor.drama.innerbuy

import androidx.fragment.app.Fragment

import com.syvetor.drama.base.BasePresenterFragment

import unnamed.Lifecycle2

abstract class AbDramaInnerBuyFragment<T : Lifecycle2> : BasePresenterFragment<T>() {

    var mInnerBuyCallback : InnerBuyCallback? = null

    interface InnerBuyCallback {
        fun onInnerBuyResult(fragment: Fragment, isSuccess: Boolean)
    }
}
