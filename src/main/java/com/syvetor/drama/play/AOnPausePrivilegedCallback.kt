/*
 * Takes an episode count and, when the presenter calls it privileged, asks the presenter to try
 * showing the pause prompt.
 */
package com.syvetor.drama.play

import android.app.Activity

class AOnPausePrivilegedCallback(
    private val presenter: DramaPlayPresenter,
    private val activity: Activity?
) : Function1<@ParameterName(name = "episodeCount") Int, Unit> {

    override fun invoke(p1: Int) {
        if (presenter.isPrivilegedUserType(p1)) {
            // A null activity ends the call silently.
            presenter.tryShowAOnPause(activity ?: return)
        }
    }
}
