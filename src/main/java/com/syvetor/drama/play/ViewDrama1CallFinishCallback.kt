/*
 * Ignores both arguments and asks UserUtil whether the new-user red pocket should show. A
 * ViewDrama1FinishCallback for the same activity and episode index handles the answer.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.UserUtil

class ViewDrama1CallFinishCallback(
    private val activity: DramaPlayActivity,
    private val episodeIndex: Int
) : (Boolean, Int) -> Unit {
    override fun invoke(complete: Boolean, percent: Int) {
        UserUtil.needShowNewUserRedPocket(
            ViewDrama1FinishCallback(
                activity,
                episodeIndex
            )
        )
    }
}
