/*
 * Routes the result of a movie-ticket check for an episode. True grants the episode reward at
 * once, while false pauses the red-packet scan and has the activity check ticket use for the
 * episode.
 */
package com.syvetor.drama.play

import unnamed.DramaItem

class CheckUseMovieTicketCallback(
    private val activity: DramaPlayActivity,
    private val episode: DramaItem.Episode
) : (Boolean) -> Unit {
    override fun invoke(truthy: Boolean) {
        if (truthy) {
            activity.dramaRewardArrived(episode, null)
        } else {
            activity.pauseScanRedPacked()
            activity.checkUseMovieTicket(episode)
        }
    }
}
