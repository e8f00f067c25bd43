/*
 * Claims the episode award once the new-user red pocket step reports complete. Privileged users go
 * through DataCenter's episode balance award, which hands its value to ViewDrama1RewardCallback.
 * Other users clear the red pocket flag and have the presenter claim the award directly.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.UserUtil
import com.syvetor.drama.datacenter.DataCenter

class ViewDrama1FinishCallback(
    private val activity: DramaPlayActivity,
    private val episodeIndex: Int
) : (Boolean, Int) -> Unit {
    override fun invoke(complete: Boolean, percent: Int) {
        if (complete) {
            // If the activity has no drama item loaded, nothing is claimed.
            val thisApply = activity.dramaItem ?: return
            //领取奖励
            if (activity.presenter.isPrivilegedUserType(percent)) {
                // The presenter judges privilege from percent. The award value is delivered later
                // to ViewDrama1RewardCallback.
                DataCenter.getInstance().getEpisodeBalanceAward(
                    ViewDrama1RewardCallback(
                        activity,
                        thisApply,
                        episodeIndex
                    )
                )
            } else {
                // The new-user flag is cleared before the plain claim, as the reward path also
                // does.
                UserUtil.redPocketNewUser = false
                activity.presenter.receiveAward(thisApply, episodeIndex)
            }
        }
    }

}
