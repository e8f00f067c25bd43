/*
 * Receives the episode balance award value and clears the new-user red pocket flag through its
 * setter. It then has the presenter claim the award for the drama and episode, passing that value
 * as the third argument.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.UserUtil
import unnamed.DramaItem

class ViewDrama1RewardCallback(
    private val activity: DramaPlayActivity,
    private val thisApply: DramaItem,
    private val episodeIndex: Int
) : (Double) -> Unit {
    override fun invoke(percent: Double) {
        UserUtil.setRedPocketNewUser(false)
        activity.presenter.receiveAward(thisApply, episodeIndex, percent)
    }
}
