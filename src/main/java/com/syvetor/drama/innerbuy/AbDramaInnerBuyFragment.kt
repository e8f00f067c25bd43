/*
 * Declares a fragment base for in-app purchase screens that keeps an optional callback, through
 * which a screen can report its fragment and whether the purchase succeeded.
 */
package com.syvetor.drama.innerbuy

import androidx.fragment.app.Fragment

import com.syvetor.drama.base.BasePresenterFragment

import unnamed.PresenterLifecycle

abstract class AbDramaInnerBuyFragment<T : PresenterLifecycle> : BasePresenterFragment<T>() {

    var mInnerBuyCallback : InnerBuyCallback? = null

    interface InnerBuyCallback {
        fun onInnerBuyResult(fragment: Fragment, isSuccess: Boolean)
    }
}
