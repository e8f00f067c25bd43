package com.syvetor.drama.base

import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.PresenterLifecycle
import unnamed.TitleBarOptions

/** An activity with a presenter: fills its @Autowired fields, sets its window up, shows [layoutResID] and calls [initView]. */
abstract class BasePresenterActivity<T : PresenterLifecycle> : AppCompatActivity() {

    val presenter: T by lazy { newBasePresenter() }

    abstract fun newBasePresenter(): T

    @LayoutRes
    abstract fun layoutResID(): Int

    abstract fun initView()

    open fun titleBarOptions(): TitleBarOptions? = null

    open fun isNeedTranslateBar(): Boolean = true

    @ColorRes
    open fun statusBarColor(): Int = android.R.color.transparent

    @ColorRes
    open fun statusBarMColor(): Int = statusBarColor()

    open fun initBeforeContentView() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        initBeforeContentView()
        if (!isNeedTranslateBar()) window.statusBarColor = ContextCompat.getColor(this, statusBarColor())
        setContentView(layoutResID())
        initView()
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
