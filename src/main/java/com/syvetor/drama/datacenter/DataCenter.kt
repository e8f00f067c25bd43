package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.syvetor.drama.util.OperateModeUtil
import io.reactivex.ObservableEmitter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import unnamed.DramaInfo
import unnamed.DramaItem
import unnamed.JsonCacheHelper
import unnamed.MainThreadRunner
import unnamed.StringDecryptor
import unnamed.TubeInfo
import unnamed.UserInfo2

class DataCenter {

    companion object {
        const val MODE_PRIMARY = 1
        const val MODE_SECONDARY = 2
        private const val DEFAULT_TIMEOUT_MS = 30000L
        private const val MAX_TIME = Long.MAX_VALUE
        private const val MIN_TIME = Long.MIN_VALUE
        private const val REFRESH_INTERVAL_MS = 600000L
        private val TAG = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        private val instanceHolder by lazy { DataCenter() }

        fun getInstance(): DataCenter {
            return instanceHolder
        }
    }

    init {
        val json = JSONObject()
        json.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        JsonCacheHelper.execute(json)
    }

    private val listCallbacks = CopyOnWriteArrayList<(List<DramaInfo>) -> Unit>()
    private val fetchingFlag = AtomicBoolean(false)

    private val loadingFlag = AtomicBoolean(false)
    private var records: MutableList<UserInfo2.WithdrawInfo>? = null
    private var amountText: String? = null
    private var configItems: MutableList<UserInfo2.DramaViewRecord>? = null
    private var hasMore: Boolean? = null
    private var currentPage: Int = 0
    private var dramaSourceType: Int? = null
    private var cachedDramas: List<DramaInfo>? = null
    private var currentDrama: DramaItem? = null
    private var currentIndex: Int = 0
    private var pendingCount: Int = 0
    private var lastTicketId: Long = 0L
    private var limit = 0
    private var userLevel: Int = 0
    private var newUserStatus: Int? = null
    private var currentDramaInfo: UserInfo2.MemberInfo? = null
    private var config: UserInfo2.ConfigInfo? = null
    private var banner: UserInfo2.UserStatistics? = null
    private var balance: UserInfo2.FastAdConfig? = null
    private var config2: TubeInfo? = null
    private var balanceInfo: UserInfo2.BalanceInfo? = null
    private var currentItem: DramaItem? = null

    private var ready = false
    private var retryCount: Int = 0

    private var lastRefreshTime = -1L
    private var cacheExpiry = -1L
    private var cacheDuration = -1L
    private var loading = AtomicBoolean(false)
    private var pendingCallbacks = CopyOnWriteArrayList<(Int) -> Unit>()

    private val booleanListeners = CopyOnWriteArrayList<(Boolean) -> Unit>()

    private fun loadWithDelay(timeout: Long, callback: (Boolean) -> Unit) {
        checkBalance(timeout, callback)
    }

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

    private fun callWithEmptyList(callback: (List<DramaInfo>) -> Unit) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        callback(ArrayList<DramaInfo>())
    }

    private fun onRequestError(callback: (List<DramaInfo>) -> Unit, e: Throwable?) {
        callback(ArrayList<DramaInfo>())
    }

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
            updatePaging(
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
                        if (previous != null) {
                            if (previous.totalFinishViewEpisode == dramaResponse.totalFinishViewEpisode) {
                                MainThreadRunner.run { invokeEmpty(listener) }
                            } else {
                                MainThreadRunner.run { invokeCallback(callback, level) }
                            }
                        }
                    }
                    else -> MainThreadRunner.run { notifyIntResult(callback, level) }
                }
                applyConfig(dramaResponse, data.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
            } catch (ignored: Exception) {
            }
            val parseArray = JSON.parseArray(
                data.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())),
                UserInfo2.DramaViewRecord::class.java
            )
            val optJSONArray = data.optJSONArray(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            updateDramaList(parseArray, optJSONArray)
            notifyChanged(item)
            return
        }
        MainThreadRunner.run { listener?.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) }
        val page = pendingCount - 1
        updatePaging(if (page >= 0) page else 0, currentPage)
    }

    private fun requestIndex() {
        OperateModeUtil.getInstance().getOperateMode { i ->
            if (OperateModeUtil.getInstance().isBigCashbackTryOut(i)) {
                getPlayLimit { }
            }
        }
    }

    private fun requestDramaDetailByDramaId(id: Long, emitter: ObservableEmitter<Boolean>) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        checkBalance(id) { detailSuccess ->
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            emitter.onNext(detailSuccess)
        }
    }

    private fun findItemById(id: String, list: List<DramaItem>): DramaItem? {
        for (item in list) {
            if (item.info.id.toString() == id) {
                return DramaItem.copyOf(item)
            }
        }
        return null
    }

}
