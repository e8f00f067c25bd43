/*
 * Turns recommendation config entries into DramaItem objects for two drama sources, styles type
 * labels and rank badges, holds a write-once (DramaItem, String) pair that waiting callbacks
 * receive, and tops up drama lists from DataCenter's first-heat-type list. The view methods choose
 * a drawable and text color per case, and the visible changes are posted through MainThreadRunner.
 * whenReady either runs a callback at once or queues it, and setPendingPair stores the first
 * non-null pair and then flushes that queue under the same lock. Both fetch methods compute how
 * many dramas are missing, request the list asynchronously and pass a merged copy to the callback.
 */
package com.syvetor.drama.util

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.Pair
import unnamed.AppHelper
import unnamed.DramaInfo
import unnamed.DramaItem
import unnamed.KsDrama
import unnamed.KsDrama.KsDramaInfo
import unnamed.MainThreadRunner
import unnamed.UserInfo2.ConfigInfo.RecommendDrama
import unnamed.StringDecryptor

object DramaUtil {
    /**
     * Returns the object itself, so callers using instance and callers using DramaUtil share the
     * same pending pair, queue and tag.
     */
    val instance: DramaUtil
        get() = this

    /**
     * whenReady's check-then-queue and setPendingPair's store-then-flush both hold this lock, so a
     * callback is either run directly or queued before the flush, never left behind in between.
     */
    private val lock = Any()
    /**
     * Stays null until setPendingPair first receives a non-null pair; after that, later values are
     * ignored.
     */
    private var pendingPair: Pair<DramaItem, String>? = null
    /**
     * Callbacks registered by whenReady before a pair exists; iteration works on a snapshot of the
     * list.
     */
    private val pendingCallbacks = CopyOnWriteArrayList<(DramaItem, String) -> Unit>()
    /**
     * Plain value that is overwritten on each set; it is not guarded by the lock and has no tie to
     * the pending pair.
     */
    private var sourceTag = ""

    private fun showNo1Badge(rank: View) {
        rank.visibility = View.VISIBLE
        rank.background =
            AppCompatResources.getDrawable(AppHelper.getApplication(), R.drawable.drama_no1_bg)
    }

    private fun hideView(rank: View) {
        rank.visibility = View.GONE
    }

    private fun showNo3Badge(rank: View) {
        rank.visibility = View.VISIBLE
        rank.background =
            AppCompatResources.getDrawable(AppHelper.getApplication(), R.drawable.drama_no3_bg)
    }

    /**
     * With dramaType 0, the text is set on the calling thread, and the string is matched against
     * four fixed values to pick tip style 1, 3, 2 or 4, or the default style if none match. Any
     * other dramaType hides the label without clearing its text.
     */
    fun bindTypeLabel(tipType: TextView, dramaType: Int, type: String) {
        when (dramaType) {
            0 -> {
                tipType.text = type
                when (type) {
                    // Branches are tested top to bottom, so the first matching fixed string
                    // decides the style.
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) -> {
                        MainThreadRunner.runOnMainThread {
                            showTypeTip1(tipType)
                        }
                    }

                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) -> {
                        MainThreadRunner.runOnMainThread {
                            showTypeTip3(tipType)
                        }
                    }

                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) -> {
                        MainThreadRunner.runOnMainThread {
                            showTypeTip2(tipType)
                        }
                    }

                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) -> {
                        MainThreadRunner.runOnMainThread {
                            showTypeTip4(tipType)
                        }
                    }

                    else -> {
                        MainThreadRunner.runOnMainThread {
                            showDefaultTypeTip(tipType)
                        }
                    }
                }
            }

            else -> {
                MainThreadRunner.runOnMainThread {
                    hideTextView(tipType)
                }
            }
        }
    }

    private fun hideTextView(tipType: TextView) {
        tipType.visibility = View.GONE
    }

    /**
     * Maps entries one by one in input order, so the output has the same size and order; an empty
     * input gives an empty list.
     */
    fun toDramaItems(serverType: Int, recommendDramas: List<RecommendDrama>): List<DramaItem> {
        val result = arrayListOf<DramaItem>()
        recommendDramas.forEach {
            result.add(toDramaItem(serverType, it))
        }
        return result
    }

    /**
     * serverType 1 builds a DramaInfo-backed item with dramaSourceType 1; every other value, for
     * example 0 or 2, builds a KsDrama-backed item with dramaSourceType 2.
     */
    fun toDramaItem(serverType: Int, recommendDrama: RecommendDrama): DramaItem {
        val item = DramaItem()

        if (serverType == 1) {

            val dramaInfoBean = DramaInfo()

            try {
                // A null id falls back to a fixed string; a non-numeric value throws
                // NumberFormatException, which is caught so dramaId keeps its default. For example
                // "123" becomes 123L and "abc" is skipped.
                val value = recommendDrama.id ?: StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                dramaInfoBean.dramaId = value.toLong()
            } catch (e: NumberFormatException) {
                // 解析失败时保留默认 id
            }
            dramaInfoBean.coverImage = recommendDrama.coverUrl
            dramaInfoBean.title = recommendDrama.dramaName
            dramaInfoBean.description = recommendDrama.recommendation
            item.dpDrama = dramaInfoBean
            item.dramaSourceType = 1

            // A heatNum of 0 is replaced by a value derived from the title's hashCode, so the same
            // title always yields the same heatNum; the fetch methods later compare heatNum
            // strings against ids.
            item.heatNum =
                if (recommendDrama.heatNum == 0L) DramaItem.toBoundedId(dramaInfoBean.title.hashCode())
                else recommendDrama.heatNum
            return item
        }
        val ksDramaInfo = KsDramaInfo()
        try {
            val value = recommendDrama.id ?: StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            ksDramaInfo.dramaId = value.toLong()
        } catch (e: NumberFormatException) {
            // 解析失败时保留默认 id
        }
        ksDramaInfo.coverUrl = recommendDrama.coverUrl
        ksDramaInfo.title = recommendDrama.dramaName
        ksDramaInfo.description = recommendDrama.recommendation
        val ksDrama = KsDrama()
        ksDrama.info = ksDramaInfo

        item.dramaSourceType = 2
        item.ksDrama = ksDrama
        item.heatNum =
            if (recommendDrama.heatNum == 0L) DramaItem.toBoundedId(ksDramaInfo.title?.hashCode() ?: 0)
            else recommendDrama.heatNum
        return item
    }


    /**
     * Shows the label with tip background 1 and a text color from Color.parseColor, which throws
     * IllegalArgumentException for a string it cannot parse.
     */
    private fun showTypeTip1(tipType: TextView) {
        tipType.background =
            AppCompatResources.getDrawable(AppHelper.getApplication(), R.drawable.drama_type_tip_bg_1)
        tipType.setTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
        tipType.visibility = View.VISIBLE
    }

    private fun showTypeTip2(tipType: TextView) {
        tipType.background =
            AppCompatResources.getDrawable(AppHelper.getApplication(), R.drawable.drama_type_tip_bg_2)
        tipType.setTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
        tipType.visibility = View.VISIBLE
    }

    private fun showTypeTip3(tipType: TextView) {
        tipType.background =
            AppCompatResources.getDrawable(AppHelper.getApplication(), R.drawable.drama_type_tip_bg_3)
        tipType.setTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
        tipType.visibility = View.VISIBLE
    }

    private fun showTypeTip4(tipType: TextView) {
        tipType.background =
            AppCompatResources.getDrawable(AppHelper.getApplication(), R.drawable.drama_type_tip_bg_4)
        tipType.setTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
        tipType.visibility = View.VISIBLE
    }

    private fun showDefaultTypeTip(tipType: TextView) {
        tipType.background = AppCompatResources.getDrawable(
            AppHelper.getApplication(),
            R.drawable.drama_type_tip_bg_default
        )
        tipType.setTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
        tipType.visibility = View.VISIBLE
    }

    /**
     * rankIndex is zero-based: 0, 1 and 2 show the first, second and third place badges, and any
     * other value, such as 3 or -1, hides the view with GONE.
     */
    fun applyRankBadge(rank: View, rankIndex: Int) {
        when (rankIndex) {
            0 -> {
                MainThreadRunner.runOnMainThread {
                    showNo1Badge(rank)
                }
            }
            1 -> {
                MainThreadRunner.runOnMainThread {
                    showNo2Badge(rank)
                }
            }
            2 -> {
                MainThreadRunner.runOnMainThread {
                    showNo3Badge(rank)
                }
            }

            else -> {
                MainThreadRunner.runOnMainThread {
                    hideView(rank)
                }
            }
        }
    }

    private fun showNo2Badge(rank: View) {
        rank.visibility = View.VISIBLE
        rank.background =
            AppCompatResources.getDrawable(AppHelper.getApplication(), R.drawable.drama_no2_bg)
    }

    /**
     * Reads without the lock and returns null until a pair has been stored.
     */
    fun getPendingPair(): Pair<DramaItem, String>? {
        return pendingPair
    }

    /**
     * 仅在首次设置时生效，并通知等待中的回调
     */
    fun setPendingPair(pair: Pair<DramaItem, String>?) {
        // A null argument or any call after the first stored pair changes nothing. Queued
        // callbacks run on the caller's thread while the lock is held.
        if (pendingPair == null && pair != null) {
            synchronized(lock) {
                pendingPair = pair
                flushPendingCallbacks()
            }
        }
    }

    fun setSourceTag(tag: String) {
        sourceTag = tag
    }

    fun getSourceTag(): String {
        return sourceTag
    }


    /**
     * If a pair is already stored, r runs synchronously on the caller's thread inside the lock;
     * otherwise it is queued and runs once, when setPendingPair stores the first pair.
     */
    fun whenReady(r: (DramaItem, String) -> Unit) {
        synchronized(lock) {
            val pair = pendingPair
            if (pair != null) {
                r.invoke(pair.first, pair.second)
            } else {
                pendingCallbacks.add(r)
            }
        }
    }

    /**
     * Runs every queued callback in registration order with the stored pair, then empties the
     * queue so none runs twice; it is only called from setPendingPair after the pair has been
     * assigned.
     */
    private fun flushPendingCallbacks() {
        if (pendingCallbacks.isNotEmpty()) {
            pendingCallbacks.forEach { it.invoke(pendingPair!!.first, pendingPair!!.second) }
            pendingCallbacks.clear()
        }
    }

    /**
     * Fills the shortfall between upDramaIds and dpDramas by appending fetched items whose heatNum
     * string is not among the ids. type 1 looks at odd indexes, type 2 at even indexes and type 3
     * at all of them; any other type appends nothing.
     */
    fun fetchUpDpDramaAtTheEnd(
        upDramaIds: List<String>,
        dpDramas: List<DramaItem>,
        type: Int = 3,
        completeCallback: ((List<DramaItem>) -> Unit)?
    ) {
        // The shortfall never drops below 0: for example, 5 ids and 3 dramas give 2, and 2 ids
        // with 3 dramas give 0, in which case the input list is passed back synchronously.
        val needDramaLoadCount = (upDramaIds.size - dpDramas.size).coerceAtLeast(0)
        if (needDramaLoadCount <= 0) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            completeCallback?.invoke(dpDramas)
            return
        }
        DataCenter.getInstance().requestAllDramaListByFirstHeatType {
            val currentAll = dpDramas.toMutableList()
            // Only the first group's items are used; an empty result or null items leaves a copy
            // of the input unchanged.
            val allDramaList = if (it.isNotEmpty()) {
                it[0].items ?: listOf()
            } else {
                listOf()
            }
            var hasLoadCount = 0
            if (allDramaList.isNotEmpty()) {
                val pendingDramas = arrayListOf<DramaItem>()
                when (type) {
                    1 -> {
                        // return@forEachIndexed skips one element, while return@breaking leaves
                        // the whole loop through the enclosing run block.
                        run breaking@{
                            allDramaList.forEachIndexed { index, it ->
                                if (index % 2 == 0) {
                                    return@forEachIndexed
                                }
                                if (!upDramaIds.contains(it.getHeatNum().toString())) {
                                    hasLoadCount++
                                    pendingDramas.add(it)
                                }
                                // Checked after each element is considered, so at most
                                // needDramaLoadCount items are taken: with a need of 2, matches at
                                // indexes 1 and 3 stop the loop.
                                if (hasLoadCount >= needDramaLoadCount) {
                                    return@breaking
                                }
                            }
                        }
                    }
                    2 -> {
                        run breaking@{
                            allDramaList.forEachIndexed { index, it ->
                                if (index % 2 != 0) return@forEachIndexed
                                if (!upDramaIds.contains(it.getHeatNum().toString())) {
                                    hasLoadCount++
                                    pendingDramas.add(it)
                                }
                                if (hasLoadCount >= needDramaLoadCount) {
                                    return@breaking
                                }
                            }
                        }
                    }
                    3 -> {
                        run breaking@{
                            allDramaList.forEach {
                                if (!upDramaIds.contains(it.getHeatNum().toString())) {
                                    hasLoadCount++
                                    pendingDramas.add(it)
                                }
                                //按需加载
                                if (hasLoadCount >= needDramaLoadCount) {
                                    return@breaking
                                }
                            }
                        }
                    }
                }
                // Picked items go after the existing entries, keeping the order of the fetched
                // list.
                pendingDramas.forEach {
                    currentAll.add(it)
                }
            }
            // The callback receives a new list; the dpDramas passed in is not modified.
            completeCallback?.invoke(currentAll)
        }
    }


    /**
     * Uses the same shortfall check, but inserts fetched dramas at the positions in upDramaIds
     * that have no matching dpDrama id in the current list, so the result follows the id order.
     */
    fun fetchUpDpDramaByIndex(
        upDramaIds: List<String>,
        dpDramas: List<DramaItem>,
        completeCallback: ((List<DramaItem>) -> Unit)?
    ) {
        val needDramaLoadCount = (upDramaIds.size - dpDramas.size).coerceAtLeast(0)
        if (needDramaLoadCount <= 0) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            completeCallback?.invoke(dpDramas)
            return
        }
        val currentAll = dpDramas.toMutableList()

        //第一热度的所有剧
        DataCenter.getInstance().requestAllDramaListByFirstHeatType { result ->

            val indexMapList = arrayListOf<Int>()

            // Items without a dpDrama compare as "0". For example, ids ["11","22","33"] with a
            // current list holding only id 22 give missing positions [0, 2].
            upDramaIds.forEachIndexed { originIndex, dramaId ->

                val hasSameData = currentAll.any {
                    (it?.dpDrama?.dramaId ?: 0L).toString() == dramaId
                }
                if (!hasSameData) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + originIndex + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    indexMapList.add(originIndex)
                } else {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + originIndex + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                }
            }
            val allDramaList = if (result.isNotEmpty()) {
                result[0].items ?: listOf()
            } else {
                listOf()
            }

            // If there are no fetched items or no missing positions, the callback receives an
            // unchanged copy of the input.
            if (allDramaList.isNotEmpty() && indexMapList.size > 0) {

                //当前push剧集索引
                var pushIndex = 0
                run breaking@{
                    allDramaList.forEachIndexed { _, drama ->
                        val dramaId = drama.getHeatNum().toString()
                        val hasSameData = upDramaIds.contains(dramaId)
                        if (!hasSameData) {
                            // Inserting at ascending positions lets earlier inserts shift later
                            // elements into place: [B] with positions [0, 2] becomes [X, B] and
                            // then [X, B, Y].
                            currentAll.add(indexMapList[pushIndex], drama)
                            pushIndex++
                        }
                        //按需加载
                        if (pushIndex >= indexMapList.size) {
                            return@breaking
                        }
                    }
                }
            }
            completeCallback?.invoke(currentAll)
        }
    }
}
