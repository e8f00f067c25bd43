/*
 * Fetches drama detail through DataCenter and builds the drama ad view through the drama
 * component, reporting both results to a replaceable listener. Each callback reads the listener
 * property when it fires, so clearing the listener beforehand drops the result. The widget
 * callback passed to loadAdView reports back through this same property. The lifecycle hooks do
 * nothing.
 */
package com.syvetor.drama.play.csj

import android.content.Context
import com.blankj.utilcode.util.SizeUtils
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import unnamed.DimenUtils
import unnamed.DownloadLogWriter
import unnamed.IGZDPDramaListener
import unnamed.DramaItem
import unnamed.PresenterLifecycle
import unnamed.StringDecryptor

class CSJDramaPlayPresenter(listener: IGZDPDramaListener?) : PresenterLifecycle {

    /**
     * Dimensions are read in pixels and then converted to dp, so loadAdView receives dp values.
     */
    private val mediumSpacing = SizeUtils.px2dp(DimenUtils.getDimensionPx(R.dimen.gz_dp_10).toFloat())
    private val largeSpacing = SizeUtils.px2dp(DimenUtils.getDimensionPx(R.dimen.gz_dp_20).toFloat())
    private val spacingLarge = SizeUtils.px2dp(DimenUtils.getDimensionPx(R.dimen.gz_dp_62).toFloat())

    var listener: IGZDPDramaListener? = listener

    fun requestDramaDetail(pkg: String) {

        // Writes two log entries, the second ending in true or false for a missing listener, and
        // then forwards the detail.
        DataCenter.getInstance().requestDramaDetail(pkg) {
            DownloadLogWriter.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            DownloadLogWriter.log(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + (listener == null)
            )

            listener?.requestDramaDetailResult(it)
        }
    }

    fun createDramaDetail(context: Context, dramaItem: DramaItem) {
        DataCenter.getInstance().checkLotteryAndLevelWithdrawVersion(object :
            Function2<Boolean, Int, Unit> {
            override fun invoke(lottery: Boolean, levelWithdraw: Int): Unit {
                var topMargin = largeSpacing

                // Only lottery true with levelWithdraw 2 selects the larger margin; for example,
                // (true, 1) keeps largeSpacing.
                if (lottery && levelWithdraw == 2) {
                    topMargin = spacingLarge
                }

                // Returns before loading the view when there is no listener or when the listener
                // supplies no drama listener.
                val listenerOnIGZDPDramaListener = listener?.requestDramaDetailOnIGZDPDramaListener(dramaItem) ?: return

                ComponentManager.getInstance().getDramaComponent().loadAdView(
                    context, dramaItem.dpDrama, mediumSpacing,
                    topMargin, null, listenerOnIGZDPDramaListener, DramaDpWidgetCallback(presenter = this@CSJDramaPlayPresenter)
                )
            }
        })
    }

    override fun pause() {
        // ignore
    }

    override fun resume() {
        // ignore
    }

    override fun destroy() {
        // ignore
    }
}
