package com.syvetor.drama.datacenter

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.drama.web.DramaCommonWebView
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject
import unnamed.DramaItem
import unnamed.JsonCacheHelper
import unnamed.MainThreadRunner
import unnamed.MovieTicketBalanceBean
import unnamed.StringDecryptor
import unnamed.TubeInfo
import unnamed.UserInfo2

/**
 * 数据中心单例：保存用户相关状态，并在请求结束后分发挂起的回调。
 */
class DataCenter private constructor() {

    companion object {
        // --- Constants ---
        private const val DEFAULT_TIMEOUT_MS = 30_000L

        private const val CACHE_TTL_MS = 10 * 60_000L

        const val MODE_PRIMARY = 1
        const val MODE_SECONDARY = 2

        /** 以给定值通知所有挂起的回调，然后清空并复位请求标记 */
        private fun pickCallbacks(center: DataCenter, i: Int) {
            val it = center.pendingCallbacks.iterator()
            while (it.hasNext()) { it.next().invoke(i) }
            center.pendingCallbacks.clear()
            center.loading.set(false)
        }

        private fun pickCallbacksWithValueOne(center: DataCenter) {
            val it = center.pendingCallbacks.iterator()
            while (it.hasNext()) { it.next().invoke(1) }
            center.pendingCallbacks.clear()
            center.loading.set(false)
        }

        private const val MIN_TIMESTAMP = Long.MIN_VALUE
        private const val MAX_TIMESTAMP = Long.MAX_VALUE

        private val dataCenter: DataCenter by lazy { DataCenter() }

        fun getInstance(): DataCenter = dataCenter


        private fun onFlagError(n: Function1<Boolean?, Unit>, e: VolleyError) { n.invoke(false) }

        private fun notifyIfNotNull(n: Function1<String, Unit>?) { if (n != null) { n.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) } }

        private fun onLoadError(center: DataCenter, e: VolleyError) { MainThreadRunner.runOnMainThread { pickCallbacksWithValueOne(center) } }

        private fun notifyNull(n: Function1<Any?, Unit>) { n.invoke(null) }

        private fun onErrorCallback(n: Function1<Int, Unit>, e: VolleyError) { MainThreadRunner.runOnMainThread { notifyUpdated(n) } }

        private fun notifyEmpty2(n: Function1<Any?, Unit>) { n.invoke(null) }

        private fun handleTicketResponse(center: DataCenter, i: DramaItem, n: Function1<MovieTicketBalanceBean?, Unit>, n1: Function1<String?, Unit>, obj: JSONObject?) {
            val s = obj?.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            if (s != null) {
                val object1 = JSONObject(s)
                val bean = JSON.parseObject(s, MovieTicketBalanceBean::class.java)
                center.applyBalanceValues(bean.showBalance, bean.addTimes, bean.adTimesRedpackRate, bean.effectTime)
                center.updateWithdrawCounts(bean.withdrawCount, bean.withdrawLimit)
                center.applyConfig(bean.userStatistics, object1.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                center.attachArrayAndSend(object1.optJSONArray(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                center.updateDramaList(bean.viewRecords, object1.optJSONArray(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                bean.userLevel = center.userLevel
                center.updateTicketInfo(bean.ticketId, bean.ticketCount)
                center.dealShowBalance(bean.expireTime.toString()) { bean.balanceText = it }
                center.dealShowBalance(bean.showBalance.toString()) { bean.showBalanceText = it }
                center.applyDramaConfig(i, false)
                center.fetchLotteryFlag { if (center.hasLotteryFlag(it)) { DramaCommonWebView.companion.getInstance().refreshPage() } }
                MainThreadRunner.runOnMainThread { notifyDataLoaded(n, bean) }
            } else { MainThreadRunner.runOnMainThread { notifyDone(n1) } }
        }

        private fun deliverListOrEmpty(list: MutableList<Any?>?, n: Function1<MutableList<Any?>, Unit>) { if (list == null) { StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()); n.invoke(ArrayList()) } else { StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()); n.invoke(list) } }

        private fun handleCountUpdate(center: DataCenter, obj: JSONObject) {
            val object1 = obj.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            if (object1 != null) {
                val optInt = object1.optInt(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), 1)
                val object2 = JSONObject()
                object2.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                object2.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), optInt)
                JsonCacheHelper.putCachedValue(object2)
                MainThreadRunner.runOnMainThread { pickCallbacks(center, optInt) }
            }
        }
    }

    // --- State ---
    private var config: UserInfo2.ConfigInfo? = null

    private var ready: Boolean = false

    private var userLevel: Int = 0

    private var balance: UserInfo2.FastAdConfig? = null

    private var balanceInfo: UserInfo2.BalanceInfo? = null

    private var withdrawInfos: MutableList<UserInfo2.WithdrawInfo>? = null

    private var banner: UserInfo2.UserStatistics? = null

    private var currentDrama: DramaItem? = null

    private var currentDramaInfo: UserInfo2.MemberInfo? = null

    private var pendingCount: Int = 0

    private var currentIndex: Int = 0

    private var currentPage: Int = 0

    private var hasMore: Boolean? = null

    private var config2: TubeInfo? = null

    /** 上次发送的时间（elapsedRealtime） */
    private var lastRefreshTime: Long = 0L

    /** 请求进行中标记，回调分发完成后复位 */
    private var loading = AtomicBoolean(false)

    /** 挂起的回调列表 */
    private var pendingCallbacks = java.util.concurrent.CopyOnWriteArrayList<Function1<Int, Unit>>()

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

    private fun attachArrayAndSend(array: JSONArray?) { if (array != null) { val obj = JSONObject(); obj.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())); val s = JsonCacheHelper.getCachedValue(obj); if (s != null) { try { val object2 = JSONObject(s); object2.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), array); sendIfDue(object2) } catch (e: Exception) {} } } }

}
