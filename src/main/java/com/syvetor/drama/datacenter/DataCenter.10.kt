package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.syvetor.drama.model.DramaNetModel
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject
import unnamed.AwardInfo
import unnamed.DramaItem
import unnamed.JsonCacheHelper
import unnamed.MainThreadRunner
import unnamed.RemoteConfig
import unnamed.StringDecryptor
import unnamed.UserInfo2

/**
 * 数据中心类，管理和协调应用的各种数据
 */
class DataCenter {
    companion object {
        const val MODE_PRIMARY = 1
        const val MODE_SECONDARY = 2

        private val dataCenter: DataCenter by lazy {
            DataCenter()
        }

        val instance: DataCenter
            get() = dataCenter

        private val MAX_TIMESTAMP: Long = Long.MAX_VALUE
        private val DEFAULT_TIMEOUT_MS = 30 * 1000L // 30秒超时
        private val CACHE_TTL_MS = 10 * 60 * 1000L
    }

    private var configItems: List<UserInfo2.DramaViewRecord>? = null
    private var amountText: String? = null
    private var cachedCount: Int = 0
    private var withdrawGuide: Int = 0
    private var config: UserInfo2.ConfigInfo? = null
    private var configEntries: List<UserInfo2.ConfigEntry>? = null
    private var banner: UserInfo2.UserStatistics? = null
    private var balanceInfo: UserInfo2.BalanceInfo? = null
    private var limit: Int= 0
    private var cachedState: Int = 0
    private val loadCallbacks = CopyOnWriteArrayList<(Boolean) -> Unit>()
    private var loading = AtomicBoolean()

    fun userMode(stringCallback: (String?) -> Unit) {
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

    fun fetchRemoteConfig(callback: (RemoteConfig) -> Unit) {
        DramaNetModel.getInstance().requestRemoteConfig(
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
        
        val rootJson = JSONObject(jsonStr)
        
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
        saveJson(rootJson)
    }

    /**
     * 获取当前的提现次数，存储在[withdrawGuide]中
     */
    fun getWithdrawGuideTest(consumer: (Int) -> Unit) {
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
            currentBalance.showBalance = formatBalanceText(currentBalance, currentBalance.balance.toString())
            MainThreadRunner.post(Runnable {
                callback(
                    currentBalance
                )
            })
        } else {
            loadWithTimeout {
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
        DramaNetModel.getInstance().reportTriple(
            page,
            mode,
            dramaId,
            videoUrl,
            { response -> receiveEarnings(callback, response) },
            { error -> notifyErrorDeferred(callback, error) })
    }

    fun getGlobalAdAwardTicket(callback: (Int) -> Unit) {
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

    fun getPlayLimit(callback: ((Int) -> Unit)?) {
        val json = JSONObject()
        json.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        val jsonStr = JsonCacheHelper.getCachedValue(json)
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

        if (this.loading.compareAndSet(false, true)) {
            // 第一个请求，实际发起网络请求
            DramaNetModel.getInstance().requestBase(
                { response -> handleCountUpdate(response) },
                { error -> onLoadError(error) })
        } else {
            // 已有请求在进行，等待结果
            MainThreadRunner.post(Runnable { callWhenReady(callback) })
        }
    }

    fun resolveLevel(item: DramaItem): Int {
        val viewOrder = item.resolvedLevel
        if (viewOrder > 0) {
            return viewOrder
        }
        if (configItems != null) {
            for (conflictDramaInfo in configItems!!) {
                val dpDramaInfo = item.dpDrama
                if (dpDramaInfo != null && conflictDramaInfo.id == dpDramaInfo.dramaId.toString() + "") {
                    val conflictViewOrder = conflictDramaInfo.viewOrder
                    if (conflictViewOrder > 0) {
                        item.resolvedLevel = conflictViewOrder
                        return conflictViewOrder
                    }
                }
                val ksMlog = item.ksDrama
                if (ksMlog != null && conflictDramaInfo.id == ksMlog.dramaInfo.dramaId.toString() + "") {
                    val conflictViewOrder = conflictDramaInfo.viewOrder
                    if (conflictViewOrder > 0) {
                        item.resolvedLevel = conflictViewOrder
                        return conflictViewOrder
                    }
                }
            }
        }
        return limit + 1
    }

    fun fetchAccountInfo(
        awardCallback: ((AwardInfo?) -> Unit)?,
        errorCallback: ((String?) -> Unit)?
    ) {
        DramaNetModel.getInstance().requestWithTimestamp(
            { response -> receiveAward(awardCallback, errorCallback, response) },
            { error -> notifyFailed(errorCallback, error) })
    }

    fun requestDramaDetail(
        dramaIds: List<String>,
        callback: (List<DramaItem>) -> Unit
    ) {
        fetchDramaList(dramaIds, -1L) { items ->
            val dramaMap: MutableMap<String?, DramaItem?> = mutableMapOf()
            for (item in items) {
                val dpId = item.dpDrama?.dramaId
                if (dpId != null) {
                    dramaMap.put(dpId.toString() + "", item)
                }
                val ksId = item.ksDrama?.dramaInfo?.dramaId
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
                dramaMap.get(dramaId)?.let { result.add(it) }
            }
            
            callback(result)
        }
    }

    fun isWeakNoYIP(callback: (Boolean) -> Unit) {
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
}
