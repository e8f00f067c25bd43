package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.syvetor.drama.model.DramaNetModel
import com.syvetor.drama.web.DramaCommonWebView
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject
import unnamed.AwardInfo
import unnamed.DramaInfo
import unnamed.DramaItem
import unnamed.JsonCacheHelper
import unnamed.MainThreadRunner
import unnamed.MovieTicketBalanceBean
import unnamed.SettingsStore
import unnamed.StringDecryptor
import unnamed.TimeManager
import unnamed.TubeInfo
import unnamed.UserInfo2

class DataCenter {

    private var configItems: List<UserInfo2.DramaViewRecord>? = null

    private var newUserStatus: Int? = null

    var currentItem: DramaItem? = null
        private set

    private var mode = 0

    private var config: UserInfo2.ConfigInfo? = null

    var config2: TubeInfo? = null
        private set

    private var dramaSourceType: Int? = null

    private var withdrawInfoList: List<UserInfo2.WithdrawInfo>? = null

    private var userLevel: Int = 0

    private var balanceInfo: UserInfo2.BalanceInfo? = null

    private var currentDramaInfo: UserInfo2.MemberInfo? = null

    private var retryCount = 0

    private var hasMore: Boolean? = null

    private val ready = AtomicBoolean(false)

    private val booleanListeners = CopyOnWriteArrayList<(Boolean) -> Unit>()

    private val fetchingFlag = AtomicBoolean(false)

    private val listCallbacks = CopyOnWriteArrayList<(List<DramaInfo>) -> Unit>()

    companion object {
        private val instanceHolder = lazy { DataCenter() }
        private const val CACHE_TTL_MS = 10 * 60 * 1000L
        private const val MIN_TIMESTAMP = Long.MIN_VALUE
        const val MODE_SECONDARY = 2
        private const val DEFAULT_TIMEOUT_MS = 30000L
        const val MODE_PRIMARY = 1
        private const val MAX_TIMESTAMP = Long.MAX_VALUE

        fun getInstance(): DataCenter = instanceHolder.value

        private fun receiveAward2(
            center: DataCenter,
            n: (AwardInfo) -> Unit,
            n1: ((String) -> Unit)?,
            obj: JSONObject?
        ) {
            val s = obj?.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            if (s != null) {
                val awardBean = JSON.parseObject(s, AwardInfo::class.java)
                center.updateAccount(awardBean.totalCoin, awardBean.totalCash, awardBean.awardCoin, awardBean.awardCash)
                awardBean.userLevel = center.userLevel
                center.updateExpAndLevel(awardBean.totalExp, awardBean.expLevel)
                center.dealShowBalance(awardBean.awardAmount.toString()) { str ->
                    awardBean.awardShowBalance = str
                    center.dealShowBalance(awardBean.totalCoin.toString()) {
                        n(awardBean)
                    }
                }
                center.fetchWebRefreshTag { flag ->
                    if (center.isWebRefreshTag(flag)) {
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
    }

    fun findCurrentMaxWithdrawInfo(
        movieTicketBalanceBean: MovieTicketBalanceBean,
        withdrawInfo: (UserInfo2.WithdrawInfo) -> Unit
    ) {
        requestUserInfo(MAX_TIMESTAMP) {
            getUserExpAndLevel { _, _ ->
                withdrawInfoList?.firstOrNull()?.let(withdrawInfo)
            }
        }
    }

    fun containsText(s: String?): Boolean = s?.contains(
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    ) == true

    fun dealShowBalance(s: String, n: (String) -> Unit) {
        fetchBalanceInfo {
            n(s)
        }
    }

    fun getViewFinishEpisodeRatio(n: (Double) -> Unit) {
        val config = this.config
        if (config != null) {
            n(config.viewFinishEpisodeRatio)
            return
        }
        requestUserInfo {
            this.config?.let { n(it.viewFinishEpisodeRatio) }
        }
    }

    fun checkMemberUserWorks(l: Long, n: ((Boolean) -> Unit)?) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        requestUserInfo(l) {
            if (config != null) {
                val status = currentDramaInfo?.memberStatus
                if (status != null) {
                    // State 20 is always valid, 0 is invalid, any other state is valid until its expire time
                    val state = status.state
                    if (state == 20) {
                        isStatusActive = true
                        MainThreadRunner.runOnMain { n?.invoke(true) }
                        return@requestUserInfo
                    }
                    if (state == 0) {
                        MainThreadRunner.runOnMain { n?.invoke(false) }
                        if (isStatusActive) {
                            refreshWithDelay { }
                            isStatusActive = false
                        }
                        return@requestUserInfo
                    }
                    if (TimeManager.getInstance().currentTimeMillis() < status.expireTime) {
                        isStatusActive = true
                        MainThreadRunner.runOnMain { n?.invoke(true) }
                        return@requestUserInfo
                    }
                }
                MainThreadRunner.runOnMain { n?.invoke(false) }
            }
        }
    }

    fun isModeSecondary(): Boolean = mode == MODE_SECONDARY

    fun fetchDramaList(n: (List<String>) -> Unit, n1: (List<String>) -> Unit) {
        val list = SettingsStore.getRecordList()
        DramaNetModel.getInstance().requestDramaList(
            list,
            { obj -> parseAndDispatch(this, n, n1, obj) },
            { e -> onVolleyError(e) }
        )
    }

    fun isMemberUser(n: (Boolean) -> Unit) {
        if (config != null) {
            n(currentDramaInfo != null)
            return
        }
        requestUserInfo {
            n(currentDramaInfo != null)
        }
    }

    fun currentBalanceCouldWithDrawInfo(withdrawInfoFun: (UserInfo2.WithdrawInfo) -> Unit) {
        requestUserInfo {
            getUserExpAndLevel { _, _ ->
                withdrawInfoList?.firstOrNull()?.let(withdrawInfoFun)
            }
        }
    }

    fun currentBalanceCouldWithDraw(couldWithDrawFun: (Boolean) -> Unit) {
        checkWithdrawSwitch { enabled ->
            if (enabled) {
                currentBalanceCouldWithDrawInfo {
                    couldWithDrawFun(true)
                }
            } else {
                couldWithDrawFun(false)
            }
        }
    }

    @Throws(JSONException::class)
    fun updateDramaSourceType(type: Int) {
        dramaSourceType = type
        val obj = JSONObject()
        obj.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        val s = JsonCacheHelper.merge(obj)
        if (s != null) {
            try {
                val obj2 = JSONObject(s)
                obj2.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), type)
                uploadConfig(obj2)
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
        DramaNetModel.getInstance().requestEpisodes(
            dramaId, episodeIndex, pageSize, from, scene, sourceType,
            { obj -> onPageDataResponse(this, pageSize, item, onFail, onSuccess, obj) },
            { e -> onPageDataError(this, onFail, e) }
        )
    }

}
