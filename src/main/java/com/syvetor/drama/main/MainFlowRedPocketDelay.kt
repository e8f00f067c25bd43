/*
 * Shows the new-user red pocket dialog, then tells the presenter that startup is done 200 ms later
 * on the main thread.
 */
package com.syvetor.drama.main

import unnamed.MainThreadRunner

class MainFlowRedPocketDelay(private val presenter: DramaMainPresenter) : Function0<Unit> {
    override fun invoke() {
        presenter.floatWindowController()?.showNewUserRedPocketDialog(true)
        MainThreadRunner.postDelayed({ presenter.onStartDone() }, 200L)
    }
}
