package com.syvetor.drama.datacenter

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import org.json.JSONObject
import unnamed.BackgroundExecutor
import unnamed.DateUtil
import unnamed.Drama
import unnamed.DramaItem
import unnamed.JsonCacheHelper
import unnamed.MainThreadRunner
import unnamed.StringDecryptor
import unnamed.UserInfo2

class DataCenter {

    private var retryCount: Int = 0

    private var pendingCount: Int = 0

    private var currentDrama: DramaItem? = null

    private var currentItem: DramaItem? = null

    private var dramaSourceType: Int? = null

    /**
     * 所有可领取的红包列表
     */
    private var withdrawInfoList: List<UserInfo2.WithdrawInfo>? = null

    /**
     * 会员用户基本信息
     */
    private var currentDramaInfo: UserInfo2.MemberInfo? = null

    /**
     * 前端需要的各种配置
     */
    private var config: UserInfo2.ConfigInfo? = null

    private var balance: UserInfo2.FastAdConfig? = null

    /**
     * 获取轮播剧
     */
    fun getCarouselDramas(callback: (List<UserInfo2.ConfigInfo.RecommendDrama>?) -> Unit) {
        if (config != null) {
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
        checkMemberUserWorks(1000L, callback)
    }


    /**
     * @return 增强模式 2；普通/基础模式 1
     */
    fun dramaSourceType(callback: (Int) -> Unit) {
        val localType = this.dramaSourceType
        if (localType != null) {
            MainThreadRunner.run { callback(localType) }
            return
        }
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

    fun fastAdConfig(callback: (UserInfo2.FastAdConfig?) -> Unit) {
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
        val cache = JsonCacheHelper.getCache(params)
        if (cache != null) {
            try {
                val info = JSON.parseObject(cache, UserInfo2::class.java)
                if (info != null) {
                    if (!DateUtil.isSameDay(info.dailyStats.updateTime, System.currentTimeMillis())) {
                        val dailyStats = info.dailyStats
                        if (dailyStats != null) {
                            dailyStats.watchCount = 0
                            dailyStats.rewardCount = 0
                            dailyStats.unlockCount = 0
                        }
                        refreshDramaIndex(MIN_TIMESTAMP) { }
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
        getUserExpAndLevel(addUserExpCallback(increasement, this))
    }

    fun requestAllDramaListByHeatType(callback: (List<Drama>) -> Unit) {
        val startElapsedRealtime = SystemClock.elapsedRealtime()
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val startMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + startElapsedRealtime
        loadAllDramaItems { dramaItems ->
            // 在后台线程组装列表，再回到主线程回调
            BackgroundExecutor.getInstance().execute {
                val result = ArrayList<Drama>()
                config?.heatTypeConfigs?.forEachIndexed { _, heatTypeConfig ->
                    if (heatTypeConfig != null) {
                        val drama = Drama()
                        drama.heatType = heatTypeConfig.heatType
                        drama.name = heatTypeConfig.name
                        drama.dramaList = collectDramaItems(
                            heatTypeConfig.dramaIds,
                            heatTypeConfig.heatType,
                            heatTypeConfig.name,
                            heatTypeConfig.dramaConfigs,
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
        val version = retryCount
        if (version != 0) {
            callback.invoke(version)
            return
        }
        loadWithDefaultTimeout {
            callback.invoke(retryCount)
        }
    }

    fun getMemberGoodsConfigs(callback: (List<UserInfo2.MemberInfo.GoodsConfig>?) -> Unit) {
        if (config != null) {
            callback(currentDramaInfo?.goodsConfigs)
            return
        }
        loadWithDefaultTimeout {
            callback(currentDramaInfo?.goodsConfigs)
        }
    }


    companion object {
        const val MODE_PRIMARY = 1
        const val MODE_SECONDARY = 2
        private const val CACHE_TTL_MS = 600_000L
        private const val MIN_TIMESTAMP = Long.MIN_VALUE
        private const val DEFAULT_TIMEOUT_MS = 30_000L

        /**
         * 通过单例管理
         */
        private val dataCenter by lazy { com.syvetor.drama.datacenter.DataCenter() }

        fun getInstance(): com.syvetor.drama.datacenter.DataCenter = dataCenter
    }
}
