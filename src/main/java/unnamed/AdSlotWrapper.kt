/*
 * Wraps one ad slot around a single AdController that is built in init from an AdSlot, a
 * SplashAdConfig and an AdEventForwarder pointing back at this wrapper. Both load methods queue
 * work on AdDispatcher by slot id. The queued task checks the provider's restriction and then
 * AdLimitManager's limit, and either posts an onAdFailed callback or drives the controller.
 * Showing builds a fresh SplashAdConfig from the builder passed to showAd, so the view, factory
 * and params can differ from load time. getAdInfo merges loader pricing with splash info, and its
 * source type decides whether the global reward-video flag is touched.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType
import com.yao.guang.adcore.global.AdSourceType

/**
 * 广告的真正实现层
 *
 */
class AdSlotWrapper
/**
 * 创建广告对象
 *
 * @param requestBuilder 广告的参数
 */
internal constructor(requestBuilder: AdRequestBuilder) : AdComponent(requestBuilder) {

    // Assigned once in init; every lifecycle and show method delegates to it.
    private val adController: AdController

    init {
        val _adSlot = AdSlot(requestBuilder.slotId)
        val _adContainer = SplashAdConfig()
        requestBuilder.adView?.let { _adContainer.setAdView(it) }
        // When viewFactory is null, no render factory is installed; when it is set, each render
        // call builds a new BannerHolder.
        requestBuilder.viewFactory?.let { _factory ->
            _adContainer.setRenderFactory { viewType, context, container, adRender ->
                createFirstAdView(_factory, viewType, context, container, adRender)
            }
        }
        // 参数设置失败时忽略
        try {
            // Any Throwable from setAdParams is swallowed, so the controller is still created,
            // just without those params applied.
            _adContainer.setAdParams(requestBuilder.adParams)
        } catch (e: Throwable) {
        }

        // The forwarder keeps this wrapper so that its callbacks can toggle the reward-video flag
        // and update the cache entry.
        adController = AdController(
            requestBuilder.context, _adSlot, _adContainer,
            AdEventForwarder(requestBuilder, this)
        )
    }

    override fun loadAdAsync() {
        AdDispatcher.getInstance().postAdTask(requestBuilder.slotId) {
            // When neither check blocks, this path ends in adController.stop(), whereas loadAd's
            // path ends in start().
            startAdWithFallback(
                this@AdSlotWrapper
            )
        }
    }

    // The requestBuilder parameter shadows the inherited property: the slot id comes from
    // this.requestBuilder, while view, factory and params come from the parameter.
    override fun showAd(activity: Activity?, requestBuilder: AdRequestBuilder) {
        StringHider.decode(byteArrayOf(), byteArrayOf())
        val message = StringHider.decode(byteArrayOf(), byteArrayOf()) + this.requestBuilder.slotId +
                StringHider.decode(byteArrayOf(), byteArrayOf())
        // showAd, resumeAd and pauseAd all clear the reward-video flag; only onAdExposed in the
        // forwarder sets it.
        reportRewardVideoClosed()

        val _adContainer = SplashAdConfig()
        requestBuilder.adView?.let { _adContainer.setAdView(it) }
        requestBuilder.viewFactory?.let { _factory ->
            _adContainer.setRenderFactory { viewType, context, container, render ->
                createSecondAdView(_factory, viewType, context, container, render)
            }
        }
        // 参数设置失败时忽略
        try {
            _adContainer.setAdParams(requestBuilder.adParams)
        } catch (e: Throwable) {
        }

        adController.show(
            activity,
            _adContainer
        )
    }


    override fun loadAd() {
        AdDispatcher.getInstance().postAdTask(requestBuilder.slotId) {
            startAdWithCheck(
                this@AdSlotWrapper
            )
        }
    }

    override fun refreshAd() {
        // Calls load directly, bypassing the dispatcher queue and the restriction and limit checks
        // that loadAd and loadAdAsync apply.
        adController.load()
    }

    override fun resumeAd(activity: Activity?) {
        StringHider.decode(byteArrayOf(), byteArrayOf())
        val message = StringHider.decode(byteArrayOf(), byteArrayOf()) + this.requestBuilder.slotId +
                StringHider.decode(byteArrayOf(), byteArrayOf())
        reportRewardVideoClosed()
        adController.showDefault(activity)
    }

    override fun isAdReady(): Boolean {
        // A null adLoader and a false result both give false.
        return adController.adLoader?.isHasAdShown() == true
    }

    override fun getAdInfo(): PriceQuote {
        // The loader part and the splash part are filled independently; if either source is null,
        // its fields keep PriceQuote's defaults.
        val _priceQuote = PriceQuote()

        adController.adLoader?.let { _loader ->
            _priceQuote.apply {
                sourceName = _loader.getAdSourceInfo()?.name
                price = _loader.getPrice()
                level = _loader.getFloorLevel()
                extra = _loader.getExtras()
            }
        }

        adController.getSplashType()?.let { _adInfo ->
            _priceQuote.apply {
                title = _adInfo.title
                _adInfo.adSourceType?.let { _type ->
                    adSourceType = when (_type) {
                        AdSourceType.FEED -> AInfoAdSourceType.FEED
                        AdSourceType.BANNER -> AInfoAdSourceType.BANNER
                        AdSourceType.SPLASH -> AInfoAdSourceType.SPLASH
                        AdSourceType.FULL_VIDEO -> AInfoAdSourceType.FULL_VIDEO
                        AdSourceType.REWARD_VIDEO -> AInfoAdSourceType.REWARD_VIDEO
                        AdSourceType.INTERACTION -> AInfoAdSourceType.INTERACTION
                        AdSourceType.NOTIFICATION -> AInfoAdSourceType.NOTIFICATION
                        AdSourceType.ERROR -> AInfoAdSourceType.ERROR
                        AdSourceType.OTHER -> AInfoAdSourceType.OTHER
                    }
                }
            }
        }

        return _priceQuote
    }

    // onResume, onPause and onDestroy forward straight to the controller, with no flag or cache
    // changes.
    override fun onResume() {
        adController.resume()
    }

    override fun onPause() {
        adController.pause()
    }

    override fun onDestroy() {
        adController.destroy()
    }

    override fun pauseAd(activity: Activity?) {
        StringHider.decode(byteArrayOf(), byteArrayOf())
        val message = StringHider.decode(byteArrayOf(), byteArrayOf()) + this.requestBuilder.slotId +
                StringHider.decode(byteArrayOf(), byteArrayOf())
        reportRewardVideoClosed()
        adController.hide(activity)
    }

    /**
     * 上报info中的奖励视频显示状态为关闭
     *
     */
    private fun reportRewardVideoClosed() {
        // Builds a full PriceQuote on each call but reads only adSourceType, so non-reward ads
        // leave the flag untouched.
        getAdInfo().let { _info ->
            if (AInfoAdSourceType.REWARD_VIDEO == _info.adSourceType) {
                AdDispatcher.getInstance().setRewardVideoActive(false)
            }
        }
    }

    /**
     * 上报info中的奖励视频显示状态为开启
     *
     */
    private fun reportRewardVideoShown() {
        getAdInfo().let { _info ->
            if (AInfoAdSourceType.REWARD_VIDEO == _info.adSourceType) {
                AdDispatcher.getInstance().setRewardVideoActive(true)
            }
        }
    }


    companion object {

        private fun startAdWithFallback(_slot: AdSlotWrapper) {
            StringHider.decode(byteArrayOf(), byteArrayOf())
            val message = StringHider.decode(byteArrayOf(), byteArrayOf()) + _slot.requestBuilder.slotId
            // Restriction is checked before the limit, so a slot that is both restricted and
            // limited gets only invokeCallbackOnError.
            if (ComponentManager.getInstance().getAdProvider().isRestricted(_slot.requestBuilder.slotId)) {
                StringHider.decode(byteArrayOf(), byteArrayOf())
                val detailMessage = StringHider.decode(byteArrayOf(), byteArrayOf()) + _slot.requestBuilder.slotId
                MainThreadRunner.post { invokeCallbackOnError(_slot) }
            } else if (AdLimitManager.getInstance().isAdLimit(_slot.requestBuilder.slotId)) {
                StringHider.decode(byteArrayOf(), byteArrayOf())
                val detailMessage = StringHider.decode(byteArrayOf(), byteArrayOf()) + _slot.requestBuilder.slotId
                MainThreadRunner.post { invokeCallbackOnBlocked(_slot) }
            }else{
                _slot.adController.stop()
            }
        }


        /**
         * 广告会尝试拉取广告, 成功或失败都会触发回调
         *
         * @param _slot 将要执行的广告
         */
        private fun startAdWithCheck(_slot: AdSlotWrapper) {
            StringHider.decode(byteArrayOf(), byteArrayOf())
            val message = StringHider.decode(byteArrayOf(), byteArrayOf()) + _slot.requestBuilder.slotId

            // Same check order as startAdWithFallback, but the blocked cases post
            // invokeCallbackOnLoading and invokeCallbackOnFallback, and the open case calls
            // start().
            if (ComponentManager.getInstance().getAdProvider().isRestricted(_slot.requestBuilder.slotId)) {
                StringHider.decode(byteArrayOf(), byteArrayOf())
                val detailMessage = StringHider.decode(byteArrayOf(), byteArrayOf()) + _slot.requestBuilder.slotId
                MainThreadRunner.post { invokeCallbackOnLoading(_slot) }
            } else if (AdLimitManager.getInstance().isAdLimit(_slot.requestBuilder.slotId)) {
                StringHider.decode(byteArrayOf(), byteArrayOf())
                val detailMessage = StringHider.decode(byteArrayOf(), byteArrayOf()) + _slot.requestBuilder.slotId
                MainThreadRunner.post { invokeCallbackOnFallback(_slot) }
            } else {
                _slot.adController.start()
            }
        }

        /**
         * 通知监听器请求失败
         *
         * @param _slot 将要执行的广告
         */
        private fun invokeCallbackOnError(_slot: AdSlotWrapper) {
            // All four failure helpers end in onAdFailed; when the listener is null, nothing is
            // reported and nothing is retried.
            _slot.requestBuilder.listener?.onAdFailed(StringHider.decode(byteArrayOf(), byteArrayOf()))
        }

        /**
         * 通知监听器请求失败
         *
         * @param _slot 将要执行的广告
         */
        private fun invokeCallbackOnLoading(_slot: AdSlotWrapper) {
            _slot.requestBuilder.listener?.onAdFailed(StringHider.decode(byteArrayOf(), byteArrayOf()))
        }

        /**
         * 通知监听器请求失败
         *
         * @param _slot 将要执行的广告
         */
        private fun invokeCallbackOnFallback(_slot: AdSlotWrapper) {
            _slot.requestBuilder.listener?.onAdFailed(StringHider.decode(byteArrayOf(), byteArrayOf()))
        }

        /**
         * 通知监听器请求失败
         *
         * @param _slot 将要执行的广告
         */
        private fun invokeCallbackOnBlocked(_slot: AdSlotWrapper) {
            _slot.requestBuilder.listener?.onAdFailed(StringHider.decode(byteArrayOf(), byteArrayOf()))
        }

        /**
         * Public bridges that let AdEventForwarder reach the private report methods of a given
         * wrapper.
         */
        fun dispatchRewardClosed(slot: AdSlotWrapper) {
            slot.reportRewardVideoClosed()
        }

        fun dispatchRewardShown(slot: AdSlotWrapper) {
            slot.reportRewardVideoShown()
        }

        private fun createFirstAdView(
            _view: BannerViewProvider,
            viewType: Int,
            context: Context,
            container: ViewGroup,
            adRender: AdRenderer?
        ): BaseAdView? {
            // viewType and adRender are ignored; a new BannerHolder is made per call and its
            // bannerRender is returned, possibly null.
            return BannerHolder(context, container, _view).bannerRender
        }

        private fun createSecondAdView(
            _view: BannerViewProvider,
            viewType: Int,
            context: Context,
            container: ViewGroup,
            render: AdRenderer?
        ): BaseAdView? {
            // Same body as createFirstAdView; this one is installed by showAd, the other by init.
            return BannerHolder(context, container, _view).bannerRender
        }
    }
}
