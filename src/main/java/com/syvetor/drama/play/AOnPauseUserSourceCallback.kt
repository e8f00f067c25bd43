/*
 * Takes a user source value and, when UserUtil accepts it as source 1005, asks the presenter to
 * try showing the pause prompt.
 */
package com.syvetor.drama.play

import android.app.Activity
import com.syvetor.drama.util.UserUtil

class AOnPauseUserSourceCallback(
    private val presenter: DramaPlayPresenter,
    private val activity: Activity?
) : Function1<@ParameterName(name = "source") Int, Unit> {

    override fun invoke(p1: Int) {
        if (UserUtil.isSource1005(p1)) {
            // With a null activity the call returns and nothing is shown.
            presenter.tryShowAOnPause(activity ?: return)
        }
    }
}
