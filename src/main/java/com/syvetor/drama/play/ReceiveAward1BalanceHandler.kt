/*
 * Chooses the reward-popup response to an operate mode and three shared flags. Mode 5 is tested
 * first, then the flags in the order test2, test4, test123, so only the first match runs; with
 * operateMode 3 and both test2 and test4 true, only the test2 branch binds. The flags are
 * Ref.BooleanRef read at call time, so changes the owner makes after construction are seen.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Ref
import unnamed.DramaAnalytics
import unnamed.MovieTicketBalanceBean
import unnamed.StringDecryptor

class ReceiveAward1BalanceHandler(
        val activity: DramaPlayActivity,
        val movieTicketBalanceBean: MovieTicketBalanceBean,
        val isWithdrawGuideTest2: Ref.BooleanRef,
        val isWithdrawGuideTest4: Ref.BooleanRef,
        val isWithdrawGuideTest123: Ref.BooleanRef
): Function1<Int, Unit> {
    override fun invoke(operateMode: Int) {
        if (operateMode == 5) {
            DramaAnalytics.trackPopShow(
                    StringDecryptor.byteReadForString(byteArrayOf(), byteArrayOf()), activity.dramaItem
            )
            activity.dramaBalanceView.bindReward(activity.flAni, null, null, movieTicketBalanceBean)
        }else if(isWithdrawGuideTest2.element){
            DramaAnalytics.trackPopShow(
                    StringDecryptor.byteReadForString(byteArrayOf(), byteArrayOf()), activity.dramaItem
            )
            activity.dramaBalanceView.bindReward(activity.flAni, null, null, movieTicketBalanceBean)
        }else if(isWithdrawGuideTest4.element){
            // Binds the reward before logging the show, the reverse of the two branches above.
            activity.dramaBalanceView.bindReward(activity.flAni, null, null, movieTicketBalanceBean)
            DramaAnalytics.trackPopShow(
                    StringDecryptor.byteReadForString(byteArrayOf(), byteArrayOf()), activity.dramaItem
            )
        }else if (isWithdrawGuideTest123.element) {
            // Logs the show but binds no reward; when no case matches, nothing happens at all.
            DramaAnalytics.trackPopShow(StringDecryptor.byteReadForString(byteArrayOf(), byteArrayOf()),  activity.dramaItem
            )
        }
    }
}
