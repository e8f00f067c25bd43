package com.syvetor.drama.datacenter

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.syvetor.drama.util.OperateModeUtil
import org.json.JSONObject
import unnamed.Drama
import unnamed.DramaItem
import unnamed.JsonCacheHelper
import unnamed.MainThreadRunner
import unnamed.StringDecryptor
import unnamed.UserInfo2
import java.util.concurrent.atomic.AtomicBoolean

class DataCenter {
    companion object {
        const val MODE_PRIMARY = 1
        private const val MAX_CACHE_TIME = Long.MAX_VALUE
        private const val MIN_CACHE_TIME = Long.MIN_VALUE
        private const val DEFAULT_CACHE_TIME = 600000L
        private val instanceHolder: Lazy<DataCenter> = lazy { DataCenter() }

        fun getInstance(): DataCenter = fetchInstance()

        private fun fetchInstance(): DataCenter = instanceHolder.value
    }

    private val loadingFlag: AtomicBoolean = AtomicBoolean()
    private var configItems: List<UserInfo2.DramaViewRecord>? = null
    private var hasMore: Boolean? = null
    private var banner: UserInfo2.UserStatistics? = null
    private var config: UserInfo2.ConfigInfo? = null
    private var currentDramaInfo: UserInfo2.MemberInfo? = null
    private var lastTicketId: Long = 0
    private var userLevel: Int = 0
    private var pendingCount: Int = 0
    private var limit: Int = 0
    private var currentIndex: Int = 0
    private var currentPage: Int = 0
    private var withdrawInfoList: List<UserInfo2.WithdrawInfo>? = null

    // ==================== Request Functions ====================

    fun requestDramaListHistoryOnlyID(newestIDCallBack: (String?) -> Unit) {
        if (configItems != null) {
            val list = configItems!!
            if (list.isNotEmpty()) {
                list[0].id?.let { newestIDCallBack(it); return }
            }
        }
        loadWithDefaultTimeout(this) { _ ->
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
        loadWithDelay(30L * 60000L) { _ ->
            callback(limit, currentIndex)
        }
    }

    fun nextBalanceCouldWithDrawInfo(withdrawInfoFun: (nextWithdraw: UserInfo2.WithdrawInfo?) -> Unit) {
        checkBalance(-1L) { _ ->
            getUserExpAndLevel { _, _ ->
                withdrawInfoFun(withdrawInfoList?.firstOrNull())
            }
        }
    }

    fun unlockEpisodeConfigInfo(callback: (unlockEpisodeConfig: Int?) -> Unit) {
        val cachedConfig = config?.unlockEpisodeConfigInfo
        if (cachedConfig != null) {
            MainThreadRunner.runOnMain { deliverResult(callback, cachedConfig) }
            return
        }
        loadWithDefaultTimeout(this) { _ ->
            getUnlockConfig(this)?.unlockEpisodeConfigInfo?.let { uc ->
                MainThreadRunner.runOnMain { deliverResult(callback, uc) }
                return@loadWithDefaultTimeout
            }
            MainThreadRunner.runOnMain { callback(0) }
        }
    }

    fun checkNewUser(callback: ((Boolean) -> Unit)?) {
        checkMemberUserWorks(Long.MAX_VALUE, callback)
    }

    fun getUserLevel(): Int {
        if (OperateModeUtil.getInstance().isBigCashbackTryOutActive) {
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
                saveJson(this, json)
            } catch (e: Exception) { }
        }
    }

    fun isNewUser(callback: (isNew: Boolean) -> Unit) {
        val cachePayload = JSONObject().apply {
            put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }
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
        loadWithDefaultTimeout(this) { _ ->
            getNewUserFlag(this)?.let { flag ->
                callback(flag)
            }
        }
    }

    fun requestAllDramaListByFirstHeatType(callback: (items: List<Drama>?) -> Unit) {
        val now = SystemClock.elapsedRealtime()
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val sb = (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + now)
        val timeout = Long.MAX_VALUE
        loadItemsAsync(timeout) { items ->
            callback(items.filterIsInstance<Drama>())
        }
    }

    fun getEpisodeCount(): Int = currentPage

    fun isLotteryAndLevelWithdrawVersion(isLotteryAndLevelWithdraw: (hasLottery: Boolean, level: Int?) -> Unit) {
        val dc = getInstance()
        dc.getLotteryVersion { version ->
            isLotteryAndLevelWithdraw(hasLotteryFlag(version), getRetryCount(this))
        }
    }

    fun getWalletDetail(): UserInfo2.MemberInfo.UserMemberInfo? {
        return currentDramaInfo?.userMemberInfo
    }

    fun requestDramaDetail(id: String, callback: (DramaItem?) -> Unit) {
        val ids = ArrayList<String>().apply { add(id) }
        requestDramaDetail(ids) { items ->
            callback(items.firstOrNull())
        }
    }

}
