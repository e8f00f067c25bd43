/*
 * Supplies the widget factory that is handed to the drama provider. It builds an empty FrameLayout
 * as the widget view, and all of its binding, click, exposure, event, recycle and data callbacks
 * do nothing.
 */
package com.syvetor.drama.review

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import unnamed.DrawWidgetFactory

class DrawWidgetViewFactory : DrawWidgetFactory {
    override fun createView(parent: ViewGroup): View {
        // The layout only takes the parent's context and is not added to parent here.
        val root = FrameLayout(parent.context)
        return root
    }

    override fun bindView(
        view: View,
        linkList: MutableList<String>,
        datasCount: Int,
        position: Int,
        gravity: DrawWidgetFactory.DrawWidgetSlot,
        engineInfo: Map<String, Any>
    ) {
    }

    override fun onClick(params: Map<String, Any>?) {

    }

    override fun onExposed(params: Map<String, Any>) {

    }

    override fun onEvent(event: Int, params: Map<String, Any>?) {

    }

    override fun onRecycle() {

    }

    override fun onDataUpdated(params: Map<String, Any>) {

    }
}
