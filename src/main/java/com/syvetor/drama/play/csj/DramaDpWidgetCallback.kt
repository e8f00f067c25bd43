/*
 * Passes each widget item to the presenter's current listener, and does nothing when that listener
 * is null.
 */
package com.syvetor.drama.play.csj

import unnamed.DpWidgetItem

class DramaDpWidgetCallback(private val presenter: CSJDramaPlayPresenter) : Function1<DpWidgetItem, Unit> {

    override fun invoke(p1: DpWidgetItem) {
        presenter.listener?.requestDramaDetailResultDpWidget(p1)
    }
}
