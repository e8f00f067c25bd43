/*
 * Handles a boolean result for an episode. True grants the reward at once, while false shows a
 * loading indicator and has the presenter request the user's movie ticket for that episode.
 */
package com.syvetor.drama.play

import unnamed.DramaItem

class ShowAdIfNeededCallback(
    private val activity: DramaPlayActivity,
    private val episode: DramaItem.Episode
) : (Boolean) -> Unit {
    override fun invoke(truthy: Boolean) {
        if (truthy) {
            activity.dramaRewardArrived(episode, null)
        } else {
            activity.showLoading("")
            activity.presenter.requestUserMovieTicket(episode, null)
        }
    }
}
