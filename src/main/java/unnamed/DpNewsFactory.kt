/*
 * Builds DP SDK news feed fragments, either a multi-tab feed or a feed for one channel, and wraps
 * the SDK's news and ad callbacks so that selected events are reported through EventReporter with
 * the caller's ContentConfig. Each factory method fills a DPWidgetNewsParams, attaches a
 * NewsListenerWrapper and an ad listener, asks DPSdk.factory() for a widget, takes its fragment,
 * and then sends one creation report before returning it. The wrappers pass SDK callbacks on to an
 * inner delegate listener and add reporting on ad show, on the first refresh finish and on each
 * item click. ContentConfig is shared by reference, so the sourceId that AdListenerWrapper writes
 * on ad show stays on the same object that the caller and the news wrapper hold.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetNewsParams
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPNativeData
import com.bytedance.sdk.dp.IDPNewsListener
import com.yao.guang.content.base.model.ContentConfig

/**
 * Factory for creating news-related fragments using the DPSDK.
 */
class DpNewsFactory {

    /**
     * Wraps an IDPAdListener: each override first runs the base implementation, then every
     * override except onDPAdRequest passes the same arguments on to delegate; only ad show adds a
     * report tagged with config.
     */
    class AdListenerWrapper(
        var config: ContentConfig,
        var delegate: IDPAdListener
    ) : IDPAdListener() {

        override fun onDPAdShow(params: MutableMap<String, Any>?) {
            super.onDPAdShow(params)
            delegate.onDPAdShow(params)
            // The event name comes from StringDecryptor.decrypt; the reporter is built here but
            // sent only at the end, after sourceId may have been updated.
            val reporter = EventReporter
                .forEvent(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            // adConfig is the same object as config, not a copy, so writing sourceId below changes
            // the config held by the caller and by any other wrapper given it.
            val adConfig = this.config
            // A null params map, or a value under the looked-up key that is missing or not a
            // String, leaves sourceId unchanged; a String value there replaces whatever sourceId
            // the config held before.
            if (params != null) {
                val sourceId = params[StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())]
                if (sourceId is String) {
                    adConfig.sourceId = sourceId
                }
            }
            // The report is sent after any sourceId update, so it gets the config as changed by
            // this show event.
            reporter.withConfig(adConfig).report()
        }

        override fun onDPAdPlayComplete(params: MutableMap<String, Any>?) {
            super.onDPAdPlayComplete(params)
            this.delegate.onDPAdPlayComplete(params)
        }

        override fun onDPAdPlayContinue(params: MutableMap<String, Any>?) {
            super.onDPAdPlayContinue(params)
            this.delegate.onDPAdPlayContinue(params)
        }

        /**
         * This callback is not forwarded to delegate; only the base implementation runs.
         */
        override fun onDPAdRequest(params: MutableMap<String, Any>?) {
            super.onDPAdRequest(params)
            if (params != null) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val sb = StringDecryptor.decrypt(
                    byteArrayOf(), byteArrayOf()
                )
                sb + params.toString()
            }
        }

        override fun onDPAdPlayStart(params: MutableMap<String, Any>?) {
            super.onDPAdPlayStart(params)
            this.delegate.onDPAdPlayStart(params)
        }

        override fun onDPAdFillFail(params: MutableMap<String, Any>?) {
            super.onDPAdFillFail(params)
            this.delegate.onDPAdFillFail(params)
            if (params != null) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val message = StringDecryptor.decrypt(
                    byteArrayOf(), byteArrayOf()
                )
                message + params.toString()
            }
        }

        override fun onDPAdRequestFail(code: Int, msg: String?, params: MutableMap<String, Any>?) {
            super.onDPAdRequestFail(code, msg, params)
            this.delegate.onDPAdRequestFail(code, msg, params)
            if (params != null) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val prefix = StringDecryptor.decrypt(
                    byteArrayOf(), byteArrayOf()
                )
                val middle = StringDecryptor.decrypt(
                    byteArrayOf(), byteArrayOf()
                )
                val sep = StringDecryptor.decrypt(
                    byteArrayOf(), byteArrayOf()
                )
                prefix + params.toString() + middle + code + sep + msg
            }
        }

        override fun onDPAdPlayPause(params: MutableMap<String, Any>?) {
            super.onDPAdPlayPause(params)
            this.delegate.onDPAdPlayPause(params)
        }

        override fun onDPAdClicked(params: MutableMap<String, Any>?) {
            super.onDPAdClicked(params)
            this.delegate.onDPAdClicked(params)
        }

        override fun onDPAdRequestSuccess(params: MutableMap<String, Any>?) {
            super.onDPAdRequestSuccess(params)
            this.delegate.onDPAdRequestSuccess(params)
            if (params != null) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val sb = StringDecryptor.decrypt(
                    byteArrayOf(), byteArrayOf()
                )
                sb + params.toString()
            }
        }
    }

    /**
     * Wraps an IDPNewsListener by forwarding every callback to delegate except share clicks, which
     * it handles itself, and adds a report on the first refresh finish and on each item click.
     */
    class NewsListenerWrapper(
        var config: ContentConfig,
        var delegate: IDPNewsListener
    ) : IDPNewsListener() {

        /**
         * Starts true and is cleared by the first onDPRefreshFinish; it belongs to one wrapper
         * instance, and each factory call makes a new wrapper, so each fragment reports its first
         * refresh once.
         */
        private var firstRefreshPending: Boolean = true

        override fun onDPNewsDetailLoad() {
            this.delegate.onDPNewsDetailLoad()
        }

        override fun onDPNewsLike(params: MutableMap<String, Any>?, data: IDPNativeData?) {
            this.delegate.onDPNewsLike(params, data)
        }

        /**
         * Share is handled here and never reaches delegate: two String values are read from params
         * and given to AppHelper.shareText, the second read value first.
         */
        override fun onDPNewsClickShare(params: MutableMap<String, Any>?): Boolean {
            try {
                // With null params nothing is shared; a missing key gives null for that argument,
                // and a value that is not a String makes the cast throw, which the catch below
                // absorbs along with any exception from shareText.
                if (params != null) {
                    val content = params[StringDecryptor.decrypt(
                        byteArrayOf(), byteArrayOf()
                    )] as String?
                    val link = params[StringDecryptor.decrypt(
                        byteArrayOf(), byteArrayOf()
                    )] as String?
                    AppHelper.shareText(link, content)
                }
            } catch (e: Exception) {
                // sharing failures are ignored
            }
            // Returns true in every case, whether params was null, sharing ran, or an exception
            // was caught.
            return true
        }

        override fun onDPNewsDetailExit(params: MutableMap<String, Any>?) {
            this.delegate.onDPNewsDetailExit(params)
        }

        override fun onDPNewsDetailExitOnce(params: MutableMap<String, Any>?) {
            this.delegate.onDPNewsDetailExitOnce(params)
        }

        /**
         * The delegate's list is returned unchanged, so which items are filtered is decided
         * entirely by the delegate.
         */
        override fun onDPNewsFilter(params: MutableList<MutableMap<String, Any>>?): MutableList<Long>? {
            return this.delegate.onDPNewsFilter(params)
        }

        override fun onDPNewsOtherE(params: MutableMap<String, Any>?) {
            this.delegate.onDPNewsOtherE(params)
        }

        override fun onDPNewsOtherD(params: MutableMap<String, Any>?) {
            this.delegate.onDPNewsOtherD(params)
        }

        override fun onDPNewsOtherB(params: MutableMap<String, Any>?) {
            this.delegate.onDPNewsOtherB(params)
        }

        override fun onDPVideoPause(params: MutableMap<String, Any>?) {
            this.delegate.onDPVideoPause(params)
        }

        override fun onDPNewsScrollTop(params: MutableMap<String, Any>?) {
            this.delegate.onDPNewsScrollTop(params)
        }

        override fun onDPRelatedNewsClick(params: MutableMap<String, Any>?) {
            this.delegate.onDPRelatedNewsClick(params)
        }

        override fun onDPVideoPlay(params: MutableMap<String, Any>?) {
            this.delegate.onDPVideoPlay(params)
        }

        override fun onDPNewsFavor(params: MutableMap<String, Any>?, data: IDPNativeData?) {
            this.delegate.onDPNewsFavor(params, data)
        }

        override fun onDPRefreshStart() {
            this.delegate.onDPRefreshStart()
        }

        override fun onDPVideoContinue(params: MutableMap<String, Any>?) {
            this.delegate.onDPVideoContinue(params)
        }

        /**
         * Returns whatever view the delegate supplies, null included.
         */
        override fun onDPStickView(context: Context, parent: ViewGroup?): View? {
            return this.delegate.onDPStickView(context, parent)
        }

        override fun onDPNewsDetailEnter(params: MutableMap<String, Any>?) {
            this.delegate.onDPNewsDetailEnter(params)
        }

        override fun onDPNewsOtherA(params: MutableMap<String, Any>?) {
            this.delegate.onDPNewsOtherA(params)
        }

        override fun onDPNewsVideoDetailOrientation(params: MutableMap<String, Any>?) {
            this.delegate.onDPNewsVideoDetailOrientation(params)
        }

        override fun onDPRefreshFinish() {
            // The first call clears the flag and reports; later calls skip to the delegate. For
            // example, three refresh finishes give one report and three delegate calls.
            if (this.firstRefreshPending) {
                this.firstRefreshPending = false
                EventReporter
                    .forEvent(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                    .withConfig(this.config)
                    .report()
            }
            // The delegate is told of every refresh finish, after the report on the first one.
            this.delegate.onDPRefreshFinish()
        }

        override fun onDPNewsOtherC(params: MutableMap<String, Any>?) {
            this.delegate.onDPNewsOtherC(params)
        }

        override fun onDPVideoOver(params: MutableMap<String, Any>?) {
            this.delegate.onDPVideoOver(params)
        }

        /**
         * Every item click reports, with no once-only guard as refresh finish has, then hands
         * config to ActivityDurationTracker before forwarding.
         */
        override fun onDPNewsItemClick(params: MutableMap<String, Any>?) {
            EventReporter
                .forEvent(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                .withConfig(this.config)
                .report()
            // Set before the delegate runs, so the tracker already holds this config when the
            // delegate handles the click.
            ActivityDurationTracker.setConfig(this.config)
            this.delegate.onDPNewsItemClick(params)
        }
    }

    /**
     * Creates a news feed fragment with multiple tabs.
     *
     * @param config The configuration for the content.
     * @return The news feed Fragment.
     */
    fun createNewsTabs(config: ContentConfig): Fragment {
        // Multi-tab feed: the news wrapper's delegate is a DefaultNewsListener, and NoopAdListener
        // is attached directly without AdListenerWrapper, so ad shows here send no report and set
        // no sourceId.
        val tabParams = DPWidgetNewsParams.obtain()
        tabParams
            .listener(NewsListenerWrapper(config, DefaultNewsListener()))
            .adListener(NoopAdListener())
        // The fragment comes from the widget the SDK builds from these params; the creation report
        // is sent only after this, so it is skipped if creation throws.
        val adapter = DPSdk.factory().createNewsTabs(tabParams)
        val result = adapter.getFragment()
        // The event name is produced by StringDecryptor.decrypt, and the report carries the config
        // passed in.
        EventReporter
            .forEvent(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            .withConfig(config)
            .report()
        return result
    }

    /**
     * Creates a single-tab news feed fragment for a given channel.
     *
     * @param channel The news channel category.
     * @param config  The configuration for the content.
     * @return The single-tab news feed Fragment.
     */
    fun createOneTabFragment(channel: String, config: ContentConfig): Fragment {
        // Single-channel feed: channel sets the category and the refresh animation is on; both
        // listeners are wrappers given the same config, so a sourceId set on ad show is seen by
        // later news reports that use that config.
        val singleTabParams = DPWidgetNewsParams
            .obtain()
            .channelCategory(channel)
            .showRefreshAnim(true)
            .listener(NewsListenerWrapper(config, PlaceholderNewsListener()))
            .adListener(AdListenerWrapper(config, EmptyAdListener()))
        // Uses createNewsOneTab instead of createNewsTabs; the report again follows fragment
        // retrieval, with the event name from its own StringDecryptor.decrypt call.
        val adapter = DPSdk.factory().createNewsOneTab(singleTabParams)
        val result = adapter.getFragment()
        EventReporter
            .forEvent(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            .withConfig(config)
            .report()
        return result
    }

    /**
     * No-op implementation of [IDPNewsListener].
     */
    class DefaultNewsListener : IDPNewsListener()

    /**
     * Placeholder implementation of [IDPNewsListener].
     */
    class PlaceholderNewsListener : IDPNewsListener()

    /**
     * No-op implementation of [IDPAdListener].
     */
    class NoopAdListener : IDPAdListener() {
        /**
         * Each override only calls the base IDPAdListener method, so behaviour matches the base
         * class; EmptyAdListener below gets the same result by overriding nothing.
         */
        override fun onDPAdClicked(params: MutableMap<String, Any>?) {
            super.onDPAdClicked(params)
        }

        override fun onDPAdFillFail(params: MutableMap<String, Any>?) {
            super.onDPAdFillFail(params)
        }

        override fun onDPAdPlayComplete(params: MutableMap<String, Any>?) {
            super.onDPAdPlayComplete(params)
        }

        override fun onDPAdPlayContinue(params: MutableMap<String, Any>?) {
            super.onDPAdPlayContinue(params)
        }

        override fun onDPAdPlayPause(params: MutableMap<String, Any>?) {
            super.onDPAdPlayPause(params)
        }

        override fun onDPAdPlayStart(params: MutableMap<String, Any>?) {
            super.onDPAdPlayStart(params)
        }

        override fun onDPAdRequest(params: MutableMap<String, Any>?) {
            super.onDPAdRequest(params)
        }

        override fun onDPAdRequestFail(code: Int, msg: String?, params: MutableMap<String, Any>?) {
            super.onDPAdRequestFail(code, msg, params)
        }

        override fun onDPAdRequestSuccess(params: MutableMap<String, Any>?) {
            super.onDPAdRequestSuccess(params)
        }

        override fun onDPAdShow(params: MutableMap<String, Any>?) {
            super.onDPAdShow(params)
        }
    }

    /**
     * Empty ad listener placeholder.
     */
    class EmptyAdListener : IDPAdListener()
}
