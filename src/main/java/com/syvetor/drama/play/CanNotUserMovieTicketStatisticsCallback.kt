/*
 * Passes the received user statistics, with the activity and episode, into a
 * CanNotUserMovieTicketStatistics, which UserUtil.isWithdrawGuideTestGroup calls with its Boolean.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.UserUtil
import unnamed.DramaItem.Episode
import unnamed.UserInfo2.UserStatistics

class CanNotUserMovieTicketStatisticsCallback(private val activity: DramaPlayActivity,
                               private val unLockEpisode: Episode?) : (UserStatistics) -> Unit {
    override fun invoke(p1: UserStatistics) {
        UserUtil.isWithdrawGuideTestGroup(CanNotUserMovieTicketStatistics(p1, activity,
            unLockEpisode))
    }
}
