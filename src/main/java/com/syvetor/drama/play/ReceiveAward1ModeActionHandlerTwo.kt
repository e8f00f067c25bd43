/*
 * Handles a tap on the reward popup much like ReceiveAward1ModeActionHandler, but differs in what
 * the test2 and test4 cases do. Mode 5 is checked first, then flags test2, test4 and test123, and
 * only the first match runs. Each branch logs the state-popup event with the drama item, module
 * name, order and search keywords before its own work, so every call is still logged once. Only
 * mode 5 posts BuyDoneEvent(1); test2 and test4 open the floating web window instead, and the last
 * case runs the success-dialog callback.
 */
package com.syvetor.drama.play

import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.web.DramaCommonWebView
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import unnamed.BuyDoneEvent
import unnamed.DramaAnalytics
import unnamed.DramaTrackUtils
import unnamed.StringDecryptor

class ReceiveAward1ModeActionHandlerTwo(
        val activity: DramaPlayActivity,
        val isWithdrawGuideTest2: Ref.BooleanRef,
        val isWithdrawGuideTest4: Ref.BooleanRef,
        val isWithdrawGuideTest123: Ref.BooleanRef,
        val successMovieTicketDramaDialogRunnable: (ivMoveTickectLocation: IntArray?, ivRedPocketLocation: IntArray?) -> Unit,
        val ivMoveTickectLocation: IntArray?,
        val ivRedPocketLocation: IntArray?
): Function1<Int, Unit> {
    override fun invoke(operateMode: Int) {
        // Mode 5 opens the withdraw page
        if (operateMode == 5) {
            val item = activity.dramaItem
            // Logged inside each branch rather than once up front, so a new branch needs its own
            // copy of this call to keep every path logged.
            DramaTrackUtils.trackStatePopup51(
                    item,
                    activity.moduleName,
                    activity.moduleOrder,
                    activity.searchKeywords,
                    StringDecryptor.byteReadForString(
                            byteArrayOf(),
                            byteArrayOf()
                    ),
                    StringDecryptor.byteReadForString(
                            byteArrayOf(),
                            byteArrayOf()
                    )
            )

            DramaAnalytics.trackPopButtonClick(
                    StringDecryptor.byteReadForString(
                            byteArrayOf(),
                            byteArrayOf()
                    ),
                    StringDecryptor.byteReadForString(
                            byteArrayOf(),
                            byteArrayOf()
                    ),
                    activity.dramaItem
            )
            // If no Activity can be resolved from the context, the withdraw page is skipped but
            // the event below is still posted.
            val activityByContext = ActivityUtils.getActivityByContext(activity)
            activityByContext?.let {
                DramaRouterPath.openWithDrawPage(it)
            }
            // BuyDoneEvent(1) goes to the default EventBus, so any subscriber registered there
            // receives it; no other branch in this handler posts it.
            EventBus.getDefault().post(BuyDoneEvent(1))
        } else if (isWithdrawGuideTest2.element) {
            val item = activity.dramaItem
            DramaTrackUtils.trackStatePopup51(
                    item,
                    activity.moduleName,
                    activity.moduleOrder,
                    activity.searchKeywords,
                    StringDecryptor.byteReadForString(
                            byteArrayOf(),
                            byteArrayOf()
                    ),
                    StringDecryptor.byteReadForString(
                            byteArrayOf(),
                            byteArrayOf()
                    )
            )
            DramaAnalytics.trackPopButtonClick(
                    StringDecryptor.byteReadForString(
                            byteArrayOf(),
                            byteArrayOf()
                    ),
                    StringDecryptor.byteReadForString(
                            byteArrayOf(),
                            byteArrayOf()
                    ),
                    activity.dramaItem
            )
            // Shows the withdraw guide in the shared floatWindow of DramaCommonWebView for this
            // drama; no BuyDoneEvent is posted on this path.
            DramaCommonWebView.floatWindow.showWithdrawGuide(2, 1, activity.dramaId)
        } else if (isWithdrawGuideTest4.element) {
            val item = activity.dramaItem
            DramaTrackUtils.trackStatePopup51(
                    item,
                    activity.moduleName,
                    activity.moduleOrder,
                    activity.searchKeywords,
                    StringDecryptor.byteReadForString(
                            byteArrayOf(),
                            byteArrayOf()
                    ),
                    StringDecryptor.byteReadForString(
                            byteArrayOf(),
                            byteArrayOf()
                    )
            )
            DramaAnalytics.trackPopButtonClick(
                    StringDecryptor.byteReadForString(
                            byteArrayOf(),
                            byteArrayOf()
                    ),
                    StringDecryptor.byteReadForString(
                            byteArrayOf(),
                            byteArrayOf()
                    ),
                    activity.dramaItem
            )
            // Shows that same floatWindow against this activity instead of the withdraw guide,
            // again without posting BuyDoneEvent.
            DramaCommonWebView.floatWindow.show(activity)
        } else {
            // Runs when the mode is not 5 and both test2 and test4 are false, for example mode 3
            // with only test123 set, or with no flag set at all.
            val item = activity.dramaItem
            DramaTrackUtils.trackStatePopup51(
                    item,
                    activity.moduleName,
                    activity.moduleOrder,
                    activity.searchKeywords,
                    StringDecryptor.byteReadForString(
                            byteArrayOf(),
                            byteArrayOf()
                    ),
                    StringDecryptor.byteReadForString(
                            byteArrayOf(),
                            byteArrayOf()
                    )
            )
            // The click is logged only under test123, but the success callback below runs in both
            // cases.
            if (isWithdrawGuideTest123.element) {
                DramaAnalytics.trackPopButtonClick(
                        StringDecryptor.byteReadForString(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        StringDecryptor.byteReadForString(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        activity.dramaItem
                )
            }
            // Passes the stored locations unchanged, null included; this is the only branch that
            // calls the success callback.
            successMovieTicketDramaDialogRunnable.invoke(ivMoveTickectLocation,ivRedPocketLocation)
        }
    }
}
