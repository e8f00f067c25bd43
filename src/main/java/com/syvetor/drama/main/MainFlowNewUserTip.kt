/*
 * Shows the floating window's new-user tip when the flag is true; false does nothing.
 */
package com.syvetor.drama.main

class MainFlowNewUserTip(private val presenter: DramaMainPresenter) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1) presenter.floatWindowController()?.showNewUserTip(true)
    }
}
