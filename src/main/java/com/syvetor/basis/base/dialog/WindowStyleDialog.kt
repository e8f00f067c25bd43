package com.syvetor.basis.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

/** A dialog whose subclasses style its window in [initWindowStyle] when it is created. */
abstract class WindowStyleDialog(context: Context, theme: Int) : Dialog(context, theme) {

    protected open fun initWindowStyle() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindowStyle()
    }
}
