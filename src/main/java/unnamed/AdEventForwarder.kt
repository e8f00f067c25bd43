/*
 * Relays ad lifecycle events from an AdController to the listener held by the AdRequestBuilder,
 * and skips the relay when that listener is null. Some events update shared state first. Loading
 * reports a status change to AdDispatcher and caches the AdSlotWrapper under the slot id. Exposure
 * raises the reward-video flag and removes that cache entry, and closing clears the flag. Errors
 * are converted into an IdNameEntry before they reach the listener.
 */
package unnamed

import com.syvetor.basis.componentprovider.ComponentManager

/**
 * 将广告事件转发给请求方的监听器
 */
class AdEventForwarder(
    private val requestBuilder: AdRequestBuilder,
    private val slotWrapper: AdSlotWrapper
) : AdEventListener {

    /**
     * The listener gets no callback for this event; only the reward-video flag is cleared, and
     * only when the wrapper's ad info reports REWARD_VIDEO.
     */
    override fun onRewardClosed() {
        AdSlotWrapper.dispatchRewardClosed(slotWrapper)
    }

    override fun onSkippedVideo() {
        requestBuilder.listener?.onSkippedVideo()
    }

    override fun onVideoStarted() {
        requestBuilder.listener?.onVideoStarted()
    }

    override fun onVideoCompleted() {
        requestBuilder.listener?.onVideoCompleted()
    }

    override fun onVideoFailed() {
        requestBuilder.listener?.onVideoFailed()
    }

    /**
     * The reward item is dropped, and the listener is notified with no arguments.
     */
    override fun onRewardEarned(rewardItem: AdData?) {
        requestBuilder.listener?.onRewardEarned()
    }

    override fun onAdClosed() {
        // The flag is cleared before the listener runs, so it is already cleared inside
        // onAdClosed.
        AdSlotWrapper.dispatchRewardClosed(slotWrapper)
        requestBuilder.listener?.onAdClosed()
    }

    override fun onAdExposed() {
        StringHider.decode(byteArrayOf(), byteArrayOf())
        val message = StringHider.decode(byteArrayOf(), byteArrayOf()) + requestBuilder.slotId +
                StringHider.decode(byteArrayOf(), byteArrayOf())
        AdSlotWrapper.dispatchRewardShown(slotWrapper)
        // This removes the wrapper that onAdLoaded cached under this slot's id.
        ComponentManager.getInstance().getSyh().removeCache(slotWrapper)
        requestBuilder.listener?.onAdExposed()
    }

    /**
     * Empty results are swallowed: the listener receives neither onAdEmpty nor onAdFailed.
     */
    override fun onAdEmpty(adError: AdError?) {}

    override fun onAdLoaded() {
        StringHider.decode(byteArrayOf(), byteArrayOf())
        val message = StringHider.decode(byteArrayOf(), byteArrayOf()) + requestBuilder.slotId +
                StringHider.decode(byteArrayOf(), byteArrayOf())
        AdDispatcher.getInstance().onAdStatusChanged(requestBuilder.slotId)
        // The cache key is the slot id and the value is this forwarder's wrapper, which
        // onAdExposed later removes.
        ComponentManager.getInstance().getSyh().putCache(requestBuilder.slotId, slotWrapper)
        requestBuilder.listener?.onAdLoaded()
    }

    override fun onAdClicked() {
        requestBuilder.listener?.onAdClicked()
    }

    override fun onAdError(adError: AdError?) {
        StringHider.decode(byteArrayOf(), byteArrayOf())
        val message = StringHider.decode(byteArrayOf(), byteArrayOf()) + requestBuilder.slotId +
                StringHider.decode(byteArrayOf(), byteArrayOf()) +
                if (adError == null) "" else StringHider.decode(byteArrayOf(), byteArrayOf()) + adError
        requestBuilder.listener?.let {
            // A null adError produces an entry with a null name and id 0; a non-null error whose
            // code is null also gets id 0.
            it.onAdError(IdNameEntry().also { row ->
                row.name = adError?.name
                row.id = adError?.code ?: 0
            })
        }
    }

    override fun onAdFailed(failedMessage: String?) {
        StringHider.decode(byteArrayOf(), byteArrayOf())
        val message = StringHider.decode(byteArrayOf(), byteArrayOf()) + requestBuilder.slotId +
                StringHider.decode(byteArrayOf(), byteArrayOf())
        // Unlike onAdError, this path reports a status change to AdDispatcher and passes the
        // message through unchanged, null included.
        AdDispatcher.getInstance().onAdStatusChanged(requestBuilder.slotId)
        requestBuilder.listener?.onAdFailed(failedMessage)
    }
}
