package com.syvetor.drama.datacenter

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.syvetor.basis.componentprovider.ComponentManager
import io.reactivex.ObservableEmitter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppHelper
import unnamed.DramaInfo
import unnamed.JsonCacheHelper
import unnamed.LoadResult
import unnamed.MainThreadRunner
import unnamed.ResponseLists
import unnamed.StringDecryptor
import unnamed.UserInfo2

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
class DataCenter private constructor() {
    private var cacheExpiry = 0L
    private var cacheDuration = 0L
    private var amountText: String? = null
    private val listCallbacks = CopyOnWriteArrayList<(List<DramaInfo>) -> Unit>()
    private var pendingCount = 0
    private var newUserStatus: Boolean? = null
    private var loading = AtomicBoolean()
    private val booleanListeners = CopyOnWriteArrayList<(Boolean) -> Unit>()
    private var perVideoMax: Int? = null
    private var pendingCallbacks = CopyOnWriteArrayList<(Int) -> Unit>()
    private var balanceInfo: UserInfo2.BalanceInfo? = null
    private var ready = false
    private var banner: UserInfo2.UserStatistics? = null
    private var retryCount = 0
    private var withdrawInfos: List<UserInfo2.WithdrawInfo>? = null
    private var configItems: List<UserInfo2.DramaViewRecord>? = null

    private fun updateDramaList(list: List<UserInfo2.DramaViewRecord>?, array: JSONArray?) {
        if (list != null) {
            this.configItems = list
            if (array != null) {
                val query = JSONObject()
                query.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                val cachedValue = JsonCacheHelper.getCachedValue(query)
                if (cachedValue != null) {
                    try {
                        val cachedJson = JSONObject(cachedValue)
                        cachedJson.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), array)
                        saveJson(cachedJson)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    private fun isCacheFresh(maxAgeMillis: Long): Boolean {
        val expiry = this.cacheExpiry
        return if (expiry > 0 && SystemClock.elapsedRealtime() - expiry <= maxAgeMillis) {
            true
        } else {
            false
        }

    }


    companion object {
        const val MODE_PRIMARY = 1

        private const val MAX_TIMESTAMP = Long.MAX_VALUE

        private val instanceHolder: Lazy<DataCenter> = lazy { DataCenter() }

        fun getInstance(): DataCenter {
            return fetchInstance()
        }

        private fun fetchInstance(): DataCenter {
            return instanceHolder.value
        }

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




        private fun handleEarnReceiveResponse(
            dataCenter: DataCenter, callback: (String?) -> Unit,
            response: JSONObject
        ) {
            val primary = response.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                ?: return
            primary.optDouble(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), -1.0)
            val addBalance = primary.optDouble(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            val totalBalance = primary.optDouble(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), -1.0)
            if (totalBalance != -1.0) {
                dataCenter.updateBalance(totalBalance, null, null, null)
            }
            dataCenter.getBalanceInfo { balance: UserInfo2.BalanceInfo ->
                MainThreadRunner.runOnMain {
                    if (java.lang.Double.isNaN(addBalance)) {
                        callback.invoke(null)
                    } else {
                        callback.invoke(
                            dataCenter.buildString(
                                balance,
                                addBalance.toString()
                            )
                        )
                    }
                }
            }
        }

        private fun deliverListOnMain(callback: (List<DramaInfo>) -> Unit, list: List<DramaInfo>?) {
            MainThreadRunner.runOnMain {
                deliverListOrEmpty(list, callback)
            }
        }

        private fun deliverEmptyListOnError(callback: (List<DramaInfo>) -> Unit, error: Throwable) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            MainThreadRunner.runOnMain {
                callWithEmptyList(callback)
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
            if (callback != null) {
                val atomicBoolean = dataCenter.loading
                if (atomicBoolean.get()) {
                    dataCenter.pendingCallbacks.add(callback)
                } else {
                    dataCenter.getPlayLimit(callback)
                }
            }
        }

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

            ComponentManager.Companion.getInstance().getDramaProvider().requestDramaDetails(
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

        private fun deliverFallbackText(callback: ((String) -> Unit)?) {
            callback?.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }

        private fun emitAllDramas(dataCenter: DataCenter, maxAge: Long, observableEmitter: ObservableEmitter<List<DramaInfo>>) {
            dataCenter.fetchDramas(maxAge) { list: List<DramaInfo> ->
                MainThreadRunner.postToMain {
                    observableEmitter.onNext(list)
                }
            }
        }

    }

}
