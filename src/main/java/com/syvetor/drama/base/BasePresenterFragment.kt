package com.syvetor.drama.base

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import unnamed.PresenterLifecycle

/** A layout fragment with a presenter that follows its resume, pause and destroy; its @Autowired fields are filled. */
abstract class BasePresenterFragment<T : PresenterLifecycle> : LayoutBaseFragment() {

    private var basePresenter: T? = null

    var presenter: T
        get() = basePresenter ?: newBasePresenter().also { if (basePresenter == null) basePresenter = it }
        set(value) {
            basePresenter = value
        }

    abstract fun newBasePresenter(): T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    override fun onPause() {
        super.onPause()
        presenter.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }
}
