/*
 * Loads several ad placements in parallel for one request and, once none is still pending, picks
 * the placement whose reported price times its configured multiplier is highest. schedule creates
 * one AdLoadController per entry in the request's options and records each as a LoadEntry in state
 * 1 in the shared loadEntries map under that request. Each controller's onFinished or onFailed
 * goes to updateStatus, which marks the entry as 2 or 3. When no other entry is still at 1,
 * updateStatus posts the combined result to the request's listener on the main thread.
 * openResultPage then shows the winner, and it only considers entries already at state 2;
 * unregister drops the request's entries.
 */
package com.syvetor.drama.a

import android.app.Activity
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.drama.a.style.CPOnSPage
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.AdListenerAdapter
import unnamed.AdLoadController
import unnamed.AdRequestBuilder
import unnamed.DecimalMath
import unnamed.IdNameEntry
import unnamed.MainThreadRunner
import unnamed.StringDecryptor

/**
 * The constructor is private, so the lazy INSTANCE in the companion is the only object and every
 * caller shares one loadEntries map.
 */
class ACompareLoadCenter private constructor() {

    /**
     * LoadRequest declares no equals or hashCode, so lookups match the same request instance
     * unless a subclass adds them. That same instance must be passed to schedule, openResultPage
     * and unregister. A request's list keeps growing across repeated schedule calls until
     * unregister removes it. CopyOnWriteArrayList lets updateStatus iterate while other placements
     * append.
     */
    private val loadEntries = ConcurrentHashMap<LoadRequest, CopyOnWriteArrayList<LoadEntry>>()

    /**
     * options maps a placement key to its comparison settings. activity goes to every request
     * builder and is used for non-default showing. listener receives both the forwarded per-ad
     * events and the combined result.
     */
    open class LoadRequest {
        var options: Map<String, LoadOption>? = null // 广告位 -> 比价配置
        var activity: Activity? = null
        var listener: AdListenerAdapter? = null

        // value multiplies the reported price in findBestEntry, default 1.0. type picks the show
        // path in openResultPage: TYPE_DEFAULT opens CPOnSPage, and any other type, including the
        // initial -1, calls the controller's show.
        open class LoadOption {
            var value = 1.0
            var type = -1

            /**
             * Joins two decrypted labels with type and value and closes with a parenthesis.
             */
            override fun toString(): String {
                return StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + type + StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + value + ")"
            }

            companion object {
                const val TYPE_DEFAULT = 1
            }
        }
    }

    /**
     * One LoadEntry ties a placement key and its option to the controller loading it. Its state is
     * set to 1 by schedule and later changed only by updateStatus.
     */
    open class LoadEntry {
        var request: AdLoadController? = null;
        var option: LoadRequest.LoadOption? = null
        var key: String? = null
        var state = 0; // 0：未请求，1：已请求且未完成，2：请求成功，3：请求失败
    }

    /**
     * A positive timeDeadline loads with that timeout; a null, zero or negative one uses the
     * default load.
     */
    fun schedule(loadRequest: LoadRequest, timeDeadline: Long? = null) {
        val options = loadRequest.options
        // An empty map posts the empty-result failure and stops. A null map skips the loop below,
        // so nothing loads and the listener never hears back.
        if (options != null && options.isEmpty()) {
            MainThreadRunner.post { notifyEmpty(loadRequest) }
            return
        }
        loadRequest.options?.forEach { entry ->
            val k = entry.key
            val size = entry.value.value

            // 生成广告请求
            val builder = AdRequestBuilder()
            builder.setActivity(loadRequest.activity)
            builder.setPlacement(k)
            val adLoadController = AdLoadController(builder)
            // onFinished and onFailed both go to updateStatus, which judges success from
            // adInfo.sourceName, not from which callback fired. The other events are passed
            // straight through, so the listener can get onLoaded or onReady once per placement,
            // including losers. A controller's own onFinished is not forwarded; the listener's
            // onFinished fires only once for the whole comparison.
            adLoadController.setAdListener(object : AdListenerAdapter() {
                override fun onLoaded() {
                    super.onLoaded()
                    loadRequest.listener?.onLoaded()
                }

                override fun onFinished() {
                    super.onFinished()
                    val ii = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val j = StringDecryptor.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + k + StringDecryptor.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + size + ""
                    updateStatus(k, loadRequest, adLoadController)
                }

                override fun onShown() {
                    super.onShown()
                    loadRequest.listener?.onShown()
                }

                override fun onClicked() {
                    super.onClicked()
                    loadRequest.listener?.onClicked()
                }

                override fun onFailed(error: String?) {
                    super.onFailed(error)
                    val ii = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val j = StringDecryptor.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + k + StringDecryptor.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + size + ""
                    updateStatus(k, loadRequest, adLoadController)
                }

                override fun onPaused() {
                    super.onPaused()
                    loadRequest.listener?.onPaused()
                }

                override fun onRewarded() {
                    super.onRewarded()
                    loadRequest.listener?.onRewarded()
                }

                override fun onDismissed() {
                    super.onDismissed()
                    loadRequest.listener?.onDismissed()
                }

                override fun onReady() {
                    super.onReady()
                    loadRequest.listener?.onReady()
                }

                override fun onClosed() {
                    super.onClosed()
                    loadRequest.listener?.onClosed()
                }

                override fun onError(info: IdNameEntry?) {
                    super.onError(info)
                    loadRequest.listener?.onError(info)
                }
            })

            // This reuses the request's existing list or starts a new one. The list is put back on
            // each pass so that the first placement's new list gets stored. The entry is added
            // before loading starts so that updateStatus can find it by controller even if a
            // callback arrives at once.
            var entries = when (loadEntries.containsKey(loadRequest)) {
                true -> loadEntries[loadRequest]
                false -> CopyOnWriteArrayList<LoadEntry>()
            }
            entries?.also {
                val loadEntry = LoadEntry()
                loadEntry.state = 1
                loadEntry.request = adLoadController
                loadEntry.key = k
                loadEntry.option = entry.value
                it.add(loadEntry)
                loadEntries[loadRequest] = it
            }

            val ele = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val s = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + k + ""
            // Example: timeDeadline 3000 calls loadWithTimeout(3000), while null or 0 calls
            // loadDefault.
            if (timeDeadline != null && timeDeadline > 0) {
                adLoadController.loadWithTimeout(timeDeadline)
            } else {
                adLoadController.loadDefault()
            }
        }
    }

    /**
     * Builds a fresh controller for the key and calls showIfReady. It sets no listener and adds no
     * LoadEntry, so nothing here tracks it or reports on it.
     */
    fun startLoading(key: String, activity: Activity) {
        val builder = AdRequestBuilder()
        builder.setActivity(activity)
        builder.setPlacement(key)
        val adLoadController = AdLoadController(builder)
        adLoadController.showIfReady()
    }

    /**
     * Takes the best state-2 entry. For TYPE_DEFAULT it shows CPOnSPage on the current top
     * activity, not on loadRequest.activity, passing the key and listener. For other types it
     * shows the controller in the request's activity. If there is no winner, no top activity, no
     * key or no controller, it posts an onError with id -1.
     */
    fun openResultPage(
        loadRequest: LoadRequest
    ) {
        val optimum = findBestEntry(loadRequest, true)
        val option = optimum?.option
        if (optimum != null && option != null) {
            val request = optimum.request
            when (option.type) {
                LoadRequest.LoadOption.TYPE_DEFAULT -> {
                    if (ActivityUtils.getTopActivity() != null) {
                        val key = optimum.key
                        if (key != null) {
                            CPOnSPage.show(
                                ActivityUtils.getTopActivity(), key,
                                loadRequest.listener
                            )
                            return
                        }
                    }
                }

                else -> {
                    if (request != null) {
                        request.show(loadRequest.activity)
                        return
                    }
                }
            }
        }
        MainThreadRunner.post { notifyError(loadRequest) }
    }

    /**
     * If the request was already unregistered, the callback is ignored.
     */
    private fun updateStatus(
        k: String,
        loadRequest: LoadRequest,
        loadController: AdLoadController
    ) {
        if (loadEntries.containsKey(loadRequest)) {
            val entries = loadEntries[loadRequest]
            val info = loadController.adInfo
            val str: String
            var flag: Boolean
            // A non-empty sourceName counts as a loaded ad, giving state 2; otherwise the state is
            // 3, even when it came through onFinished.
            if (!TextUtils.isEmpty(info.sourceName)) {
                str = StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + k + StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + info.price + ""
                flag = true
            } else {
                str = StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + k + ""
                flag = false
            }
            entries?.also {
                var flagLoading = true
                // Only the entry holding this callback's controller is updated. Any other entry
                // still at 1 marks the batch as unfinished; the current entry's own old state does
                // not.
                for (entry in it) {
                    if (loadController == entry.request) {
                        if (flag) {
                            entry.state = 2
                        } else {
                            entry.state = 3
                        }
                    } else if (entry.state == 1) {
                        flagLoading = false
                    }
                }
                // Example with placements A, B and C: A finishes while B and C are at 1, so
                // nothing is sent. B fails while C is at 1, so nothing is sent. C finishes,
                // flagLoading stays true, and the comparison runs. A later callback on an
                // already-settled list runs the comparison again and notifies again.
                if (flagLoading) {
                    val eee =
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + loadRequest.options + ""
                    val optimum = findBestEntry(loadRequest)
                    if (optimum != null) {
                        val ii = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        val ii2 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        // A winner leads to the listener's onFinished. Otherwise, when every
                        // placement failed or lacked a source, it leads to the listener's
                        // onFailed.
                        MainThreadRunner.post { notifyLoaded(loadRequest) }
                    } else {
                        val ii = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        val ii2 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        MainThreadRunner.post { notifyFinished(loadRequest) }
                    }
                } else {
                    val rrr =
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + loadRequest.options + ""
                }
            }
        }
    }

    /**
     * It scans entries in insertion order, which is the order the options map was iterated in
     * schedule. Only entries at state 2 with a non-empty sourceName count. The first one becomes
     * the best, and each later one replaces it only if its quote, price times option.value, is
     * strictly higher. isShowing does not change which entry is returned.
     */
    private fun findBestEntry(
        loadRequest: LoadRequest,
        isShowing: Boolean = false
    ): LoadEntry? {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        if (isShowing) {
            val aaa = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            val iii = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
        val aaa = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + loadRequest.options + ""

        var bestEntry: LoadEntry? = null // 最优请求广告
        // An unregistered or never-scheduled request has no list, so the result is null.
        val entries = when (loadEntries.containsKey(loadRequest)) {
            true -> loadEntries.get(loadRequest)
            false -> null
        }
        entries?.forEach { entry ->
            val bbb = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val loadController = entry.request
            if (entry.state == 2) { // 请求成功
                val info = loadController?.adInfo
                if (info != null && !TextUtils.isEmpty(info.sourceName)) { // 获取到广告
                    val ddd = StringDecryptor.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + entry.key + StringDecryptor.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + info.price + StringDecryptor.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + entry.option?.value + '」'
                    var bbb: String // 最优请求广告信息
                    var ccc: String // 当前请求广告信息
                    if (bestEntry == null) {
                        bbb = StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ) + entry.key + StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ) + info.price + StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ) + entry.option?.value + '」'
                        bestEntry = entry
                    } else {
                        // The best entry's price is read again from its controller's current
                        // adInfo, not cached from when it was chosen.
                        val valueA1 = bestEntry?.request?.adInfo?.price
                        val valueA2 = info.price
                        // If either price is null, no comparison is made and the current best is
                        // kept.
                        if (valueA1 != null && valueA2 != null) {
                            val eee = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            // A missing option counts as a multiplier of 1.0. Example: A has price
                            // 10 and value 1.0, so its quote is 10.0; B has price 8 and value 1.5,
                            // so its quote is 12.0, and B wins.
                            val quoteA1: Double = DecimalMath.multiplyDouble(valueA1, bestEntry!!.option?.value ?: 1.0)
                            bbb = StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ) + bestEntry!!.key + StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ) + bestEntry!!.request?.adInfo?.price + StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ) + bestEntry!!.option?.value + StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ) + quoteA1 + '」'
                            val quoteA2: Double = DecimalMath.multiplyDouble(valueA2, entry.option?.value ?: 1.0)
                            ccc = StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ) + entry.key + StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ) + info.price + StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ) + entry.option?.value + StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ) + quoteA2 + '」'
                            // Ties keep the earlier entry.
                            if (quoteA2 > quoteA1) {
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                val fff = StringDecryptor.decrypt(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ) + entry.key + StringDecryptor.decrypt(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ) + valueA2 + StringDecryptor.decrypt(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ) + entry.option?.value + '」'
                                bestEntry = entry
                            } else {
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                val fff = StringDecryptor.decrypt(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ) + bestEntry!!.key + StringDecryptor.decrypt(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ) + valueA1 + StringDecryptor.decrypt(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ) + bestEntry!!.option?.value + '」'
                            }
                        }
                    }
                }
            }
        }
        if (bestEntry != null) {
            val bbb = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + bestEntry!!.key + StringDecryptor.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ) + bestEntry!!.request?.adInfo?.price + '」'
        } else {
            val bbb = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
        if (isShowing) {
            val aaa = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            val iii = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        return bestEntry
    }

    /**
     * This only removes the map entry and calls nothing on the controllers. Their later callbacks
     * are ignored, and openResultPage then reports an error.
     */
    fun unregister(loadRequest: LoadRequest) {
        loadEntries.remove(loadRequest)
    }

    /**
     * All four accessors and both properties return the same lazily built INSTANCE. The JvmName
     * annotations give the two properties distinct getter names for Java callers.
     */
    companion object {
        private val TAG = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        private val INSTANCE: ACompareLoadCenter by lazy { ACompareLoadCenter() }

        fun get(): ACompareLoadCenter {
            return INSTANCE
        }

        fun getInstance(): ACompareLoadCenter = INSTANCE

        fun getInstanceLazy(): ACompareLoadCenter = INSTANCE

        @get:JvmName("instance")
        val instance: ACompareLoadCenter
            get() = INSTANCE

        @get:JvmName("instanceLazy")
        val instanceLazy: ACompareLoadCenter
            get() = INSTANCE

        /**
         * A successful comparison is reported to the listener as onFinished.
         */
        private fun notifyLoaded(loadRequest: LoadRequest) {
            loadRequest.listener?.onFinished()
        }

        /**
         * When no entry won, the listener gets onFailed with a decrypted message.
         */
        private fun notifyFinished(loadRequest: LoadRequest) {
            loadRequest.listener?.onFailed(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }

        /**
         * Used when schedule gets an empty options map; it also reports onFailed.
         */
        private fun notifyEmpty(loadRequest: LoadRequest) {
            loadRequest.listener?.onFailed(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }

        /**
         * Used when openResultPage cannot show anything; it sends onError with id -1.
         */
        private fun notifyError(loadRequest: LoadRequest) {
            loadRequest.listener?.onError(IdNameEntry(-1, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
        }
    }
}
