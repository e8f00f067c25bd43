package com.syvetor.drama.datacenter

import android.annotation.SuppressLint
import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.model.DramaNetModel
import com.syvetor.drama.util.UserUtil
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import unnamed.AppHelper
import unnamed.ConfigStore
import unnamed.DramaInfo
import unnamed.DramaItem
import unnamed.MainThreadRunner
import unnamed.StringDecryptor
import unnamed.UserInfo2

/**
 * 数据中心：统一管理缓存、并发请求与回调。
 */
class DataCenter private constructor() {

    companion object {
        const val MODE_PRIMARY = 1

        private const val MAX_TIMESTAMP = Long.MAX_VALUE
        private const val MIN_TIMESTAMP = Long.MIN_VALUE
        private const val DEFAULT_TIMEOUT_MS = 30000L
        private const val CACHE_TTL_MS = 600_000L

        const val MODE_SECONDARY = 2

        private val dataCenter: DataCenter by lazy { DataCenter() }

        fun getInstance(): DataCenter = dataCenter
    }

    private var dramaViewInfo: List<UserInfo2.ViewDramaDetail>? = null
    private var dramaBatch: String? = null
    private var dramaMode: Int? = null
    private var cachedDramas: List<DramaInfo>? = null
    private var unlockMode = 0
    private var dramaFlows = 0
    private var drama = 0
    private var configInfo: UserInfo2.ConfigInfo? = null
    private var dramaTime: Int? = null
    private var withdraw: List<UserInfo2.WithdrawInfo>? = null
    private var dramaDesc: UserInfo2.Banner? = null
    private var isVip = 0
    private var dramaFirst = 0L
    private var dramaMap: UserInfo2.BalanceInfo? = null
    private var dramaInfo: UserInfo2.MemberInfo? = null
    private var dramaName = 0
    private var dramaArray: UserInfo2.FastAdConfig? = null
    private var dramaPage = 0
    private var isNewUser: Boolean? = null
    private var cacheExpiry: Long = 0L

    private val fetchingFlag = AtomicBoolean(false)
    private val booleanListeners = CopyOnWriteArrayList<(Boolean) -> Unit>()
    private var itemsLoadTime = 0L

    private val loadingFlag = AtomicBoolean(false)
    private val listCallbacks = CopyOnWriteArrayList<((List<DramaInfo>) -> Unit)?>()
    private var lastRefreshTime = 0L
    private var countListeners = CopyOnWriteArrayList<(Int) -> Unit>()

    /**
     * 网络刷新（带时间戳递增判定）。
     */
    private fun requestDramas(local: Boolean, listener: ((Boolean) -> Unit)) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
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
                val dataString = it?.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()));
                if (dataString != null) {
                    val parsedUser = JSON.parseObject(dataString, UserInfo2::class.java);
                    if (parsedUser != null) {
                        if (local) {
                            this.configInfo = parsedUser.configInfo;
                        }
                        if (dramaMode == null) {
                            dramaMode = parsedUser.dramaSourceType;
                        }
                        dramaBatch = parsedUser.userMode;
                        unlockMode = parsedUser.lotteryAndLevelWithdrawVersion;
                        isNewUser = parsedUser.newUser;
                        dramaMap = parsedUser.balanceInfo;
                        dramaFlows = parsedUser.currMovieTicket;
                        dramaPage = parsedUser.totalMovieTicket;
                        dramaDesc = parsedUser.banner;
                        dramaViewInfo = parsedUser.viewDramaDetails;
                        withdraw = parsedUser.withdrawInfos;
                        dramaName = parsedUser.viewOrder;
                        dramaInfo = parsedUser.memberInfo;
                        isVip = parsedUser.userLevel;
                        dramaFirst = parsedUser.userExp;
                        dramaTime = parsedUser.firstUnlockAwardStatus;
                        if (UserUtil.newUser == null) {
                            UserUtil.newUser = parsedUser.newUser;
                        }
                        drama = parsedUser.withdrawGuide;
                        dramaArray = parsedUser.fastAdConfig;
                        ConfigStore.instance().save(parsedUser.storeData)
                        sendIfDue(JSONObject(dataString), start)
                        MainThreadRunner.postOrRun(Runnable { fetchRemoteConfig(this) }, true)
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

    private fun load(maxAge: Long, callback: (List<DramaInfo>) -> Unit) {
        val cached = cachedDramas
        if (cached != null && isCacheValid(maxAge)) {
            MainThreadRunner.post { callback(cached) }   // 命中即回传
            return
        }
        if (loadingFlag.compareAndSet(false, true)) {
            listCallbacks.add(callback)
            ComponentManager.getInstance().getDramaComponent()
                .loadDramaList(AppHelper.getApplication()) { dramas ->
                MainThreadRunner.post {
                    cacheDramas(dramas)
                    for (n in this.listCallbacks) n?.invoke(dramas)   // 并发请求扇出调度
                    listCallbacks.clear()
                    loadingFlag.set(false)
                }
            }
        } else {
            MainThreadRunner.post {
                val pending = cachedDramas
                if (pending != null && loadingFlag.get().not() && isCacheValid(MAX_TIMESTAMP)) {
                    MainThreadRunner.post { callback(pending) }
                } else {
                    listCallbacks.add(callback)
                }
            }
        }
    }

    private fun isCacheFresh(ttl: Long): Boolean {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        if (cacheExpiry > 0L && SystemClock.elapsedRealtime() - cacheExpiry <= ttl) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return true
        }
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        return false
    }

    private fun cacheDramas(dramas: List<DramaInfo>) {
        cachedDramas = dramas
        cacheExpiry = SystemClock.elapsedRealtime()
    }
}
