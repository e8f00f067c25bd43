package com.syvetor.drama.datacenter

import android.annotation.SuppressLint
import com.alibaba.fastjson.JSON
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import unnamed.DramaInfo
import unnamed.DramaItem
import unnamed.JsonCacheHelper
import unnamed.MainThreadRunner
import unnamed.StringDecryptor
import unnamed.TubeInfo
import unnamed.UserInfo2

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
public class DataCenter private constructor() {

    private var cacheExpiry: Long = 9223372036854775807L

    private var cachedDramas: List<DramaInfo>? = null

    private var currentDrama: DramaItem? = null

    private var currentPage: Int = 0

    private var newUserStatus: Int? = null

    private var dramaSourceType: Int? = null

    private var amountText: String? = null

    private var pendingCount: Int = 0

    private var config2: TubeInfo? = null

    private var balanceInfo: UserInfo2.BalanceInfo? = null

    private var withdrawInfos: List<UserInfo2.WithdrawInfo>? = null

    private var configItems: List<UserInfo2.DramaViewRecord>? = null

    private var retryCount: Int = 0

    public companion object {
        private const val CACHE_TTL_MS = 600_000L

        private const val MAX_TIMESTAMP = Long.MAX_VALUE

        private val instanceHolder: Lazy<DataCenter> = lazy { DataCenter() }

        public fun getInstance(): DataCenter = instanceHolder.value

        public const val MODE_PRIMARY: Int = 1

        public const val MODE_SECONDARY: Int = 2
    }

    public fun isLotteryAndLevelWithdraw(callback: (Boolean) -> Unit) {
        Companion.getInstance().requestLotteryFlag { amount ->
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
        getDramaSourceType { type ->
            if (type == 2) {
                MainThreadRunner.post { callback(ArrayList()) }
                Unit
            } else {
                loadItems(
                    this,
                    9223372036854775807L,
                    RequestDramaListHistoryCallback(this, callback),
                )
            }
        }
    }

    public fun requestUserStatisticalData(callback: (UserInfo2.UserStatistics) -> Unit) {
        loadWithDefaultTimeout(this, 0L) { success ->
            MainThreadRunner.post {
                getDetail(this@DataCenter)?.let { callback(it) }
                Unit
            }
        }
    }

    @SuppressLint("CheckResult")
    public fun fetchDramaList(list: List<String>, dramaId: Long, callback: (List<DramaItem>) -> Unit) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        Observable.zip(
            Observable.create { emitter ->
                requestDramaDetails(list, emitter)
            },
            Observable.create { emitter ->
                requestDramaDetailByDramaId(this, dramaId, emitter)
            },
            zipCombiner(),
        ).subscribeOn(Schedulers.io()).subscribe(
            { result ->
                postListCallback(callback, result)
            },
            { error ->
                postError(callback, error)
            },
        )
    }

    public fun requestMinEcpm(callback: (String) -> Unit) {
        checkBalance(9223372036854775807L) { success ->
            getUnlockConfig(this)?.let { callback(it.minEcpm) }
        }
    }

    public fun setConfig(config: TubeInfo?) { this.config2 = config; }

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

    public fun requestRewardText(type: Int, page: Int, count: Int, callback: (String) -> Unit) {
        requestDramaInfo(type, page, count, null, callback)
    }

    public fun needShowNewUserRedPocket(callback: (Boolean, Int) -> Unit) {
        val json = JSONObject()
        json.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
        )
        val cachedValue = JsonCacheHelper.getCachedValue(json)
        if (cachedValue != null) {
            try {
                val parsedInfo = JSON.parseObject(cachedValue, UserInfo2::class.java)
                if (parsedInfo != null) {
                    newUserStatus = parsedInfo.firstUnlockAwardStatus
                    currentPage = parsedInfo.withdrawGuide
                }
            } catch (th: Exception) {
                // an unreadable cache entry is ignored
            }
        }
        val newUserStatus = newUserStatus
        if (newUserStatus != null) {
            if (this.newUserStatus == null || this.newUserStatus != 1) {
                callback(false, currentPage)
            } else {
                callback(true, currentPage)
            }
        } else {
            loadNewUserInfoWithDefaultTimeout(this, 0L) { success ->
                getTotalCount(this)?.let { count ->
                    val totalCount = getTotalCount(this@DataCenter)
                    if (totalCount == null || totalCount != 1) {
                        callback(false, getTotal(this@DataCenter))
                    } else {
                        callback(true, getTotal(this@DataCenter))
                    }
                }
                Unit
            }
        }
    }

    public fun searchDrama(keyword: String, callback: (List<DramaItem>) -> Unit) {
        loadItemsAsync(1_800_000L, SearchDramaCallback(keyword, ArrayList(), callback))
    }

    public fun dealShowFanli(description: String, callback: (String) -> Unit) {
        getBalanceInfo(DealShowFanliCallback(description, callback, this))
    }

    public fun getCurrentDrama(): DramaItem? = currentDrama
}
