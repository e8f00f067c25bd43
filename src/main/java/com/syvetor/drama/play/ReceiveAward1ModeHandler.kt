/*
 * Bridges a caller holding icon locations to the mode-based tap handling. Each invoke builds a
 * fresh ReceiveAward1ModeActionHandler holding that call's two locations, while the three flags
 * and the success callback are shared by reference across calls, so a flag change made between
 * calls is seen.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.OperateModeUtil
import kotlin.jvm.internal.Ref

// Looks up the current operate mode and hands it to ReceiveAward1ModeActionHandler
class ReceiveAward1ModeHandler(
    val activity: DramaPlayActivity,
    val isWithdrawGuideTest2: Ref.BooleanRef,
    val isWithdrawGuideTest4: Ref.BooleanRef,
    val isWithdrawGuideTest123: Ref.BooleanRef,
    val successMovieTicketDramaDialogRunnable: (ivMoveTickectLocation: IntArray?, ivRedPocketLocation: IntArray?) -> Unit
) : Function2<IntArray?, IntArray?, Unit> {
    override fun invoke(ivMoveTickectLocation: IntArray?, ivRedPocketLocation: IntArray?) {
        OperateModeUtil.getInstance().getOperateMode(
            ReceiveAward1ModeActionHandler(
                activity,
                isWithdrawGuideTest2,
                isWithdrawGuideTest4,
                isWithdrawGuideTest123,
                successMovieTicketDramaDialogRunnable,
                ivMoveTickectLocation,
                ivRedPocketLocation
            )
        )
    }
}
