/*
 * Runs the red envelope ad for a double red packet and passes a non-null result string to the
 * caller's function. A loading animation shows first; the presenter's first callback hides it, and
 * the second callback receives the result.
 */
package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.BuyDoneEvent
import unnamed.DoubleRedPacket
import unnamed.DramaTrackUtils
import unnamed.StringDecryptor

class DoubleItWatchVideoAction(val activity: DramaPlayActivity, val progressRedpackBean: DoubleRedPacket) : ((String) -> Unit) -> Unit {
    override fun invoke(startWatchVideoFunctionIt: (String) -> Unit){
        activity.showLoadingWithAni()
        activity.presenter.watchRedEnvelopeAd(
            progressRedpackBean.redPacketId,
            -2,
            {
                activity.hideLoading();
            },
            {
                // A null result shows a loading message for about a second; every result, null or
                // not, is followed by posting BuyDoneEvent(0).
                if (it == null) {//失败
                    activity.showLoading(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()));
                    // Clearing the handler first leaves only one pending hide, so a repeated
                    // failure restarts the 1000 ms wait.
                    activity.loadingV2DialogNoADHandler.removeCallbacksAndMessages(null);
                    activity.loadingV2DialogNoADHandler.postDelayed({
                        activity.hideLoading();
                    }, 1000);
                } else {
                    activity.hideLoading();//成功
                    // The caller receives the result before it is tracked.
                    startWatchVideoFunctionIt(it)
                    DramaTrackUtils.trackFloatingRedpacket7(
                        activity.dramaItem,
                        activity.moduleName,
                        activity.moduleOrder,
                        activity.searchKeywords,
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                        it,
                    )
                }
                //更新
                EventBus.getDefault().post(BuyDoneEvent(0));
            }
        );
    }
}
