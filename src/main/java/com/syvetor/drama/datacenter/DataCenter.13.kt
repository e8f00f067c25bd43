package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.drama.model.DramaNetModel
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import unnamed.AwardInfo
import unnamed.DramaDetailRequest
import unnamed.DramaItem
import unnamed.JsonCacheHelper
import unnamed.KsDrama
import unnamed.MainThreadRunner
import unnamed.MovieTicketBalanceBean
import unnamed.StringDecryptor
import unnamed.UserInfo2

class DataCenter private constructor() {
    private val loadingFlag = AtomicBoolean(false)

    private var currentDrama: DramaItem? = null

    private var currentPage = 0

    private var pendingCount = 0

    private var dramaHistory: MutableList<UserInfo2.HistoryEntry>? = null

    private var lastTicketId: Long = 0

    private var userLevel: Int = 0

    var loading = AtomicBoolean(false)

    fun fetchDrama(
        item: DramaItem,
        request: DramaDetailRequest,
        onSuccess: ((MovieTicketBalanceBean) -> Unit)?,
        onFailure: ((String) -> Unit)?
    ) {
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
            dramaSourceType = 2
        }
        dramaItem.dramaInfo = dramaInfo
        val dramaInfoData = dramaInfo.dramaInfo
        if (dramaInfoData != null) {
            loadWithDefaultTimeout {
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
                        for (number in 1..dramaItem.freeEpisodeCount) {
                            unlockedEpisodes.add(DramaItem.Episode.create(number, false))
                        }
                        // Unlocked episodes replace the locked ones with the same number
                        allEpisodes.removeAll(unlockedEpisodes)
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
                                        dramaItem.episodes[parts[0].toInt() - 1].finished = true
                                    }
                                } catch (_: Exception) {
                                }
                            }
                        }
                        return@loadWithDefaultTimeout
                    }
                }
            }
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
                    callback(userInfo.userExp.also { lastTicketId = it }, userInfo.userLevel.also { userLevel = it })
                    return
                }
            } catch (_: Exception) {
            }
        }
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
        DramaNetModel.getInstance().requestPrice(
            unlockingCost,
            { response: JSONObject ->
                receiveAward2(this, onSuccess, onFailure, response)
            },
            { error: VolleyError ->
                notifyFailure(onFailure, error) }
        )
    }

    companion object {
        private const val MAX_TIMESTAMP: Long = 9223372036854775807L // Long.MAX_VALUE constant
        const val MODE_PRIMARY = 1
        const val MODE_SECONDARY = 2
        private val dataCenter: DataCenter by lazy { DataCenter() }

        val instance: DataCenter
            get() = dataCenter

        private const val DEFAULT_TIMEOUT_MS: Long = 30000
        private const val MIN_TIMESTAMP: Long = Long.MIN_VALUE // Long.MIN_VALUE constant
        private const val CACHE_TTL_MS = 600000L
    }
}
