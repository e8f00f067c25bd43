package com.syvetor.drama.main

import com.syvetor.drama.util.UserGroupTestManager

/**
 * Forwards the result to `goToInnerBuyPage`; when the user group check
 * matches, only a positive result is forwarded.
 */
class MainFlowBuyPageCallback(private val presenter: DramaMainPresenter) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (!UserGroupTestManager.getInstance().checkGroupMatch()) presenter.floatWindowController()?.goToInnerBuyPage(p1)
        else if (p1) presenter.floatWindowController()?.goToInnerBuyPage(p1)
    }
}
