/*
 * Keeps one shared store of the drama user's profile, balance, configuration, view history and
 * cached drama lists, and answers asynchronous queries from it. Server responses from
 * DramaNetModel are parsed with fastjson and copied into fields. The matching sections of a JSON
 * cache held by JsonCacheHelper are then patched and written back through sendIfDue, which refuses
 * writes that started before the latest one. Many getters return a field when it is set and
 * otherwise call requestNeedConfig, usually through loadWithDefaultTimeout, then read the field
 * again in its callback. Two flag-and-list pairs, loadingFlag with listCallbacks and loading with
 * pendingCallbacks, let concurrent callers share one drama-list fetch or one level request. Drama
 * lists from two sources are joined with RxJava zip and turned into DramaItem objects whose
 * episode lists are rebuilt from view records.
 */
package com.syvetor.drama.datacenter

import android.annotation.SuppressLint
import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.model.DramaNetModel
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserUtil
import com.syvetor.drama.web.DramaCommonWebView
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppHelper
import unnamed.AwardInfo
import unnamed.BackgroundExecutor
import unnamed.CacheData
import unnamed.ConfigStore
import unnamed.DateUtil
import unnamed.DecimalMath
import unnamed.Drama
import unnamed.DramaDetailRequest
import unnamed.DramaInfo
import unnamed.DramaItem
import unnamed.EarnProgressRedEnvelope
import unnamed.JsonCacheHelper
import unnamed.KsDrama
import unnamed.LoadResult
import unnamed.MainThreadRunner
import unnamed.MovieTicketBalanceBean
import unnamed.ResponseLists
import unnamed.SettingsStore
import unnamed.StringDecryptor
import unnamed.TimeManager
import unnamed.TubeInfo
import unnamed.UserInfo2

/**
 * State lives in plain vars. Only the callback lists and the request flags use concurrent types:
 * CopyOnWriteArrayList and AtomicBoolean. Callers get the shared object through getInstance.
 */
class DataCenter {

    /**
     * Besides the constants and the lazy instance, the companion holds the response handlers. They
     * take the center as a parameter, so the network callbacks can be written as plain functions.
     */
    companion object {
        /**
         * Returned by getDramaSourceType as the fallback when no source type has been loaded.
         */
        const val MODE_PRIMARY = 1
        /**
         * Compared against the position argument in handleApiResponse and against mode in
         * isModeSecondary.
         */
        const val MODE_SECONDARY = 2
        /**
         * Passed as the timestamp to requestNeedConfig by loadWithDefaultTimeout, which most of
         * the lazy getters go through.
         */
        private const val DEFAULT_TIMEOUT_MS = 30000L
        private const val MAX_TIME = Long.MAX_VALUE
        private const val MIN_TIME = Long.MIN_VALUE
        private const val REFRESH_INTERVAL_MS = 600000L
        private val TAG = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        /**
         * Built once on first use by the DataCenterFactory initializer. Kotlin's default lazy mode
         * synchronizes that first access, so concurrent first callers receive the same object.
         */
        private val instanceHolder by lazy(DataCenterFactory)

        fun getInstance(): DataCenter {
            return instanceHolder
        }

        /**
         * Exposes the in-memory view records, which buildDramaItem searches after a load.
         */
        fun getDramaHistory(center: DataCenter) = center.configItems

        /**
         * A null id short-circuits to null. Otherwise the match is a copy made by findItemById, so
         * edits to the result do not reach the list entry.
         */
        fun findItem(center: DataCenter, id: String?, list: List<DramaItem>) = if (id == null) null else center.findItemById(id, list)

        /**
         * Passes true so that applyDramaConfig also moves the drama's currentEpisode to the last
         * viewed episode.
         */
        fun updateItem(center: DataCenter, item: DramaItem) = center.applyDramaConfig(item, true)

        /**
         * Sets the value that isCacheExpired measures elapsed time from.
         */
        fun setCacheDuration(center: DataCenter, time: Long) { center.cacheDuration = time }

        fun getCurrentIndex(center: DataCenter) = center.booleanListeners

        fun getLoading(center: DataCenter) = center.fetchingFlag

        private const val MAX_TIMESTAMP = Long.MAX_VALUE

        private const val MIN_TIMESTAMP = Long.MIN_VALUE

        private const val CACHE_TTL_MS = 600_000L

        /** 以给定值通知所有挂起的回调，然后清空并复位请求标记 */
        private fun pickCallbacks(center: DataCenter, i: Int) {
            // A CopyOnWriteArrayList iterator walks a snapshot taken when it was created. The flag
            // is reset after clear so that the next getUserLevel call can start a fresh request
            // instead of queueing.
            val it = center.pendingCallbacks.iterator()
            while (it.hasNext()) { it.next().invoke(i) }
            center.pendingCallbacks.clear()
            center.loading.set(false)
        }

        /**
         * Same release as pickCallbacks(center, 1). It is used when the level request fails or its
         * response lacks the data object, so waiters get 1 as the level.
         */
        private fun pickCallbacksWithValueOne(center: DataCenter) {
            val it = center.pendingCallbacks.iterator()
            while (it.hasNext()) { it.next().invoke(1) }
            center.pendingCallbacks.clear()
            center.loading.set(false)
        }

        /**
         * Turns a Volley failure into a false result for a flag callback.
         */
        private fun onFlagError(n: Function1<Boolean?, Unit>, e: VolleyError) { n.invoke(false) }

        /**
         * Sends a fixed fallback text when a response carries no usable data. A null callback is
         * skipped.
         */
        private fun notifyIfNotNull(n: Function1<String, Unit>?) { if (n != null) { n.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) } }

        /**
         * Failure path of the request started by getUserLevel. Waiters are released on the main
         * thread, where the other callback-list work also runs.
         */
        private fun onLoadError(center: DataCenter, e: VolleyError) { MainThreadRunner.runOnMainThread { pickCallbacksWithValueOne(center) } }

        private fun notifyNull(n: Function1<Any?, Unit>) { n.invoke(null) }

        private fun onErrorCallback(n: ((String) -> Unit)?, e: VolleyError) { MainThreadRunner.runOnMainThread { deliverFallbackText(n) } }

        private fun notifyFalse(n: Function1<Boolean, Unit>) { n.invoke(false) }

        /**
         * Success path of fetchDrama. org.json's optString never returns null, so the fallback
         * branch runs only for a null response. A missing field yields an empty string, and
         * JSONObject then throws on it. The same data string is parsed twice: once as a bean for
         * typed fields, and once as a JSONObject for the raw sections written back to the cache.
         */
        private fun handleTicketResponse(center: DataCenter, i: DramaItem, n: ((MovieTicketBalanceBean) -> Unit)?, n1: ((String) -> Unit)?, obj: JSONObject?) {
            val s = obj?.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            if (s != null) {
                val object1 = JSONObject(s)
                val bean = JSON.parseObject(s, MovieTicketBalanceBean::class.java)
                // Each update below patches both the in-memory field and the cached JSON. The
                // order matters only in that applyDramaConfig reads the view records that
                // updateDramaList has just replaced.
                center.updateBalance(bean.showBalance, bean.addTimes, bean.adTimesRedpackRate, bean.effectTime)
                center.updateIndex(bean.withdrawCount, bean.withdrawLimit)
                center.applyConfig(bean.userStatistics, object1.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                center.attachArrayAndSend(object1.optJSONArray(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                center.updateDramaList(bean.viewRecords, object1.optJSONArray(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                bean.userLevel = center.userLevel
                center.updateTicketInfo(bean.ticketId, bean.ticketCount)
                // The two text fields are filled by callbacks that go through getBalanceInfo, not
                // inline, so the bean may be handed to n before they are set.
                center.dealShowBalance(bean.expireTime.toString()) { bean.balanceText = it }
                center.dealShowBalance(bean.showBalance.toString()) { bean.showBalanceText = it }
                center.applyDramaConfig(i, false)
                // The shared web view is refreshed only when the user mode string carries the
                // lottery marker tested by hasLotteryFlag.
                center.userMode { if (center.hasLotteryFlag(it)) { DramaCommonWebView.getInstance().refresh() } }
                MainThreadRunner.runOnMainThread { notifyDataLoaded(n, bean) }
            } else { MainThreadRunner.runOnMainThread { notifyIfNotNull(n1) } }
        }

        /**
         * A null list becomes a new empty ArrayList, so callers never receive null.
         */
        private fun deliverListOrEmpty(list: List<DramaInfo>?, n: (List<DramaInfo>) -> Unit) { if (list == null) { StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()); n.invoke(ArrayList()) } else { StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()); n.invoke(list) } }

        /**
         * Success path of getUserLevel's requestBase. The level comes from a nested object and
         * defaults to 1 when that field is absent. It is cached as a one-entry object through
         * putCachedValue, so the next getUserLevel call can answer from the cache. A response
         * without the nested object releases waiters with 1 instead.
         */
        private fun handleCountUpdate(center: DataCenter, obj: JSONObject) {
            val object1 = obj.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            if (object1 != null) {
                val optInt = object1.optInt(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), 1)
                val object2 = JSONObject()
                object2.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                object2.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), optInt)
                JsonCacheHelper.putCachedValue(object2)
                MainThreadRunner.runOnMainThread { pickCallbacks(center, optInt) }
            } else { MainThreadRunner.runOnMainThread { pickCallbacksWithValueOne(center) } }
        }

        /**
         * Delivers the id list and then the name list, each only when the parsed ResponseLists
         * carries it. A null response returns before parsing, and neither callback runs.
         */
        private fun handleDramaListResponse(
            dataCenter: DataCenter,
            idsCallback: (List<String>) -> Unit,
            namesCallback: (List<String>) -> Unit,
            response: JSONObject?
        ){
            val responseJson = response?.optString(
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            ) ?: return

            val responseLists = JSON.parseObject(
                responseJson,
                ResponseLists::class.java
            )
            if (responseLists != null) {
                val ids = responseLists.ids
                if (ids != null) {
                    idsCallback.invoke(ids)
                }
                val names = responseLists.names
                if (names != null) {
                    namesCallback.invoke(names)
                    return
                }
            }
        }

        /**
         * Success path of requestDramaInfo. If the response has no data object it returns early
         * and the callback is never invoked. The total balance uses -1.0 as its "absent" marker,
         * and only a real value updates the stored balance.
         */
        private fun handleEarnReceiveResponse(
            dataCenter: DataCenter, callback: (String?) -> Unit,
            response: JSONObject
        ) {
            val primary = response.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                ?: return
            primary.optDouble(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), -1.0)
            // optDouble without a default yields NaN for a missing field. That NaN is what later
            // selects the null result.
            val addBalance = primary.optDouble(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            val totalBalance = primary.optDouble(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), -1.0)
            if (totalBalance != -1.0) {
                dataCenter.updateBalance(totalBalance, null, null, null)
            }
            // The added amount is formatted against balance info fetched after the update above,
            // so the text uses the current ratio configuration. Example: a response without the
            // added-amount field gives NaN, and the callback receives null.
            dataCenter.getBalanceInfo { balance: UserInfo2.BalanceInfo ->
                MainThreadRunner.runOnMain {
                    if (java.lang.Double.isNaN(addBalance)) {
                        callback.invoke(null)
                    } else {
                        callback.invoke(
                            dataCenter.formatBalanceText(
                                balance,
                                addBalance.toString()
                            )
                        )
                    }
                }
            }
        }

        /**
         * Posts the list, or an empty list when it is null, to the main thread.
         */
        private fun deliverListOnMain(callback: (List<DramaInfo>) -> Unit, list: List<DramaInfo>?) {
            MainThreadRunner.runOnMain {
                deliverListOrEmpty(list, callback)
            }
        }

        /**
         * Turns a stream error into an empty list delivered on the main thread through the shared
         * instance.
         */
        private fun deliverEmptyListOnError(callback: (List<DramaInfo>) -> Unit, error: Throwable) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            MainThreadRunner.runOnMain {
                getInstance().callWithEmptyList(callback)
            }
        }

        private fun invokePlayLimitCallback(callback: (Int) -> Unit, value: Int) {
            callback.invoke(value)
        }

        private fun invokeLoadCallback(callback: (LoadResult) -> Unit, result: LoadResult) {
            callback.invoke(result)
        }

        // Queues the callback while a load is running, otherwise requests the play limit directly.
        private fun queuePlayLimitCallback(
            callback: ((Int) -> Unit)?,
            dataCenter: DataCenter
        ) {
            // Posted by getUserLevel after it lost the compareAndSet race. The flag is read again
            // on the main thread because the running request may have finished in between. If it
            // has, getUserLevel runs anew and may answer from the level it cached. A null callback
            // is dropped.
            if (callback != null) {
                val atomicBoolean = dataCenter.loading
                if (atomicBoolean.get()) {
                    dataCenter.pendingCallbacks.add(callback)
                } else {
                    dataCenter.getUserLevel(callback)
                }
            }
        }

        /**
         * Feeds the first side of the zip in fetchDramaList. Ids that do not parse as Long are
         * dropped silently, so ["12", "abc"] requests only 12.
         */
        private fun emitDramaDetails(
            observableEmitter: ObservableEmitter<List<DramaInfo>>,
            dramaIdList: List<String>
        ) {
            val dramaIds = ArrayList<Long>()
            for (id in dramaIdList){
                try {
                    dramaIds.add( java.lang.Long.parseLong(id))
                }catch (_:Exception){
                }
            }

            // The component's result is emitted once. A null result becomes an empty list, so the
            // zip partner never waits on a missing value.
            ComponentManager.Companion.getInstance().getDramaComponent().loadContentByIds(
                AppHelper.getApplication(),
                dramaIds
            ) { dramaInfos: List<DramaInfo>? ->
                if (dramaInfos == null) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    observableEmitter.onNext(ArrayList())
                } else {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    observableEmitter.onNext(dramaInfos)
                }
            }
        }

        /**
         * Null-tolerant fallback delivery shared by the failure handlers.
         */
        private fun deliverFallbackText(callback: ((String) -> Unit)?) {
            callback?.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }

        /**
         * Emits the list from load, which may come from the in-memory cache when it is younger
         * than maxAge, and posts it to the main thread.
         */
        private fun emitAllDramas(dataCenter: DataCenter, maxAge: Long, observableEmitter: ObservableEmitter<List<DramaInfo>>) {
            dataCenter.load(maxAge) { list: List<DramaInfo> ->
                MainThreadRunner.postToMain {
                    observableEmitter.onNext(list)
                }
            }
        }

        @JvmStatic
        private fun emitNeedConfig(center: DataCenter, l: Long, emitter: ObservableEmitter<Boolean>) {
            // Emits the config provider's boolean on the main thread so that a zip can combine it
            // with list data.
            center.requestIndexNeedConfig(l) { z ->
                MainThreadRunner.run {
                    emitter.onNext(z)
                }
            }
        }

        @JvmStatic
        private fun receiveAward(center: DataCenter, n: ((AwardInfo) -> Unit)?, n1: ((String) -> Unit)?, a: JSONObject?) {
            a?.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))?.let{
                val i1i = JSON.parseObject(it, AwardInfo::class.java)
                // The balance, count and time fields from the award are written into the balance
                // section of the cache through updateBalance.
                center.updateBalance(i1i.rewardMoney, i1i.rewardRate, i1i.rewardCount, i1i.rewardTimes)
                i1i.userLevel = center.userLevel

                center.dealShowBalance(i1i.rewardKey.toString()) { str ->
                  i1i.signedToken = str
                  center.dealShowBalance(i1i.rewardMoney.toString(), ReceiveAward1Callback(i1i, n))
                }

                center.userMode{
                  if(center.hasLotteryFlag(it)){
                    DramaCommonWebView.getInstance().refresh()
                  }
                }

            } ?: kotlin.run {
                MainThreadRunner.post { deliverFallbackText(n1) }
            }
        }

        @JvmStatic
        private fun onVolleyError(e: VolleyError) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            e.toString()
        }

        @JvmStatic
        private fun onRequestFailed(center: DataCenter, n: ((String) -> Unit)?, e: VolleyError?) {
            MainThreadRunner.post { notifySuccess(n) }

            val i = center.limit - 1

            center.updateIndex(if (i < 0) 0 else i, center.currentIndex)
        }

        @JvmStatic
        private fun notifySuccess(n: ((String) -> Unit)?) {
            n?.invoke(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()))
        }

        @JvmStatic
        private fun notifyFailure(n: ((String) -> Unit)?, e: VolleyError?) {
            MainThreadRunner.post {
                deliverFallbackText(n)
            }
        }

        @JvmStatic
        private fun notifyListLoaded(n: (List<DramaItem>) -> Unit, list: List<DramaItem>) {
            n.invoke(list)
        }

        @JvmStatic
        private fun notifyItemLoaded(n: (DramaItem) -> Unit, i: DramaItem) {
            n.invoke(i)
        }

        @JvmStatic
        private fun notifyDataLoaded(n: ((MovieTicketBalanceBean) -> Unit)?, i1l1lil1: MovieTicketBalanceBean) {
            n?.invoke(i1l1lil1)
        }

        @JvmStatic
        private fun notifyIntResult(n: ((Int) -> Unit)?, i: Int) {
            n?.invoke(i)
        }

        /**
         * Success path of requestDramaPrice. Like receiveAward, it updates the cached balance and
         * then the experience and level through updateTicketInfo. It formats two texts in
         * sequence, the award amount first and the total coin second. It refreshes the web view
         * when the lottery marker is present. A null response sends the fallback text to n1.
         */
        private fun receiveAward2(
            center: DataCenter,
            n: ((AwardInfo) -> Unit)?,
            n1: ((String) -> Unit)?,
            obj: JSONObject?
        ) {
            val s = obj?.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            if (s != null) {
                val awardBean = JSON.parseObject(s, AwardInfo::class.java)
                center.updateBalance(awardBean.totalCoin, awardBean.totalCash, awardBean.awardCoin, awardBean.awardCash)
                awardBean.userLevel = center.userLevel
                center.updateTicketInfo(awardBean.totalExp, awardBean.expLevel)
                center.dealShowBalance(awardBean.awardAmount.toString()) { str ->
                    awardBean.awardShowBalance = str
                    center.dealShowBalance(awardBean.totalCoin.toString(), ReceiveAward2Callback(awardBean, n))
                }
                center.userMode { flag ->
                    if (center.hasLotteryFlag(flag)) {
                        DramaCommonWebView.getInstance().refresh()
                    }
                }
            } else {
                MainThreadRunner.runOnMain {
                    notifyIfNotNull(n1)
                }
            }
        }

        private fun invokeCallback(n: ((Int) -> Unit)?, i: Int) {
            n?.invoke(i)
        }

        private const val MAX_CACHE_TIME = Long.MAX_VALUE

        private const val MIN_CACHE_TIME = Long.MIN_VALUE

        private const val DEFAULT_CACHE_TIME = 600000L
    }

    /**
     * Reads the cache once at creation with a one-pair query and discards the result.
     */
    init {
        val json = JSONObject()
        json.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        JsonCacheHelper.getCachedValue(json)
    }

    /**
     * Callers waiting for the drama list fetch started in load. The list is fanned out and cleared
     * on the main thread when the fetch returns.
     */
    private val listCallbacks = CopyOnWriteArrayList<(List<DramaInfo>) -> Unit>()
    /**
     * Returned by getLoading and the companion's getLoading for outside callers.
     */
    private val fetchingFlag = AtomicBoolean(false)

    /**
     * True while load's drama list fetch is in flight. compareAndSet lets only the first caller
     * start it.
     */
    private val loadingFlag = AtomicBoolean(false)
    private var records: MutableList<UserInfo2.WithdrawInfo>? = null
    private var amountText: String? = null
    /**
     * View records from the server, newest first as requestDramaListHistoryOnlyID reads index 0.
     * They are replaced by requestDramas and updateDramaList, patched in place by insertEntry, and
     * searched by applyDramaConfig and resolveLevel.
     */
    private var configItems: MutableList<UserInfo2.DramaViewRecord>? = null
    /**
     * The new-user flag from the server. It stays null until a profile or the cache provides it,
     * and isNewUser loads when it is null.
     */
    private var hasMore: Boolean? = null
    /**
     * requestDramas fills this only while it is null, so a value set by updateDramaSourceType is
     * kept across refreshes.
     */
    private var dramaSourceType: Int? = null
    /**
     * The last drama list fetched in load. Its age is measured from cacheExpiry.
     */
    private var cachedDramas: List<DramaInfo>? = null
    private var currentDrama: DramaItem? = null
    /**
     * limit holds currMovieTicket and currentIndex holds totalMovieTicket. updateIndex and
     * onRequestFailed change both.
     */
    private var currentIndex: Int = 0
    /**
     * Holds the user's experience value, copied from userExp. getServerTime returns it.
     */
    private var lastTicketId: Long = 0L
    private var limit = 0
    private var userLevel: Int = 0
    private var newUserStatus: Int? = null
    private var currentDramaInfo: UserInfo2.MemberInfo? = null
    /**
     * Set only when requestDramas runs with local true. Many getters treat a null value as
     * "profile not loaded yet" and go through loadWithDefaultTimeout.
     */
    private var config: UserInfo2.ConfigInfo? = null
    private var banner: UserInfo2.UserStatistics? = null
    private var balance: UserInfo2.FastAdConfig? = null
    private var config2: TubeInfo? = null
    private var balanceInfo: UserInfo2.BalanceInfo? = null
    private var currentItem: DramaItem? = null

    private var ready = false
    private var retryCount: Int = 0

    /**
     * elapsedRealtime of the last write made by sendIfDue. It is -1 before any write.
     * requestDramas compares its own start time with it to discard stale responses.
     */
    private var lastRefreshTime = -1L
    /**
     * Holds the elapsedRealtime at which cachedDramas was stored. isCacheFresh measures age from
     * it, and -1 means nothing has been cached.
     */
    private var cacheExpiry = -1L
    private var cacheDuration = -1L
    /**
     * True while the request started by getUserLevel is running. pendingCallbacks collects every
     * caller waiting on it.
     */
    private var loading = AtomicBoolean(false)
    private var pendingCallbacks = CopyOnWriteArrayList<(Int) -> Unit>()

    private val booleanListeners = CopyOnWriteArrayList<(Boolean) -> Unit>()

    /**
     * Forwards the given timeout as requestNeedConfig's timestamp.
     */
    private fun loadWithDelay(timeout: Long, callback: (Boolean) -> Unit) {
        requestNeedConfig(timeout, callback)
    }

    /**
     * Replaces the in-memory record with the same id. A record with a new id is not added. The
     * cached JSON array is then searched for an element whose key field equals the one in json.
     * The array and cache are written back only when a match is found. Parse errors in the cache
     * are swallowed.
     */
    private fun insertEntry(
        entry: UserInfo2.DramaViewRecord?,
        json: JSONObject?
    ) {
        if (entry == null) {
            return
        }
        var index = -1
        var position = 0
        val list = configItems
        if (list != null) {
            val items = list.iterator()
            while (true) {
                if (!items.hasNext()) {
                    break
                }
                val item = items.next()
                if (entry.id == item.id) {
                    index = position
                    break
                }
                position++
            }
        }
        if (index != -1) {
            configItems?.set(index, entry)
        }
        if (json != null) {
            val json1 = JSONObject()
            json1.put(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            )
            val valueStr = JsonCacheHelper.getCachedValue(json1)
            if (valueStr != null) {
                try {
                    val jsonObject = JSONObject(valueStr)
                    val jsonArray = jsonObject.optJSONArray(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                    var arrayIndex = -1
                    if (jsonArray != null) {
                        val size = jsonArray.length()
                        var i = 0
                        while (true) {
                            if (i >= size) {
                                break
                            }
                            // Entries are matched by one string field compared through optString,
                            // so a missing field on both sides compares "" to "" and matches.
                            if (json.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) ==
                                jsonArray.getJSONObject(i).optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                            ) {
                                arrayIndex = i
                                break
                            }
                            i++
                        }
                    }
                    if (arrayIndex != -1) {
                        jsonArray?.put(arrayIndex, json)
                        jsonObject.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), jsonArray)
                        sendIfDue(jsonObject)
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }

    private fun invokeWithNull(callback: (List<DramaInfo>?) -> Unit) {
        callback(null)
    }

    private fun notifyListCallback(
        callback: (List<DramaInfo>) -> Unit,
        list: List<DramaInfo>
    ) {
        callback(list)
    }

    /**
     * Used by deliverEmptyListOnError to give the caller an empty list rather than nothing.
     */
    private fun callWithEmptyList(callback: (List<DramaInfo>) -> Unit) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        callback(ArrayList<DramaInfo>())
    }

    private fun onRequestError(callback: (List<DramaInfo>) -> Unit, e: Throwable?) {
        callback(ArrayList<DramaInfo>())
    }

    /**
     * Success path of requestPageData. That method passes its pageSize here as position, so the
     * MODE_SECONDARY branch runs when pageSize is 2. Index values and the level apply before the
     * statistics are parsed. A level of -1 means absent and is skipped in applyLevel.
     */
    private fun handleApiResponse(
        position: Int,
        item: DramaItem,
        listener: ((String) -> Unit)?,
        callback: ((Int) -> Unit)?,
        json: JSONObject?
    ) {
        val data = json?.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        if (data != null) {
            val level = data.optInt(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), 0)
            updateIndex(
                data.optInt(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), 0),
                data.optInt(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), 0)
            )
            applyLevel(data.optInt(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), -1))
            try {
                val dramaResponse = JSON.parseObject(
                    data.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())),
                    UserInfo2.UserStatistics::class.java
                )
                when (position) {
                    MODE_SECONDARY -> {
                        // Only report a change when the statistics differ from the stored ones
                        val previous = banner
                        // The comparison must run before applyConfig below replaces banner.
                        // Otherwise both sides would be the new statistics. Example: stored 5 and
                        // new 6 sends the level to callback; equal values send the fallback text.
                        // With no stored statistics, nothing is sent.
                        if (previous != null) {
                            if (previous.totalFinishViewEpisode == dramaResponse.totalFinishViewEpisode) {
                                MainThreadRunner.run { deliverFallbackText(listener) }
                            } else {
                                MainThreadRunner.run { invokeCallback(callback, level) }
                            }
                        }
                    }
                    else -> MainThreadRunner.run { notifyIntResult(callback, level) }
                }
                // Parse failures jump past this line and the callbacks above. The view records
                // below are still applied.
                applyConfig(dramaResponse, data.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
            } catch (ignored: Exception) {
            }
            val parseArray = JSON.parseArray(
                data.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())),
                UserInfo2.DramaViewRecord::class.java
            )
            val optJSONArray = data.optJSONArray(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            // Replaces the view records and then reapplies them to the item, so its episode list
            // reflects the new unlock and finish data.
            updateDramaList(parseArray, optJSONArray)
            applyDramaConfig(item, false)
            return
        }
        // No data object: the caller gets the fallback text and limit drops by one, floored at
        // zero, as in onRequestFailed.
        MainThreadRunner.run { listener?.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) }
        val page = limit - 1
        updateIndex(if (page >= 0) page else 0, currentIndex)
    }

    /**
     * Posted after each successful requestDramas. In the big cashback trial mode it fetches the
     * level with an empty callback only so that the level ends up cached.
     */
    private fun requestIndex() {
        OperateModeUtil.getInstance().getOperateMode { i ->
            if (OperateModeUtil.getInstance().isBigCashbackTryOut(i)) {
                getUserLevel { }
            }
        }
    }

    /**
     * Second side of the zip in fetchDramaList. It emits the boolean that createDramaListMapper
     * uses to decide between the mapped list and an empty one.
     */
    private fun requestDramaDetailByDramaId(id: Long, emitter: ObservableEmitter<Boolean>) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        requestNeedConfig(id) { detailSuccess ->
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            emitter.onNext(detailSuccess)
        }
    }

    /**
     * Matches on the dpDrama id as a string and returns a copy. findItemById2 returns the entry
     * itself.
     */
    private fun findItemById(id: String, list: List<DramaItem>): DramaItem? {
        for (item in list) {
            if (item.dpDrama.dramaId.toString() == id) {
                return DramaItem.copy(item)
            }
        }
        return null
    }

    /**
     * 数据中心：统一管理缓存、并发请求与回调。
     */
    private var userViewOrder = 0

    private var itemsLoadTime = 0L

    private var countListeners = CopyOnWriteArrayList<(Int) -> Unit>()

    /**
     * 网络刷新（带时间戳递增判定）。
     */
    fun requestDramas(local: Boolean, listener: ((Boolean) -> Unit)) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // Taken before the request so that a cache write made after this moment marks this
        // response as stale. Example: start 1000 and a write at 1500 from another update means
        // this result is dropped, yet the listener still gets true.
        val start = SystemClock.elapsedRealtime();
        DramaNetModel.getInstance()
            .reportWithFlag(local, {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                // 本次请求早于最近一次刷新，丢弃结果
                if (start != -1L && lastRefreshTime != -1L && start < lastRefreshTime) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    listener.invoke(true);
                    return@reportWithFlag
                }
                // optString is non-null whenever the response is, so only a null response or a
                // null parse result reaches the false at the end.
                val dataString = it?.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()));
                if (dataString != null) {
                    val parsedUser = JSON.parseObject(dataString, UserInfo2::class.java);
                    if (parsedUser != null) {
                        if (local) {
                            this.config = parsedUser.configInfo;
                        }
                        // A source type already set, for example by updateDramaSourceType, is
                        // kept.
                        if (dramaSourceType == null) {
                            dramaSourceType = parsedUser.dramaSourceType;
                        }
                        amountText = parsedUser.userMode;
                        retryCount = parsedUser.lotteryAndLevelWithdrawVersion;
                        hasMore = parsedUser.newUser;
                        balanceInfo = parsedUser.balanceInfo;
                        limit = parsedUser.currMovieTicket;
                        currentIndex = parsedUser.totalMovieTicket;
                        banner = parsedUser.userStatistics;
                        configItems = parsedUser.viewDramaDetails;
                        withdrawInfoList = parsedUser.withdrawInfos;
                        userViewOrder = parsedUser.viewOrder;
                        currentDramaInfo = parsedUser.memberInfo;
                        userLevel = parsedUser.userLevel;
                        lastTicketId = parsedUser.userExp;
                        newUserStatus = parsedUser.firstUnlockAwardStatus;
                        // The new-user flag is stored in UserUtil only once. Later profiles do not
                        // overwrite it there.
                        if (UserUtil.getNewUser() == null) {
                            UserUtil.setNewUser(parsedUser.newUser);
                        }
                        withdrawGuide = parsedUser.withdrawGuide;
                        balance = parsedUser.fastAdConfig;
                        ConfigStore.instance().save(parsedUser.storeData)
                        // The whole data object is written with start as its time, so it is
                        // refused if a newer write landed meanwhile. requestIndex is then posted
                        // to refresh the cached level.
                        sendIfDue(JSONObject(dataString), start)
                        MainThreadRunner.postOrRun(Runnable { requestIndex() }, true)
                        listener.invoke(true);
                        return@reportWithFlag
                    }
                }
                listener.invoke(false);
            }, {
                listener.invoke(false);
            })
    }

    @SuppressLint("CheckResult")
    private fun loadItemsAsync(total: Long, listener: (List<DramaItem>) -> Unit) {
        Observable.zip(
            Observable.create<List<DramaInfo>> { emitter ->
                load(total) { dramas: List<DramaInfo> ->
                    if (dramas.isNullOrEmpty()) {
                        emitter.onNext(mutableListOf<DramaInfo>());
                    } else {
                        emitter.onNext(dramas)
                    }
                }
            }, Observable.create<List<DramaInfo>> { emitter ->
                ComponentManager.getInstance().getDramaComponent()
                    .loadDramaList(AppHelper.getApplication()) {
                        emitter.onNext(it)
                    }
            }, createItemsZipper())
            .subscribeOn(Schedulers.io())
            .subscribe({
                listener.invoke(it)
            }, {
                listener.invoke(mutableListOf<DramaItem>())
            })
    }

    /**
     * Three paths. A fresh cache answers by post. The first caller while idle starts the fetch and
     * registers itself. Any other caller checks again on the main thread and either takes a
     * now-present cache or joins the waiters.
     */
    private fun load(maxAge: Long, callback: (List<DramaInfo>) -> Unit) {
        val cached = cachedDramas
        if (cached != null && isCacheFresh(maxAge)) {
            MainThreadRunner.post { callback(cached) }   // 命中即回传
            return
        }
        // Only the caller that flips the flag from false to true starts a fetch. Everyone else
        // goes to the else branch.
        if (loadingFlag.compareAndSet(false, true)) {
            listCallbacks.add(callback)
            ComponentManager.getInstance().getDramaComponent()
                .loadDramaList(AppHelper.getApplication()) { dramas ->
                MainThreadRunner.post {
                    // Cache, fan-out, clear and flag reset all run in one main-thread task.
                    // Waiters added on the main thread therefore land either before the fan-out or
                    // after the flag reset.
                    cacheDramas(dramas)
                    for (n in this.listCallbacks) n?.invoke(dramas)   // 并发请求扇出调度
                    listCallbacks.clear()
                    loadingFlag.set(false)
                }
            }
        } else {
            MainThreadRunner.post {
                val pending = cachedDramas
                // With MAX_TIMESTAMP any cached list counts as fresh, so a waiter arriving after
                // the fetch finished is answered at once.
                if (pending != null && loadingFlag.get().not() && isCacheFresh(MAX_TIMESTAMP)) {
                    MainThreadRunner.post { callback(pending) }
                } else {
                    listCallbacks.add(callback)
                }
            }
        }
    }

    /**
     * True when a list was cached (cacheExpiry above zero) and its age does not exceed ttl.
     * Example: cached at 10,000 ms, checked at 40,000 ms with ttl 30,000 gives age 30,000, which
     * counts as fresh. Before the first cache the value -1 always gives false.
     */
    private fun isCacheFresh(ttl: Long): Boolean {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        if (cacheExpiry > 0L && SystemClock.elapsedRealtime() - cacheExpiry <= ttl) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return true
        }
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        return false
    }

    /**
     * Runs on the main thread from load's fetch callback. It also starts the age clock that
     * isCacheFresh reads.
     */
    private fun cacheDramas(dramas: List<DramaInfo>) {
        cachedDramas = dramas
        cacheExpiry = SystemClock.elapsedRealtime()
    }

    /**
     * 数据中心单例：保存用户相关状态，并在请求结束后分发挂起的回调。
     */
    private var withdrawInfos: MutableList<UserInfo2.WithdrawInfo>? = null

    /**
     * Wraps obj under a fixed key and stores it. A write is refused only when a start time l is
     * given and is older than the last write. Example: l 1000 with lastRefreshTime 1500 is
     * dropped. The partial updaters call it without l, so they always write and move
     * lastRefreshTime forward. That makes any requestDramas started earlier discard its response.
     */
    private fun sendIfDue(obj: JSONObject, l: Long = -1L) {
            if (l != -1L && l < lastRefreshTime) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                return
            }
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val object1 = JSONObject()
            object1.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            object1.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), obj)
            lastRefreshTime = SystemClock.elapsedRealtime()
            JsonCacheHelper.putCachedValue(object1)
    }

    /**
     * Reads the cached object, replaces one array field with the given array and writes it back. A
     * null array, missing cache or unparsable cache leaves everything unchanged.
     */
    private fun attachArrayAndSend(array: JSONArray?) { if (array != null) { val obj = JSONObject(); obj.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())); val s = JsonCacheHelper.getCachedValue(obj); if (s != null) { try { val object2 = JSONObject(s); object2.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), array); sendIfDue(object2) } catch (e: Exception) {} } } }

    // This part of DataCenter holds the callback helpers, the earnings response handling,
    // the list and detail fetches, and the instance lookup.
    // Members used here, declared in other parts:
    //   private fun callWithEmptyList(callback: (List<DramaInfo>) -> Unit)            (companion)
    //   private fun deliverListOrEmpty(list: List<DramaInfo>?, callback: (List<DramaInfo>) -> Unit)  (companion)
    //   fun saveJson(json: JSONObject, delay: Long = 0L)
    //   private fun fetchDramas(maxAge: Long, callback: (List<DramaInfo>) -> Unit)
    //   fun getBalanceInfo(callback: (UserInfo2.BalanceInfo) -> Unit)
    //   fun getPlayLimit(callback: ((Int) -> Unit)?)
    //   private fun buildString(balance: UserInfo2.BalanceInfo, amount: String): String
    //   private fun updateBalance(balance: Double?, second: Double?, third: Int?, fourth: Int?)
    private var perVideoMax: Int? = null

    /**
     * A null list leaves both memory and cache untouched, even when array is present.
     * toMutableList stores a new list, so later in-place edits by insertEntry do not touch the
     * caller's list.
     */
    private fun updateDramaList(list: List<UserInfo2.DramaViewRecord>?, array: JSONArray?) {
        if (list != null) {
            this.configItems = list.toMutableList()
            if (array != null) {
                val query = JSONObject()
                query.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                val cachedValue = JsonCacheHelper.getCachedValue(query)
                if (cachedValue != null) {
                    try {
                        val cachedJson = JSONObject(cachedValue)
                        cachedJson.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), array)
                        sendIfDue(cachedJson)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * 接口数据更新 apply（等级赋值）
     */
    private fun applyLevel(level: Int) {
        // 1. 基础校验与取数
        if (level == -1) return
        // The level passed in becomes the configId, and the ratios are copied from each matching
        // ratio config. With several configs of the same configId, the last one in the list wins
        // because the loop does not stop. Example: level 3 with configs 1 and 3 takes config 3's
        // ratios.
        val info = balanceInfo ?: return
        val userInfo = info.userWithdrawInfo ?: return

        // 2. 更新 userWithdrawInfo 基础字段
        userInfo.configId = level

        // 3. 遍历 withdrawBalanceRatioConfigs，更新 cashbackRatio 和 withdrawRatio
        info.withdrawBalanceRatioConfigs?.forEach { ratioConfig ->
            if (ratioConfig != null && level == ratioConfig.configId) {
                userInfo.cashbackRatio = ratioConfig.cashbackRatio
                userInfo.withdrawRatio = ratioConfig.withdrawRatio
            }
        }

        // 4. 组装查询参数
        val paramKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val paramValue = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val rawJson = JSONObject()
        rawJson.put(paramKey, paramValue)

        // 5. 从缓存中读取 JSON
        val cacheJsonStr = JsonCacheHelper.getCachedValue(rawJson) ?: return

        try {
            val cacheJson = JSONObject(cacheJsonStr)

            // 6. 写入 balanceInfo
            val balanceKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            // The whole balanceInfo is serialized with fastjson and replaces that section of the
            // cached object. Fields changed elsewhere in memory are written too.
            cacheJson.put(balanceKey, JSONObject(JSON.toJSONString(balanceInfo)))

            // 7. 回写缓存
            sendIfDue(cacheJson)
        } catch (e: Exception) {
            // 解析或写入失败时忽略
        }
    }

    /**
     * 按 amountText 与当前配置换算最终金额，并格式化返回
     */
    fun computeAdjustedValue(info: UserInfo2.BalanceInfo, result: String): String {
        // Produces a formatted amount in one of three ways. A null amountText, or one carrying
        // neither marker nor the lottery flag, formats the raw value. The lottery case converts
        // the award into a cost amount. A text carrying either marker divides a floored and capped
        // balance award by the configured withdraw ratio.
        var withdrawFinalAward: String = result
        if (amountText == null) {
            withdrawFinalAward = DecimalMath.formatNumber(result)
            return withdrawFinalAward
        }
        val flagText = amountText
        // This branch runs when the text contains neither marker. Inside it, only the lottery flag
        // leads to a computed value; otherwise control falls through to the plain format at the
        // end.
        if (flagText?.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) != true && flagText?.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) != true) {
            if (hasLotteryFlag(amountText)) {
                // 调试文本：只拼接，不输出
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + amountText
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + withdrawFinalAward

                // Step 1: 创建BigDecimal ratio计算成本毛利
                val cashbackRatio = BigDecimal(info.cashbackRate).multiply(BigDecimal(0.01))
                // Worked example for this path: award "2" with cashbackRate 50 gives a ratio near
                // 0.5, since BigDecimal(0.01) carries the binary value of 0.01. The product is
                // rounded to 4 places HALF_UP, giving 1.0000.
                var costMargin = cashbackRatio
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + costMargin

                // Step 2: 计算withdrawCostAward ( withdrawFinalAward * costMargin）
                var withdrawCostAward = BigDecimal(withdrawFinalAward).multiply(costMargin).setScale(4, RoundingMode.HALF_UP).toString()
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + withdrawCostAward

                // Step 3: 处理可提现获取的adReverseRatio
                // 取第一个adTime已经达到阈值的配置
                val reverse = info.adTimesRedpackRateReverses?.firstOrNull { info.adTimes + 1 >= it.adTimes }
                // The first reverse entry in list order whose adTimes does not exceed the user's
                // next ad count, adTimes + 1, is used. Example: user adTimes 4 matches an entry
                // with adTimes 5 but not one with 6. Without a match, the cost amount is formatted
                // as is.
                if (reverse != null) {
                    // Step 3.1: 创建BigDecimal计算adReverseRatio
                    val adReverseRatio = BigDecimal(reverse.redpackRate)
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + adReverseRatio

                    // Step 3.2: 计算 线上广告倒贴毛利
                    val adReverseRatioCost = BigDecimal(withdrawCostAward).multiply(adReverseRatio).setScale(4, RoundingMode.HALF_UP).toString()
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + adReverseRatioCost

                    // Step 3.3: 再乘以固定系数
                    withdrawCostAward = DecimalMath.multiplyBig(adReverseRatioCost, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())).toString()
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + withdrawCostAward
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + withdrawCostAward
                }
                // Step 4: 返回数据格式化
                withdrawFinalAward = DecimalMath.formatNumber(withdrawCostAward)
                // Reached only when the lottery flag is present. Every other text without the
                // markers returns from the final line instead.
                return withdrawFinalAward
            }
        } else {
            // Step 0.1: 处理configId
            val userInfo = info.userWithdrawInfo
            // The marker path needs both a configId on the user's withdraw info and a ratio config
            // with that id. Missing either falls through to the plain format of the raw value.
            val configId = userInfo?.configId ?: null
            if (configId != null) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + configId
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + withdrawFinalAward

                // Step 0.2: 找到需要的BalanceRatioConfig
                val balanceRatioConfig = info.withdrawBalanceRatioConfigs?.firstOrNull {
                    it?.configId == configId
                }
                // Worked example: award 0.5 with floor 0.8 becomes 0.8. With cashbackRatio 50 that
                // gives 0.4000. A cap of 1 leaves it, and withdrawRatio 20 gives 0.4 / 0.2 =
                // 2.0000 before formatting.
                if (balanceRatioConfig != null) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + balanceRatioConfig

                    // Step 1: 定义ratio
                    val cashbackRatio = BigDecimal(balanceRatioConfig.cashbackRatio).multiply(BigDecimal(0.01))
                    // This ratio is the divisor later on. BigDecimal.divide throws
                    // ArithmeticException for a zero ratio, and nothing in this method catches it.
                    val withdrawRatio = BigDecimal(balanceRatioConfig.withdrawRatio).multiply(BigDecimal(0.01))
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + cashbackRatio
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + withdrawRatio.toString()

                    // Step 2.1: 还原ecpm
                    var originEcpm = withdrawFinalAward
                    val ecpmConfig = config
                    if (ecpmConfig != null) {
                        // The floor is minEcpm divided by a fixed divisor through DecimalMath. An
                        // award not greater than the floor is raised to it.
                        val flooredEcpm = DecimalMath.divideDefaultScale(ecpmConfig.minEcpm, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                        if (!DecimalMath.isGreater(withdrawFinalAward, flooredEcpm)) {
                            originEcpm = flooredEcpm
                        }
                    }
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + originEcpm

                    // Step 2.2: 计算withdrawBalanceFinalAward（广告倒贴毛利）
                    var withdrawBalanceFinalAward = BigDecimal(originEcpm).multiply(cashbackRatio).setScale(4, RoundingMode.HALF_UP).toString()
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + withdrawBalanceFinalAward

                    // Step 2.3: config的最大封顶
                    val capConfig = config
                    // The cap applies only when config is loaded and the rounded award exceeds
                    // maxBalanceAward. The cap value is then used as is, without rounding.
                    if (capConfig != null && DecimalMath.isGreater(withdrawBalanceFinalAward, capConfig.maxBalanceAward)) {
                        withdrawBalanceFinalAward = capConfig.maxBalanceAward
                    }
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + withdrawBalanceFinalAward

                    // Step 2.4: 除以withdrawRatio
                    val sourceString = BigDecimal(withdrawBalanceFinalAward).divide(withdrawRatio, 4, RoundingMode.HALF_UP).toString()
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + sourceString
                    // Step 3: 返回最终的withdrawFinalAward
                    withdrawFinalAward = DecimalMath.formatNumber(sourceString)
                    return withdrawFinalAward
                }
            }
        }
        // Covers a null or unmatched configId, a missing ratio config, and text without markers or
        // lottery flag.
        return DecimalMath.formatNumber(result)
    }

    private var extraStatus: Int? = null

    private var lastRequestTime: Long = 0

    private var memberInfo: UserInfo2.MemberInfo? = null

    private var requestCount: Int = 0

    private var taskInfo: UserInfo2.TaskInfo? = null

    private val lockFlag: AtomicBoolean = AtomicBoolean()

    /**
     * Copies the items that pass the filters and then moves pinned items to their configured
     * positions. With gzType 0 only excludeIds filter. Otherwise dpDrama.type must also equal
     * type, which requestAllDramaListByHeatType fills from the config's typeName. Every source
     * item, excluded or not, gets its gzType overwritten before copying.
     */
    fun buildItemList(excludeIds: List<String>, gzType: Int, type: String, specialConfigs: List<UserInfo2.ConfigInfo.DramaTypeConfig.SpecialIdxConfig?>?, items: List<DramaItem>): MutableList<DramaItem> {
      val list3 = mutableListOf<DramaItem>()
      if (gzType == 0) {
        for (i in items) {
          i.gzType = gzType
          if (!excludeIds.contains(i.dpDrama.dramaId.toString())) {
            val i1 = DramaItem.copy(i)
            list3.add(i1)
          }
        }
      } else {
        for (i in items) {
          i.gzType = gzType
          if (i.dpDrama.type == type && !excludeIds.contains(i.dpDrama.dramaId.toString())) {
            val i1 = DramaItem.copy(i)
            list3.add(i1)
          }
        }
      }

      val list4 = mutableListOf<DramaItem>()
      val map = HashMap<Int, DramaItem>()
      // An item matching a special config is removed from its natural place and remembered under
      // the config's idx. When two pinned items share an idx, only the later one in list order is
      // put back.
      list3.forEachIndexed { _, i2 ->
        specialConfigs?.forEachIndexed { _, i1ll ->
          if (i1ll != null && i1ll.id == i2.dpDrama.dramaId.toString()) {
            list4.add(i2)
            map[i1ll.idx] = i2
          }
        }
      }
      list3.removeAll(list4)

      // Pinned items go back at their 1-based position, or to the end when it lies past the list
      val set = sortedSetOf<Int>()
      set.addAll(map.keys)
      // Positions go in ascending order, so earlier inserts shift later ones as intended. Example:
      // five unpinned items with pins at 2 and 9 puts the first pin at index 1 and appends the
      // second. A pin with idx 0 on a non-empty list is not reinserted.
      for (intValue in set) {
        val i1 = map[intValue]
        if (i1 != null) {
          if (list3.size > intValue) {
            if (intValue > 0) {
              list3.add(intValue - 1, i1)
            }
          } else {
            list3.add(i1)
          }
        }
      }

      return list3
    }

    /**
     * Unlike findItemById, returns the list entry itself, not a copy.
     */
    private fun findItemById2(s: String, list: List<DramaItem>): DramaItem? {
      for (i in list) {
        if (i.dpDrama.dramaId.toString() == s) return i
      }
      return null
    }

    private fun requestIndexNeedConfig(l: Long, n: (Boolean) -> Unit) {
      // Delegates to the config provider and passes its boolean straight through. The timestamp l
      // is not forwarded.
      ComponentManager.getInstance().getConfigProvider().requestIndexConfig { needConfig: Boolean -> n.invoke(needConfig) }
    }

    /**
     * The statistics replace banner in memory. The cache section is written only when both a
     * cached object and the raw JSON section exist.
     */
    private fun applyConfig(statistics: UserInfo2.UserStatistics?, array: JSONObject?) {
      if (statistics != null) {
        this.banner = statistics
        val keyObject = JSONObject()
        keyObject.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        JsonCacheHelper.getCachedValue(keyObject)?.let {
          if (array != null) {
            try{
              val json = JSONObject(it)
              json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),array)
              sendIfDue(json)
            }catch (e:Exception){
            }
          }
        }
      }
    }

    private val listeners = CopyOnWriteArrayList<(Boolean) -> Unit>()

    // Converts the amount with the selected rate when the amount text contains the marker, then formats it
    fun formatBalanceText(info: UserInfo2.BalanceInfo, amount: String): String {
        val text = amountText
        if (text != null) {
            val marker = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            if (text.contains(marker)) {
                val rateId = info.userWithdrawInfo?.configId
                if (rateId != null) {
                    val rateIdLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + rateId
                    val amountLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + amount
                    val rateItems = info.withdrawBalanceRatioConfigs
                    if (rateItems != null) {
                        for (rateItem in rateItems) {
                            if (rateItem != null && rateItem.configId == rateId) {
                                val itemLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + rateItem
                                // The rate is withdrawRatio divided by 100 through the
                                // double-based BigDecimal(0.01). Example: amount 1 with
                                // withdrawRatio 20 divides by about 0.2, giving about 5 before
                                // formatting. Only the first config whose id matches is used.
                                val rate = BigDecimal(rateItem.withdrawRatio).multiply(BigDecimal(0.01)).toString()
                                val rateLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + rate
                                val result = DecimalMath.divideString(amount, rate, 4).toString()
                                val formatted = DecimalMath.formatNumber(result)
                                val resultLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + result
                                return formatted
                            }
                        }
                    }
                }
            }
        }
        return DecimalMath.formatNumber(amount)
    }

    private fun notifyDefaultText(n: ((String) -> Unit)?) {
        n?.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
    }

    private fun notifyError(n: (Boolean) -> Unit, error: VolleyError) {
        MainThreadRunner.runOnMainThread { notifyFalse(n) }
    }

    private fun notifyFallbackText(n: ((String) -> Unit)?) {
        n?.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
    }

    /**
     * Null lists from the zip error path become empty lists for the caller.
     */
    private fun deliverDramaList(n: (List<DramaItem>) -> Unit, list: List<DramaItem>?) {
        if (list == null) {
            n(ArrayList())
        } else {
            n(list)
        }
    }

    /**
     * Only a non-null balance changes balanceInfo in memory, and the counts go only into the
     * cached data section. A null or unparsable cache gives a null root, so nothing is written. If
     * the data section is missing, org.json's put with a null value removes that key from the root
     * before the write.
     */
    internal fun updateBalance(balance: Double?, otherAmount: Double?, firstCount: Int?, secondCount: Int?) {
        val request = JSONObject()
        request.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        val cached = JsonCacheHelper.getCachedValue(request)
        val root = try { JSONObject(cached) } catch (e: Exception) { null }
        val data = root?.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        val info = balanceInfo
        if (info != null) {
            if (balance != null) {
                info.balance = balance
                data?.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), info.balance)
                // showBalance is recomputed with formatBalanceText, so the displayed value follows
                // the current amountText and ratio configuration.
                info.showBalance = formatBalanceText(info, balance.toString())
                data?.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), info.showBalance)
            }
            if (firstCount != null && data != null) {
                data.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), firstCount)
            }
            if (secondCount != null && data != null) {
                data.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), secondCount)
            }
        }
        root?.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), data)
        root?.let { sendIfDue(it) }
    }

    // Maps loaded dramas to items carrying their unlock and group settings
    private fun createDramaListMapper() = object : BiFunction<List<DramaInfo>, Boolean, List<DramaItem>> {
        // A false flag, as emitted when requestNeedConfig fails, yields an empty list. History is
        // applied before indexUnlock and the heat fields are set, so the episode list built by
        // applyDramaConfig sees the item's initial indexUnlock.
        override fun apply(list: List<DramaInfo>, success: Boolean): List<DramaItem> {
            if (success) {
                val items = ArrayList<DramaItem>()
                for (info in list) {
                    val item = DramaItem()
                    item.dpDrama = info
                    items.add(item)
                    applyDramaConfig(item, false)
                    val configInfo = config
                    if (configInfo != null) {
                        val unlockConfig = configInfo.unlockEpisodeConfigInfo
                        if (unlockConfig != null) {
                            // A special unlock entry matching the drama id wins. Without one, the
                            // global unlock count applies. Example: specials for ids 7 and 9 and a
                            // global count of 3 give drama 9 its own idx and drama 4 the value 3.
                            run matched@{
                                val unlockItems = unlockConfig.specialUnlockConfigs
                                if (unlockItems != null) {
                                    for (entry in unlockItems) {
                                        if (entry != null && info.dramaId == entry.id) {
                                            item.indexUnlock = entry.idx
                                            return@matched
                                        }
                                    }
                                }
                                item.indexUnlock = configInfo.unlockEpisodeConfigInfo.globalUnlockEpisode
                            }
                        }
                        // Within a group only the first matching entry counts. A match in a later
                        // group overwrites heat values set by an earlier one.
                        val groups = configInfo.dramaTypeConfigs
                        if (groups != null) {
                            for (group in groups) {
                                val entries = group.specialIdxConfigs
                                if (entries != null) {
                                    for (entry in entries) {
                                        if (entry.id == item.dpDrama.dramaId.toString()) {
                                            item.heatType = entry.heatType
                                            item.heatNum = entry.heatNum
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return items
            }
            return ArrayList()
        }
    }

    /**
     * Memory is updated even when the cache is missing or unparsable. Only the write-back is
     * skipped then.
     */
    private fun updateIndex(index: Int, count: Int) {
        limit = index
        currentIndex = count
        val request = JSONObject()
        request.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        val cached = JsonCacheHelper.getCachedValue(request)
        if (cached != null) {
            try {
                val root = JSONObject(cached)
                root.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), limit)
                root.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), currentIndex)
                sendIfDue(root)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * A null response or a parse failure both give null on the main thread.
     */
    private fun parseAndInvoke(center: DataCenter, n: (CacheData?) -> Unit, obj: JSONObject?) {
        if (obj != null) {
            val json = obj.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            try {
                val result = com.alibaba.fastjson.JSON.parseObject(json, CacheData::class.java)
                MainThreadRunner.runOnMainThread { n(result) }
                return
            } catch (e: Exception) {
                // parse failed
            }
        }
        MainThreadRunner.runOnMainThread { n(null) }
    }

    private var mode = 0

    fun findCurrentMaxWithdrawInfo(
        movieTicketBalanceBean: MovieTicketBalanceBean,
        withdrawInfo: (UserInfo2.WithdrawInfo?) -> Unit
    ) {
        // Waits for requestNeedConfig with MAX_TIMESTAMP, then hands experience and level to
        // MaxWithdrawInfoFinder together with the ticket bean and the caller's callback.
        requestNeedConfig(MAX_TIMESTAMP) {
            getUserExpAndLevel(MaxWithdrawInfoFinder(this, withdrawInfo, movieTicketBalanceBean))
        }
    }

    fun containsText(s: String?): Boolean = s?.contains(
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    ) == true

    fun dealShowBalance(s: String, n: (String) -> Unit) {
        // The text is produced inside BalanceDisplayCallback once getBalanceInfo has a balance. If
        // no balance ever loads, n is not called.
        getBalanceInfo(BalanceDisplayCallback(s, n, this))
    }

    fun getViewFinishEpisodeRatio(n: (Double) -> Unit) {
        // If config is still null after the load, the callback is not invoked.
        val config = this.config
        if (config != null) {
            n(config.viewFinishEpisodeRatio)
            return
        }
        loadWithDefaultTimeout {
            this.config?.let { n(it.viewFinishEpisodeRatio) }
        }
    }

    fun checkMemberUserWorks(l: Long, n: ((Boolean) -> Unit)?) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // Runs only when config is present after the request. No member status or an expired one
        // gives false on the main thread.
        requestNeedConfig(l) {
            if (config != null) {
                val status = currentDramaInfo?.userMemberInfo
                if (status != null) {
                    // State 20 is always valid, 0 is invalid, any other state is valid until its expire time
                    val state = status.memberType
                    // Example: memberType 5 with expireTime later than TimeManager's current time
                    // gives true, and an earlier expireTime gives false. Type 0 after an active
                    // state triggers refreshWithDelay once and clears isStatusActive, so repeated
                    // zero results do not refresh again.
                    if (state == 20) {
                        isStatusActive = true
                        MainThreadRunner.runOnMain { n?.invoke(true) }
                        return@requestNeedConfig
                    }
                    if (state == 0) {
                        MainThreadRunner.runOnMain { n?.invoke(false) }
                        if (isStatusActive) {
                            refreshWithDelay(EmptyBooleanCallback)
                            isStatusActive = false
                        }
                        return@requestNeedConfig
                    }
                    if (TimeManager.getInstance().currentTimeMillis() < status.expireTime) {
                        isStatusActive = true
                        MainThreadRunner.runOnMain { n?.invoke(true) }
                        return@requestNeedConfig
                    }
                }
                MainThreadRunner.runOnMain { n?.invoke(false) }
            }
        }
    }

    fun isModeSecondary(): Boolean = mode == MODE_SECONDARY

    fun fetchDramaList(n: (List<String>) -> Unit, n1: (List<String>) -> Unit) {
        // Submits the stored string list. handleDramaListResponse routes the id and name lists to
        // n and n1.
        val list = SettingsStore.loadStringList()
        DramaNetModel.getInstance().submitList(
            list,
            { obj -> handleDramaListResponse(this, n, n1, obj) },
            { e -> onVolleyError(e) }
        )
    }

    fun isMemberUser(n: (Boolean) -> Unit) {
        // Membership means memberInfo was present in the last profile. After a load the answer is
        // always delivered, possibly false.
        if (config != null) {
            n(currentDramaInfo != null)
            return
        }
        loadWithDefaultTimeout {
            n(currentDramaInfo != null)
        }
    }

    fun currentBalanceCouldWithDrawInfo(withdrawInfoFun: (UserInfo2.WithdrawInfo?) -> Unit) {
        loadWithDefaultTimeout {
            // Loads first so that experience and level reflect the server, then lets
            // CurrentWithdrawInfoChecker pick the info for withdrawInfoFun.
            getUserExpAndLevel(CurrentWithdrawInfoChecker(this, withdrawInfoFun))
        }
    }

    fun currentBalanceCouldWithDraw(couldWithDrawFun: (Boolean) -> Unit) {
        // Without the lottery flag the answer is false at once. With it, the result comes from the
        // current withdraw info through CouldWithDrawCallback.
        isLotteryAndLevelWithdraw { enabled ->
            if (enabled) {
                currentBalanceCouldWithDrawInfo(CouldWithDrawCallback(couldWithDrawFun, this))
            } else {
                couldWithDrawFun(false)
            }
        }
    }

    /**
     * Updates memory first and then the cached value. Since requestDramas fills dramaSourceType
     * only when null, this in-memory value stays in force after later refreshes.
     */
    @Throws(JSONException::class)
    fun updateDramaSourceType(type: Int) {
        dramaSourceType = type
        val obj = JSONObject()
        obj.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        val s = JsonCacheHelper.getCachedValue(obj)
        if (s != null) {
            try {
                val obj2 = JSONObject(s)
                obj2.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), type)
                sendIfDue(obj2)
            } catch (e: Exception) {
                // a malformed cached config is skipped
            }
        }
    }

    fun requestPageData(
        item: DramaItem,
        dramaId: Long,
        episodeIndex: Int,
        pageSize: Int,
        from: String,
        scene: String,
        sourceType: Int,
        onSuccess: ((Int) -> Unit)?,
        onFail: ((String) -> Unit)?
    ) {
        val requestKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dramaId +
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + episodeIndex +
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + pageSize
        // pageSize is passed as the position argument of handleApiResponse. Success runs that
        // handler, and failure runs onRequestFailed.
        DramaNetModel.getInstance().reportPlayback(
            dramaId, episodeIndex, pageSize, from, scene, sourceType,
            { obj -> handleApiResponse(pageSize, item, onFail, onSuccess, obj) },
            { e -> onRequestFailed(this, onFail, e) }
        )
    }

    // ==================== Request Functions ====================

    fun requestDramaListHistoryOnlyID(newestIDCallBack: (String?) -> Unit) {
        // The first record counts as newest. A first record with a null id falls through to the
        // load, and an empty result after the load gives null.
        if (configItems != null) {
            val list = configItems!!
            if (list.isNotEmpty()) {
                list[0].id?.let { newestIDCallBack(it); return }
            }
        }
        loadWithDefaultTimeout { _ ->
            getDramaHistory(this)?.let { items ->
                if (items.isNotEmpty()) items[0].id?.let { newestIDCallBack(it); return@loadWithDefaultTimeout }
            }
            newestIDCallBack(null)
        }
    }

    fun requestUserMovieTicket(callback: (currMovieTicket: Int?, totalMovieTicket: Int?) -> Unit) {
        val cachePayload = JSONObject().apply {
            put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }
        // Seeds the ticket counts from cache so that the callback has values even if the load
        // changes nothing.
        val localCache = JsonCacheHelper.getCachedValue(cachePayload)
        if (localCache != null) {
            try {
                val parsed = JSON.parseObject(localCache, UserInfo2::class.java)
                if (parsed != null) {
                    limit = parsed.currMovieTicket
                    currentIndex = parsed.totalMovieTicket
                }
            } catch (e: Exception) { }
        }
        // 30L * 60000L is 1,800,000 ms, thirty minutes, used as requestNeedConfig's timestamp. The
        // callback reads limit and currentIndex after that request.
        loadWithDelay(30L * 60000L) { _ ->
            callback(limit, currentIndex)
        }
    }

    fun requestEarnProgress(callback: (EarnProgressRedEnvelope?) -> Unit) {
        // Parse failures and network errors both reach the caller as null on the main thread.
        DramaNetModel.getInstance().requestEarnProgress(
            { response -> MainThreadRunner.runOnMain { callback(parseEarnProgress(response)) } },
            { _ -> MainThreadRunner.runOnMain { callback(null) } })
    }

    private fun parseEarnProgress(response: JSONObject?): EarnProgressRedEnvelope? = try {
        JSON.parseObject(response?.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())), EarnProgressRedEnvelope::class.java)
    } catch (e: Exception) {
        null
    }

    fun requestMovieTicketBalance(callback: (Boolean) -> Unit) {
        // A missing data object or flag gives false. A network error gives false through
        // notifyFalse.
        DramaNetModel.getInstance().requestMovieTicketBalance(
            { response ->
                val data = response?.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                val value = data?.optBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) ?: false
                MainThreadRunner.runOnMain { callback(value) }
            },
            { _ -> MainThreadRunner.runOnMain { notifyFalse(callback) } })
    }

    fun nextBalanceCouldWithDrawInfo(withdrawInfoFun: (nextWithdraw: UserInfo2.WithdrawInfo?) -> Unit) {
        // Uses -1L as the timestamp, then hands experience and level to
        // NextBalanceWithdrawCallback.
        requestNeedConfig(-1L) { _ ->
            getUserExpAndLevel(NextBalanceWithdrawCallback(this, withdrawInfoFun))
        }
    }

    /** 全局解锁集数 */
    fun requestUnlockEpisodeConfig(callback: (Int) -> Unit) {
        // Missing unlock configuration counts as 0 unlocked episodes.
        unlockEpisodeConfigInfo { callback(it?.globalUnlockEpisode ?: 0) }
    }

    fun unlockEpisodeConfigInfo(callback: (unlockEpisodeConfig: UserInfo2.ConfigInfo.UnlockEpisodeConfig?) -> Unit) {
        // A cached config answers on the main thread. Otherwise the value comes from
        // getUnlockConfig after a load, or null if none arrived.
        val cachedConfig = config?.unlockEpisodeConfigInfo
        if (cachedConfig != null) {
            MainThreadRunner.runOnMain { callback(cachedConfig) }
            return
        }
        loadWithDefaultTimeout { _ ->
            getUnlockConfig()?.unlockEpisodeConfigInfo?.let { uc ->
                MainThreadRunner.runOnMain { callback(uc) }
                return@loadWithDefaultTimeout
            }
            MainThreadRunner.runOnMain { callback(null) }
        }
    }

    fun checkNewUser(callback: ((Boolean) -> Unit)?) {
        // Runs the member check with Long.MAX_VALUE as timestamp.
        checkMemberUserWorks(Long.MAX_VALUE, callback)
    }

    fun getUserLevel(): Int {
        // Outside the big cashback trial mode, or with an empty or non-numeric cached value, the
        // level is 0.
        if (OperateModeUtil.getInstance().isBigCashbackTryOutMode()) {
            val p = JSONObject().apply {
                put(
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                )
            }
            val s = JsonCacheHelper.getCachedValue(p)
            if (s != null && s.isNotEmpty()) {
                try {
                    return s.toInt()
                } catch (e: Exception) { }
            }
        }
        return 0
    }

    fun hasLotteryFlag(flag: String?): Boolean {
        if (flag != null) {
            return flag.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }
        return false
    }

    fun updateTicketInfo(ticketId: Long?, level: Int?) {
        // Both null means nothing to store. Either value alone updates its field and its cache
        // entry.
        if (ticketId == null && level == null) return
        if (ticketId != null) lastTicketId = ticketId
        if (level != null) userLevel = level
        val p = JSONObject().apply {
            put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }
        val localCache = JsonCacheHelper.getCachedValue(p)
        if (localCache != null) {
            try {
                val json = JSONObject(localCache)
                if (ticketId != null) json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), ticketId)
                if (level != null) json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), level)
                sendIfDue(json)
            } catch (e: Exception) { }
        }
    }

    fun isNewUser(callback: (isNew: Boolean) -> Unit) {
        val cachePayload = JSONObject().apply {
            put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }
        // A readable cache entry overrides hasMore each time. The load path calls back only if the
        // flag is known after the request.
        val localCache = JsonCacheHelper.getCachedValue(cachePayload)
        if (localCache != null) {
            try {
                val parsed = JSON.parseObject(localCache, UserInfo2::class.java)
                if (parsed != null) hasMore = parsed.newUser
            } catch (e: Exception) { }
        }
        val current = hasMore
        if (current != null) {
            callback(current)
            return
        }
        loadWithDefaultTimeout { _ ->
            getNewUserFlag()?.let { flag ->
                callback(flag)
            }
        }
    }

    fun requestAllDramaListByFirstHeatType(callback: (items: List<Drama>) -> Unit) {
        // Long.MAX_VALUE as maxAge lets loadItemsAsync reuse any cached list. The start time goes
        // to FirstHeatTypeListCallback.
        val now = SystemClock.elapsedRealtime()
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val sb = (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + now)
        val timeout = Long.MAX_VALUE
        loadItemsAsync(timeout, FirstHeatTypeListCallback(now, this, callback))
    }

    fun getEpisodeCount(): Int = withdrawGuide

    fun checkLotteryAndLevelWithdrawVersion(isLotteryAndLevelWithdraw: (hasLottery: Boolean, level: Int) -> Unit) {
        // Reads the user mode through the shared instance and pairs the lottery flag with the
        // lotteryAndLevelWithdrawVersion kept in retryCount.
        val dc = getInstance()
        dc.userMode { version ->
            isLotteryAndLevelWithdraw(hasLotteryFlag(version), getRetryCount())
        }
    }

    fun getWalletDetail(): UserInfo2.MemberInfo.UserMemberInfo? {
        return currentDramaInfo?.userMemberInfo
    }

    fun requestDramaDetail(id: String, callback: (DramaItem?) -> Unit) {
        // Wraps one id in a list. DramaDetailCallback adapts the list result to the single-item
        // callback.
        val ids = ArrayList<String>().apply { add(id) }
        requestDramaDetail(ids, DramaDetailCallback(callback))
    }

    /**
     * 数据中心类，管理和协调应用的各种数据
     */
    private var cachedCount: Int = 0

    /**
     * Copied from the profile's withdrawGuide. getEpisodeCount and getTotal return it, and 0 is
     * treated as unknown by getWithdrawGuide.
     */
    private var withdrawGuide: Int = 0

    private var configEntries: List<UserInfo2.ConfigEntry>? = null

    private var cachedState: Int = 0

    private val loadCallbacks = CopyOnWriteArrayList<(Boolean) -> Unit>()

    fun userMode(stringCallback: (String?) -> Unit) {
        // amountText holds the profile's userMode string. After a load, a still-missing value is
        // reported as null.
        if (this.amountText != null) {
            stringCallback(this.amountText)
            return
        }
        loadWithDefaultTimeout {
            val sessionToken: String? = amountText
            if (sessionToken != null) {
                stringCallback(sessionToken)
            } else {
                stringCallback(null)
            }
        }
    }

    fun fetchRemoteConfig(callback: (Int) -> Unit) {
        // A missing data object or field and a network error all give 0 on the main thread.
        DramaNetModel.getInstance().requestStatus(
            { response -> receiveRemoteConfig(callback, response) },
            { error -> notifyRemoteConfigError(callback, error) })
    }

    fun containsKeyword(text: String?): Boolean {
        if (text != null) {
            return text.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }
        return false
    }

    /**
     * 更新余额信息中的提现次数，并写回缓存的JSON
     */
    fun setWithdrawGuide(count: Int) {
        // Changes reachMinWithdrawTimes on the in-memory withdraw info only. The withdrawGuide
        // field is not touched. The cached copy is patched two levels deep, and an unparsable
        // cache string or a missing section ends the method without writing.
        val userWithdrawInfo = this.balanceInfo?.userWithdrawInfo
        userWithdrawInfo?.let {
            it.reachMinWithdrawTimes = count
        }

        val json = JSONObject()
        json.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        var jsonStr = JsonCacheHelper.getCachedValue(json)

        val rootJson = try { JSONObject(jsonStr) } catch (e: JSONException) { return }

        val data = rootJson.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) ?: return
        val withdrawInfo = data.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) ?: return

        try {
            withdrawInfo.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), count)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        data.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), withdrawInfo)
        rootJson.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), data)

        // 直接更新缓存
        sendIfDue(rootJson)
    }

    /**
     * 获取当前的提现次数，存储在[withdrawGuide]中
     */
    fun getWithdrawGuide(consumer: (Int) -> Unit) {
        // A positive in-memory count answers at once. Otherwise a readable cache entry fills the
        // field. Failing both, the value read after a load is passed on, which may still be 0.
        if (this.withdrawGuide > 0) {
            consumer(this.withdrawGuide)
            return
        }
        val json = JSONObject()
        json.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        var jsonStr = JsonCacheHelper.getCachedValue(json)

        if(jsonStr != null){
            try {
                val fullJsonObj = JSON.parseObject(jsonStr, UserInfo2::class.java)
                if(fullJsonObj != null){
                    withdrawGuide = fullJsonObj.withdrawGuide
                    consumer(withdrawGuide)
                    return
                }
            } catch (e: Exception) {
                 // ignore
            }
        }

        loadWithDefaultTimeout {
            consumer(withdrawGuide)
        }
    }

    fun getBalanceInfo(callback: (UserInfo2.BalanceInfo) -> Unit) {
        var jsonStr: String? = null
        val json = JSONObject()
        json.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        // The cache is reread on every call. A readable entry replaces balanceInfo, even with null
        // when the entry carries no balance section.
        jsonStr = JsonCacheHelper.getCachedValue(json)

        if(jsonStr != null){
             try {
                val fullJsonObj = JSON.parseObject(jsonStr, UserInfo2::class.java)
                if(fullJsonObj != null) {
                    balanceInfo = fullJsonObj.balanceInfo
                }
             } catch (e: Exception) {
             }
        }

        val currentBalance = this.balanceInfo
        if (currentBalance != null) {
            // showBalance is recomputed from the current balance before delivery. The callback is
            // handed to MainThreadRunner.post, so it runs after this method returns. If no balance
            // exists after a load, the callback is never invoked.
            currentBalance.showBalance = formatBalanceText(currentBalance, currentBalance.balance.toString())
            MainThreadRunner.post(Runnable {
                callback(
                    currentBalance
                )
            })
        } else {
            loadWithDefaultTimeout {
                val balance = balanceInfo
                if(balance != null) {
                    val balanceStr = formatBalanceText(balance, balance.balance.toString())
                    balance.showBalance = balanceStr
                    MainThreadRunner.post(Runnable { callback(balance) })
                }
            }
        }
    }

    fun getNewUserRecommend(callback: (List<UserInfo2.ConfigInfo.RecommendDrama>) -> Unit) {
        // Without config after a load, no callback is made.
        if (config != null) {
            callback(config!!.recommendDramaConfigs)
            return
        }
        loadWithDefaultTimeout {
            val unlockConfig: UserInfo2.ConfigInfo? = config
            if (unlockConfig != null) {
                callback(unlockConfig.recommendDramaConfigs)
            }
        }
    }

    fun requestDramaInfo(page: Int, mode: Int, dramaId: Int, videoUrl: String?, callback: (String?) -> Unit) {
        // Success formats the added amount through handleEarnReceiveResponse. Failure posts the
        // fallback text.
        DramaNetModel.getInstance().reportTriple(
            page,
            mode,
            dramaId,
            videoUrl,
            { response -> handleEarnReceiveResponse(this, callback, response) },
            { error -> notifyFailure(callback, error) })
    }

    fun getGlobalAdAwardTicket(callback: (Int) -> Unit) {
        // Without config after a load, no callback is made.
        if (config != null) {
            callback(config!!.globalAdAwardTicket)
            return
        }
        loadWithDefaultTimeout {
            val unlockConfig: UserInfo2.ConfigInfo? = config
            if (unlockConfig != null) {
                callback(unlockConfig.globalAdAwardTicket)
            }
        }
    }

    fun getUserLevel(callback: ((Int) -> Unit)?) {
        val json = JSONObject()
        json.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        val jsonStr = JsonCacheHelper.getCachedValue(json)
        // A cached numeric level answers at once. A null callback returns without any request in
        // that case, while a non-numeric value falls through to the network path.
        if (jsonStr != null && jsonStr.length > 0) {
            if (callback == null) {
                return
            }
            try {
                callback(jsonStr.toInt())
                return
            } catch (e: Exception) {
            }
        }

        // Only the caller that flips loading starts requestBase. Its callback waits with the
        // others in pendingCallbacks until handleCountUpdate or onLoadError releases them all with
        // the same value.
        if (this.loading.compareAndSet(false, true)) {
            // 第一个请求，实际发起网络请求
            callback?.let { pendingCallbacks.add(it) }
            DramaNetModel.getInstance().requestBase(
                { response -> handleCountUpdate(this, response) },
                { error -> onLoadError(this, error) })
        } else {
            // 已有请求在进行，等待结果
            MainThreadRunner.post(Runnable { queuePlayLimitCallback(callback, this) })
        }
    }

    /**
     * A positive viewOrder on the item wins. Otherwise the first history record matching its
     * dpDrama or ksDrama id with a positive order is copied onto the item. Failing that, the
     * result is userViewOrder + 1, so 7 gives 8 and the item's order is not stored.
     */
    fun resolveLevel(item: DramaItem): Int {
        val viewOrder = item.viewOrder
        if (viewOrder > 0) {
            return viewOrder
        }
        if (configItems != null) {
            for (conflictDramaInfo in configItems!!) {
                val dpDramaInfo = item.dpDrama
                if (dpDramaInfo != null && conflictDramaInfo.id == dpDramaInfo.dramaId.toString() + "") {
                    val conflictViewOrder = conflictDramaInfo.viewOrder
                    if (conflictViewOrder > 0) {
                        item.viewOrder = conflictViewOrder
                        return conflictViewOrder
                    }
                }
                val ksMlog = item.ksDrama
                if (ksMlog != null && conflictDramaInfo.id == ksMlog.info.dramaId.toString() + "") {
                    val conflictViewOrder = conflictDramaInfo.viewOrder
                    if (conflictViewOrder > 0) {
                        item.viewOrder = conflictViewOrder
                        return conflictViewOrder
                    }
                }
            }
        }
        return userViewOrder + 1
    }

    fun fetchAccountInfo(
        awardCallback: ((AwardInfo) -> Unit)?,
        errorCallback: ((String) -> Unit)?
    ) {
        // Success goes through receiveAward and failure posts the fallback text.
        DramaNetModel.getInstance().requestWithTimestamp(
            { response -> receiveAward(this, awardCallback, errorCallback, response) },
            { error -> notifyFailure(errorCallback, error) })
    }

    fun requestDramaDetail(
        dramaIds: List<String>,
        callback: (List<DramaItem>) -> Unit
    ) {
        // Each loaded item is indexed under each id it carries from up to five sources, so a
        // request id of any source finds it. The -1L is the timestamp passed on to
        // requestNeedConfig.
        fetchDramaList(dramaIds, -1L) { items ->
            val dramaMap: MutableMap<String?, DramaItem?> = mutableMapOf()
            for (item in items) {
                val dpId = item.dpDrama?.dramaId
                if (dpId != null) {
                    dramaMap.put(dpId.toString() + "", item)
                }
                val ksId = item.ksDrama?.info?.dramaId
                if (ksId != null) {
                    dramaMap.put(ksId.toString() + "", item)
                }
                val dyId = item.tyDrama?.id
                if (dyId != null) {
                    dramaMap.put(dyId + "", item)
                }
                val qkId = item.qkDrama?.VodId
                if (qkId != null) {
                    dramaMap.put(qkId + "", item)
                }
                // MlogDrama剧集ID映射
                val mlogId = item.mlogDrama?.videoId
                if (mlogId != null) {
                    dramaMap.put(mlogId + "", item)
                }
            }

            val result: MutableList<DramaItem> = mutableListOf()
            // 按照传入的dramaIds顺序返回结果
            for (dramaId in dramaIds) {
                // Results follow the requested order. Unknown ids are skipped, and a repeated id
                // yields the same item twice.
                dramaMap.get(dramaId)?.let { result.add(it) }
            }

            callback(result)
        }
    }

    fun isWeakNoYIP(callback: (Boolean) -> Unit) {
        // True only when no user mode is known and the user is not a member. Any user mode gives
        // false.
        userMode { mode ->
            if (mode == null) {
                isMemberUser { isMember ->
                    callback(!isMember)
                }
            } else {
                callback(false)
            }
        }
    }

    /**
     * 所有可领取的红包列表
     */
    private var withdrawInfoList: List<UserInfo2.WithdrawInfo>? = null

    /**
     * 获取轮播剧
     */
    fun getCarouselDramas(callback: (List<UserInfo2.ConfigInfo.RecommendDrama>?) -> Unit) {
        if (config != null) {
            // After a load the callback always runs, with null when no member info arrived.
            callback(currentDramaInfo?.carouselDramas)
        } else {
            loadWithDefaultTimeout {
                callback(currentDramaInfo?.carouselDramas)
            }
        }
    }

    /**
     * 保存当前正在看的剧
     */
    fun setCurrentDrama(drama: DramaItem?) {
        currentDrama = drama
    }

    /**
     * 以 1000L 调用 checkMemberUserWorks
     */
    fun refreshWithDelay(callback: ((Boolean) -> Unit)? = null) {
        // The default null callback runs the member check only for its side effects on
        // isStatusActive.
        checkMemberUserWorks(1000L, callback)
    }

    /**
     * @return 增强模式 2；普通/基础模式 1
     */
    fun getDramaSourceType(callback: (Int) -> Unit) {
        val localType = this.dramaSourceType
        if (localType != null) {
            MainThreadRunner.run { callback(localType) }
            return
        }
        // Falls back to MODE_PRIMARY when the profile carried no source type.
        loadWithDefaultTimeout {
            val type = dramaSourceType
            if (type != null) {
                MainThreadRunner.run {
                    callback(type)
                }
            } else {
                MainThreadRunner.run {
                    callback(MODE_PRIMARY)
                }
            }
        }
    }

    /**
     * @param item 传递null清空数据
     */
    fun setLastDrama(item: DramaItem?) {
        currentItem = item
    }

    fun getExpRangeForLv(lv: Int, callback: (Pair<Long, Long>) -> Unit) {
        val lvConfigs = config?.lvConfigs
        // A match in the loaded config answers at once. Without one, the config is loaded and
        // searched again. In that second pass every matching entry calls back, and no match means
        // no callback.
        if (lvConfigs != null) {
            lvConfigs.forEach { item ->
                if (item.lv == lv) {
                    callback.invoke(Pair(item.startExp, item.endExp))
                    return
                }
            }
        }
        loadWithDefaultTimeout {
            val lvConfigs = config?.lvConfigs
            if (lvConfigs != null) {
                lvConfigs.forEach { item ->
                    if (item.lv == lv) {
                        callback.invoke(Pair(item.startExp, item.endExp))
                    }
                }
            }
        }
    }

    fun getFastAdConfig(callback: (UserInfo2.FastAdConfig?) -> Unit) {
        // The balance field holds the profile's FastAdConfig. After a load it is delivered even
        // when null.
        val local = this.balance
        if (local != null) {
            callback.invoke(local)
            return
        }
        loadWithDefaultTimeout {
            val local = balance
            if (local != null) {
                callback.invoke(local)
            } else {
                callback.invoke(null)
            }
        }
    }

    /**
     * 从缓存解析数据；不是同一天时清零计数并刷新
     */
    fun getDramaIndexByCache(): UserInfo2? {
        val params = JSONObject()
        params.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        val cache = JsonCacheHelper.getCachedValue(params)
        if (cache != null) {
            try {
                val info = JSON.parseObject(cache, UserInfo2::class.java)
                if (info != null) {
                    // The daily counters are zeroed only on the returned object. The cache keeps
                    // its old values until the profile request started here writes fresh data.
                    if (!DateUtil.isSameDay(info.userStatistics.dataTime, System.currentTimeMillis())) {
                        val dailyStats = info.userStatistics
                        if (dailyStats != null) {
                            dailyStats.todayViewEpisode = 0
                            dailyStats.todayAddTicketTimes = 0
                            dailyStats.todayFinishViewEpisode = 0
                        }
                        requestNeedConfig(MIN_TIMESTAMP, DramaIndexCacheNoOp)
                    }
                    return info
                }
            } catch (e: Exception) {
            }
        }
        return null
    }

    /**
     * callback 当前未被调用
     */
    fun addUserExp(increasement: Long, callback: (Boolean) -> Unit) {
        // Passes the increment to AddUserExpAction together with the current experience and level.
        getUserExpAndLevel(AddUserExpAction(increasement, this))
    }

    fun requestAllDramaListByHeatType(callback: (List<Drama>) -> Unit) {
        val startElapsedRealtime = SystemClock.elapsedRealtime()
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val startMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + startElapsedRealtime
        // Uses Long.MAX_VALUE as maxAge, so any cached list is reused. Each type config becomes
        // one Drama whose items come from buildItemList.
        loadItemsAsync(MAX_TIMESTAMP) { dramaItems ->
            // 在后台线程组装列表，再回到主线程回调
            BackgroundExecutor.getInstance().execute {
                val result = ArrayList<Drama>()
                // buildItemList overwrites gzType on the shared loaded items for each group. The
                // copies keep the value set for their own group. A null config gives an empty
                // result.
                config?.dramaTypeConfigs?.forEachIndexed { _, heatTypeConfig ->
                    if (heatTypeConfig != null) {
                        val drama = Drama()
                        drama.type = heatTypeConfig.type
                        drama.typeName = heatTypeConfig.typeName
                        drama.items = buildItemList(
                            heatTypeConfig.excludeIds,
                            heatTypeConfig.type,
                            heatTypeConfig.typeName,
                            heatTypeConfig.specialIdxConfigs,
                            dramaItems
                        )
                        result.add(drama)
                    }
                }
                MainThreadRunner.run {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val costMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                        (SystemClock.elapsedRealtime() - startElapsedRealtime)
                    callback(result)
                }
            }
        }
    }

    fun getEpisodeBalanceAward(callback: (Double) -> Unit) {
        // Without config after a load, no callback is made.
        val local = this.config
        if (local != null) {
            callback.invoke(local.episodeBalanceAward)
            return
        }
        loadWithDefaultTimeout {
            val local = config
            if (local != null) {
                callback.invoke(local.episodeBalanceAward)
            }
        }
    }

    fun getLotteryAndLevelWithdrawVersion(callback: (Int) -> Unit) {
        // 0 counts as unknown and triggers a load. The value after it is passed on even if still
        // 0.
        val version = retryCount
        if (version != 0) {
            callback.invoke(version)
            return
        }
        loadWithDefaultTimeout {
            callback.invoke(retryCount)
        }
    }

    fun getMemberGoodsConfigs(callback: (List<UserInfo2.MemberInfo.MemberGoods>?) -> Unit) {
        // After a load the callback always runs, with null when no member info arrived.
        if (config != null) {
            callback(currentDramaInfo?.memberGoodsConfigs)
            return
        }
        loadWithDefaultTimeout {
            callback(currentDramaInfo?.memberGoodsConfigs)
        }
    }

    // This file shows part of the DataCenter class: the drama list, search, detail and user statistics requests,
    // the new user red pocket and lottery flag checks, and the companion object that holds the shared instance.
    // Members used here but declared in other parts of the class:
    //   fun requestDramaDetailByDramaId(center: DataCenter, dramaId: Long, emitter: ObservableEmitter<List<DramaItem>>)
    //   fun requestDramaDetails(list: List<String>, emitter: ObservableEmitter<List<DramaItem>>)
    //   fun loadWithDefaultTimeout(center: DataCenter, timeout: Long, callback: (Boolean) -> Unit)
    //   fun loadNewUserInfoWithDefaultTimeout(center: DataCenter, timeout: Long, callback: (Boolean) -> Unit)
    //   fun loadItems(center: DataCenter, timeout: Long, callback: (Boolean) -> Unit)
    //   fun loadItemsAsync(timeout: Long, callback: (List<DramaItem>) -> Unit)
    //   fun getTotal(center: DataCenter): Int
    //   fun getTotalCount(center: DataCenter): Int?
    //   fun getDetail(center: DataCenter): UserInfo2.UserStatistics?
    //   fun getUnlockConfig(center: DataCenter): UserInfo2.ConfigInfo?
    //   fun postListCallback(callback: (List<DramaItem>) -> Unit, list: List<DramaItem>)
    //   fun postError(callback: (List<DramaItem>) -> Unit, e: Throwable)
    //   fun checkBalance(timeout: Long, callback: (Boolean) -> Unit)
    //   fun getDramaSourceType(callback: (Int) -> Unit)
    //   fun getBalanceInfo(callback: (UserInfo2.BalanceInfo) -> Unit)
    //   fun requestDramaInfo(type: Int, page: Int, count: Int, keyword: String?, callback: (String) -> Unit)
    //   fun hasLotteryFlag(s: String?): Boolean
    //   fun requestLotteryFlag(callback: (String) -> Unit)
    //   fun zipCombiner(): BiFunction<List<DramaItem>, List<DramaItem>, List<DramaItem>>
    public fun isLotteryAndLevelWithdraw(callback: (Boolean) -> Unit) {
        // Goes through the shared instance's userMode. The answer is whether that string carries
        // the lottery marker.
        Companion.getInstance().userMode { amount ->
            if (hasLotteryFlag(amount)) {
                callback(true)
                Unit
            } else {
                callback(false)
                Unit
            }
        }
    }

    public fun requestDramaListHistory(callback: (List<DramaItem>) -> Unit) {
        // Source type 2 gives an empty history. Any other type loads items with any cached list
        // allowed and lets DataCenterRequestDramaListHistory build the result.
        getDramaSourceType { type ->
            if (type == 2) {
                MainThreadRunner.post { callback(ArrayList()) }
                Unit
            } else {
                loadItemsAsync(
                    9223372036854775807L,
                    DataCenterRequestDramaListHistory(this, callback),
                )
            }
        }
    }

    public fun requestUserStatisticalData(callback: (UserInfo2.UserStatistics) -> Unit) {
        // The callback runs only if statistics exist after the request. The success flag is
        // ignored.
        requestNeedConfig(0L) { success ->
            MainThreadRunner.post {
                getDetail()?.let { callback(it) }
                Unit
            }
        }
    }

    /**
     * Zips the loaded details with requestNeedConfig's boolean. createDramaListMapper returns an
     * empty list when the boolean is false, and stream errors also give an empty list. Work is
     * subscribed on the io scheduler.
     */
    @SuppressLint("CheckResult")
    public fun fetchDramaList(list: List<String>, dramaId: Long, callback: (List<DramaItem>) -> Unit) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        Observable.zip(
            Observable.create { emitter ->
                emitDramaDetails(emitter, list)
            },
            Observable.create { emitter ->
                requestDramaDetailByDramaId(dramaId, emitter)
            },
            createDramaListMapper(),
        ).subscribeOn(Schedulers.io()).subscribe(
            { result ->
                deliverDramaList(callback, result)
            },
            { error ->
                deliverDramaList(callback, null)
            },
        )
    }

    public fun requestMinEcpm(callback: (String) -> Unit) {
        // Without config after the request, no callback is made.
        requestNeedConfig(9223372036854775807L) { success ->
            getUnlockConfig()?.let { callback(it.minEcpm) }
        }
    }

    /**
     * Stores a TubeInfo in config2, which getWithdrawBalance returns. It is separate from the
     * profile config.
     */
    public fun setConfig(config: TubeInfo?) { this.config2 = config; }

    fun getWithdrawBalance(): TubeInfo? = config2

    /**
     * Only the first record whose id matches the dpDrama id is applied. The return inside the
     * inline forEachIndexed exits applyDramaConfig itself. A true b also moves currentEpisode to
     * the last viewed episode.
     */
    public fun applyDramaConfig(item: DramaItem, b: Boolean) {
        configItems?.forEachIndexed { _, entry ->
            if (item.dpDrama.dramaId.toString() == entry.id) {
                if (b) {
                    item.dpDrama.currentEpisode = entry.lastViewNo
                }
                val totalEpisodes = item.dpDrama.totalEpisodes
                val dramaItem = item
                val dramaViewRecord = entry
                dramaItem.lastViewNo = dramaViewRecord.lastViewNo
                dramaItem.lastViewTime = dramaViewRecord.lastViewTime
                dramaItem.unlockEpisodes = dramaViewRecord.unLockEpisodes
                dramaItem.finishEpisodes = dramaViewRecord.finishEpisodes
                dramaItem.viewOrder = dramaViewRecord.viewOrder
                dramaItem.receiveFinishAwardNo = dramaViewRecord.receiveFinishAwardNo
                // Every episode from 1 to totalEpisodes is created with true. Entries from the
                // unlock list and numbers up to indexUnlock are created with false.
                val result = sortedSetOf<DramaItem.Episode>()
                var i = 0
                while (i < totalEpisodes) {
                    i++
                    result.add(DramaItem.Episode.create(i, true))
                }
                val result2 = sortedSetOf<DramaItem.Episode>()
                val unlockEpisodes = item.unlockEpisodes
                if (unlockEpisodes != null) {
                    for (i2 in unlockEpisodes) {
                        val split = i2.split(*arrayOf<String>())
                        if (split.isEmpty()) {
                            continue
                        }
                        try {
                            // Two parts form an inclusive range, and a start above the end adds
                            // nothing. One part is a single episode. Unparsable entries are
                            // skipped.
                            if (split.size > 1) {
                                val parseInt = Integer.parseInt(split[0])
                                val parseInt2 = Integer.parseInt(split[1])
                                if (parseInt <= parseInt2) {
                                    for (i3 in parseInt..parseInt2) {
                                        result2.add(DramaItem.Episode.create(i3, false))
                                    }
                                }
                                continue
                            }
                            result2.add(DramaItem.Episode.create(Integer.parseInt(split[0]), false))
                        } catch (e2: Exception) {
                            // malformed entries are skipped
                        }
                    }
                }
                val i4 = item.indexUnlock
                for (i5 in 1..i4) {
                    result2.add(DramaItem.Episode.create(i5, false))
                }
                // sortedSetOf compares through Episode's compareTo, so removeAll drops the entries
                // that compare equal to unlocked ones, and addAll puts the false versions in their
                // place. Example: 5 episodes, unlock range 2 to 3, indexUnlock 1 gives 1 to 3
                // false and 4 to 5 true.
                result.removeAll(result2)
                result.addAll(result2)
                val arrayList = ArrayList<DramaItem.Episode>()
                arrayList.addAll(result)
                item.episodes = arrayList
                item.finishEpisodes?.iterator()?.forEach { episode ->
                    val split2 = episode.split(*arrayOf<String>())
                    if (split2.isEmpty()) {
                        return@forEach
                    }
                    try {
                        if (split2.size > 1) {
                            val parseInt3 = Integer.parseInt(split2[0])
                            val parseInt4 = Integer.parseInt(split2[1])
                            if (parseInt3 <= parseInt4) {
                                for (i6 in parseInt3..parseInt4) {
                                    // Episode numbers are 1-based and index the sorted list. A
                                    // number outside the list throws and the entry is skipped.
                                    item.episodes[i6 - 1].finished = true
                                }
                            }
                        } else {
                            item.episodes[Integer.parseInt(split2[0]) - 1].finished = true
                        }
                    } catch (e3: Exception) {
                        // malformed or out of range entries are skipped
                    }
                }
                return
            }
        }
    }

    public fun requestRewardText(type: Int, page: Int, count: Int, callback: (String?) -> Unit) {
        // The arguments land in requestDramaInfo's page, mode and dramaId parameters in that
        // order, with no video URL.
        requestDramaInfo(type, page, count, null, callback)
    }

    public fun needShowNewUserRedPocket(callback: (Boolean, Int) -> Unit) {
        val json = JSONObject()
        json.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
        )
        val cachedValue = JsonCacheHelper.getCachedValue(json)
        // Refreshes the status and withdrawGuide from cache before deciding. A status of 1 means
        // show; any other known status means do not.
        if (cachedValue != null) {
            try {
                val parsedInfo = JSON.parseObject(cachedValue, UserInfo2::class.java)
                if (parsedInfo != null) {
                    newUserStatus = parsedInfo.firstUnlockAwardStatus
                    withdrawGuide = parsedInfo.withdrawGuide
                }
            } catch (th: Exception) {
                // an unreadable cache entry is ignored
            }
        }
        val newUserStatus = newUserStatus
        if (newUserStatus != null) {
            if (this.newUserStatus == null || this.newUserStatus != 1) {
                callback(false, withdrawGuide)
            } else {
                callback(true, withdrawGuide)
            }
        } else {
            // When the status is still unknown, it asks the server. No callback is made if the
            // status is still missing afterwards.
            requestNeedConfig(0L) { success ->
                getTotalCount()?.let { count ->
                    val totalCount = getTotalCount()
                    if (totalCount == null || totalCount != 1) {
                        callback(false, getTotal())
                    } else {
                        callback(true, getTotal())
                    }
                }
                Unit
            }
        }
    }

    public fun searchDrama(keyword: String, callback: (List<DramaItem>) -> Unit) {
        // 1,800,000 ms, thirty minutes, is the greatest cached-list age that loadItemsAsync
        // accepts here. SearchDramaCallback receives the keyword and a fresh list.
        loadItemsAsync(1_800_000L, SearchDramaCallback(keyword, ArrayList(), callback))
    }

    public fun dealShowFanli(description: String, callback: (String) -> Unit) {
        // Formatting happens in FanliDisplayCallback once a balance is available.
        getBalanceInfo(FanliDisplayCallback(description, callback, this))
    }

    public fun getCurrentDrama(): DramaItem? = currentDrama

    private var dramaHistory: MutableList<UserInfo2.DramaViewRecord>? = null

    fun fetchDrama(
        item: DramaItem,
        request: DramaDetailRequest,
        onSuccess: ((MovieTicketBalanceBean) -> Unit)?,
        onFailure: ((String) -> Unit)?
    ) {
        // The item's source type is copied into the request before sending. Success runs
        // handleTicketResponse, and failure posts the fallback text.
        request.dramaSourceType = item.dramaSourceType
        DramaNetModel.getInstance().reportEvent(
            request,
            { response: JSONObject ->
                handleTicketResponse(this, item, onSuccess, onFailure, response)
            },
            { error: VolleyError ->
                onErrorCallback(onFailure, error) }
        )
    }

    fun buildDramaItem(dramaInfo: KsDrama, onItemLoaded: (DramaItem) -> Unit) {
        val dramaItem = DramaItem().apply {
            // Items built here carry source type 2 and the given KsDrama. Without drama info the
            // bare item is posted at once.
            dramaSourceType = 2
        }
        dramaItem.ksDrama = dramaInfo
        val dramaInfoData = dramaInfo.info
        if (dramaInfoData != null) {
            loadWithDefaultTimeout {
                // History is matched after a load. The return@loadWithDefaultTimeout exits the
                // whole load callback, so a matched item is posted once and the trailing post is
                // skipped.
                getDramaHistory(this)?.forEachIndexed { _, drama ->
                    if (dramaInfoData.dramaId.toString() == drama.id) {
                        dramaItem.lastViewNo = drama.lastViewNo
                        dramaItem.lastViewTime = drama.lastViewTime
                        dramaItem.unlockEpisodes = drama.unLockEpisodes
                        dramaItem.finishEpisodes = drama.finishEpisodes
                        dramaItem.viewOrder = drama.viewOrder
                        dramaItem.receiveFinishAwardNo = drama.receiveFinishAwardNo
                        val allEpisodes = sortedSetOf<DramaItem.Episode>()
                        repeat(dramaInfoData.episodeCount) {
                            allEpisodes.add(DramaItem.Episode.create(it + 1, true))
                        }
                        val unlockedEpisodes = sortedSetOf<DramaItem.Episode>()
                        // Each entry is either a single episode number or a start and end pair
                        dramaItem.unlockEpisodes?.forEach { range ->
                            val parts = range.split(*arrayOf<String>())
                            // Same format as in applyDramaConfig: one part is a single episode,
                            // two parts are an inclusive range. A start above the end gives an
                            // empty range. Unparsable entries are skipped.
                            if (parts.isNotEmpty()) {
                                try {
                                    if (parts.size > 1) {
                                        val start = parts[0].toInt()
                                        val end = parts[1].toInt()
                                        for (number in start..end) {
                                            unlockedEpisodes.add(DramaItem.Episode.create(number, false))
                                        }
                                    } else {
                                        unlockedEpisodes.add(DramaItem.Episode.create(parts[0].toInt(), false))
                                    }
                                } catch (_: Exception) {
                                }
                            }
                        }
                        for (number in 1..dramaItem.indexUnlock) {
                            unlockedEpisodes.add(DramaItem.Episode.create(number, false))
                        }
                        // Unlocked episodes replace the locked ones with the same number
                        allEpisodes.removeAll(unlockedEpisodes)
                        // Example: episodeCount 4, unlock range 1 to 2, indexUnlock 0 gives
                        // episodes 1 and 2 false and 3 and 4 true.
                        allEpisodes.addAll(unlockedEpisodes)
                        val episodes = ArrayList<DramaItem.Episode>()
                        episodes.addAll(allEpisodes)
                        dramaItem.episodes = episodes
                        dramaItem.finishEpisodes?.forEach { range ->
                            val parts = range.split(*arrayOf<String>())
                            if (parts.isNotEmpty()) {
                                try {
                                    if (parts.size > 1) {
                                        val start = parts[0].toInt()
                                        val end = parts[1].toInt()
                                        for (number in start..end) {
                                            dramaItem.episodes[number - 1].finished = true
                                        }
                                    } else {
                                        // Numbers are 1-based positions in the episode list. A
                                        // number out of range throws and is skipped.
                                        dramaItem.episodes[parts[0].toInt() - 1].finished = true
                                    }
                                } catch (_: Exception) {
                                }
                            }
                        }
                        MainThreadRunner.post { notifyItemLoaded(onItemLoaded, dramaItem) }
                        return@loadWithDefaultTimeout
                    }
                }
                MainThreadRunner.post { notifyItemLoaded(onItemLoaded, dramaItem) }
            }
            return
        }
        MainThreadRunner.post { notifyItemLoaded(onItemLoaded, dramaItem) }
    }

    fun getUserExpAndLevel(callback: (Long, Int) -> Unit) {
        val params = JSONObject().apply {
            put(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            )
        }
        val cached = JsonCacheHelper.getCachedValue(params)
        if (cached != null) {
            try {
                val userInfo = JSON.parseObject(cached, UserInfo2::class.java)
                if (userInfo != null) {
                    // The also blocks store experience and level in their fields while the
                    // arguments are evaluated, so later reads of getServerTime and getAwardStatus
                    // match the cache.
                    callback(userInfo.userExp.also { lastTicketId = it }, userInfo.userLevel.also { userLevel = it })
                    return
                }
            } catch (_: Exception) {
            }
        }
        // Without a readable cache, whatever the fields hold after the load is reported.
        loadWithDefaultTimeout {
            callback.invoke(lastTicketId, userLevel)
        }
    }

    fun requestDramaPrice(
        item: DramaItem,
        unlockingCost: Double?,
        onSuccess: ((AwardInfo) -> Unit)?,
        onFailure: ((String) -> Unit)?
    ) {
        // Success runs receiveAward2 and failure posts the fallback text.
        DramaNetModel.getInstance().reportDuration(
            unlockingCost,
            { response: JSONObject ->
                receiveAward2(this, onSuccess, onFailure, response)
            },
            { error: VolleyError ->
                notifyFailure(onFailure, error) }
        )
    }


    /**
     * Tracks whether the last member check found an active membership. checkMemberUserWorks uses
     * it to refresh only once when a member turns inactive.
     */
    var isStatusActive = false

    fun requestNeedConfig(timestamp: Long, callback: (Boolean) -> Unit) {
        // Every load in this class funnels through here. A RequestIndexNeedConfigListener is built
        // with the timestamp, this center and the callback, and its onSuccess is called directly
        // with null.
        RequestIndexNeedConfigListener(timestamp, this, callback).onSuccess(null)
    }

    /**
     * 30,000 ms is the timestamp used by the lazy getters.
     */
    private fun loadWithDefaultTimeout(callback: (Boolean) -> Unit) = requestNeedConfig(DEFAULT_TIMEOUT_MS, callback)

    fun requestUserInfo(callback: (Boolean) -> Unit) = loadWithDefaultTimeout(callback)

    /** 剧集看完：配置就绪后在主线程回调 */
    fun checkDramaOver(callback: () -> Unit) = loadWithDefaultTimeout { MainThreadRunner.runOnMain { callback() } }

    /**
     * Same shape as isCacheFresh but measured from cacheDuration. Example: cacheDuration 5,000,
     * now 8,000 and timestamp 4,000 gives true.
     */
    fun isCacheExpired(timestamp: Long) = cacheDuration > 0L && SystemClock.elapsedRealtime() - cacheDuration <= timestamp

    fun getLoading() = fetchingFlag

    /**
     * Returns booleanListeners, not the pendingCallbacks field used by getUserLevel.
     */
    fun pendingCallbacks() = booleanListeners

    fun getRecords() = withdrawInfoList

    fun getDramaInfo() = currentDramaInfo

    fun getRetryCount() = retryCount

    /**
     * getTotal returns withdrawGuide and getTotalCount returns newUserStatus, as
     * needShowNewUserRedPocket reads them.
     */
    fun getTotal() = withdrawGuide

    fun getTotalCount() = newUserStatus

    fun getDetail() = banner

    fun getNewUserFlag() = hasMore

    fun getUnlockConfig() = config

    /**
     * These return lastTicketId (user experience), userLevel and limit (current movie tickets)
     * under these names.
     */
    fun getServerTime() = lastTicketId

    fun getAwardStatus() = userLevel

    fun getPlayStatus() = limit

    fun getCurrentIndex() = currentIndex

    val ticketInfo: DramaItem? get() = currentItem

    /**
     * Keeps the first list in order and appends second-list entries whose dramaId is not in the
     * first. Example: first 1, 2 and second 2, 3 give 1, 2, 3. The merged list is mapped with
     * success true, so it is never emptied by the mapper.
     */
    private fun createItemsZipper() = BiFunction<List<DramaInfo>, List<DramaInfo>, List<DramaItem>> { first, second ->
        createDramaListMapper().apply(first + second.filter { info -> first.none { it.dramaId == info.dramaId } }, true)
    }

    private fun receiveRemoteConfig(callback: (Int) -> Unit, response: JSONObject?) {
        // A missing data object or field gives 0.
        val data = response?.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        val value = data?.optInt(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), 0) ?: 0
        MainThreadRunner.runOnMain { callback(value) }
    }

    private fun notifyRemoteConfigError(callback: (Int) -> Unit, error: VolleyError) {
        // Network failures give 0 on the main thread, matching the missing-data case.
        MainThreadRunner.runOnMain { callback(0) }
    }
}
