/*
 * Fetches short dramas from the DPSdk factory and converts each DPDrama into a DramaInfo through
 * the DramaMapper companion. The mapper also keeps the raw DPDrama, so createDramaDetailWidget can
 * later build a detail widget from it. Lookups by id retry failed requests up to three times on a
 * main-looper Handler with a 200 ms delay. Single-id and id-list lookups each use their own
 * handler and counter. Paged listing has no retry, and loadAllDrama walks pages from 1 upward,
 * collecting results until a page comes back empty. The detail widget is returned behind
 * DramaWidgetWrapper, so callers only see DpWidgetItem.
 */
package com.hh.pangle.loader

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPDramaDetailConfig
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.bytedance.sdk.dp.IDPWidget
import com.bytedance.sdk.dp.IDPWidgetFactory
import unnamed.AdViewParams
import unnamed.DpWidgetItem
import unnamed.DramaInfo
import unnamed.StringDecryptor

class DramaLoader {

    /**
     * Created on first use and bound to the main looper, so delayed retries of requestDrama run on
     * the main thread; the counter below is shared by every requestDrama call on this instance.
     */
    private val requestDramaDramaIdRetryCountHandler by lazy { Handler(Looper.getMainLooper()) }
    private var dramaRetryCount = 0

    /**
     * 获取短剧
     */
    fun requestDrama(id: Long, callback: (DramaInfo?) -> Unit) {
        // Clears any retry still pending from an earlier requestDrama call, so only this request's
        // own retries can be scheduled afterwards; the counter is not reset here.
        requestDramaDramaIdRetryCountHandler.removeCallbacksAndMessages(null)
        DPSdk.factory().requestDrama(
            listOf(id),
            object : IDPWidgetFactory.DramaCallback {
                override fun onSuccess(dataList: List<DPDrama>?, info: Map<String?, Any?>?) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dataList
                    // A success ends the retry cycle: the counter goes back to zero and any queued
                    // retry is dropped.
                    dramaRetryCount = 0
                    requestDramaDramaIdRetryCountHandler.removeCallbacksAndMessages(null)
                    // Only the first drama of the result is mapped; null or empty data reports
                    // null to the caller.
                    if (dataList.isNullOrEmpty()) {
                        callback.invoke(null)
                    } else {
                        callback.invoke(DramaMapper.toDramaModel(dataList[0]))
                    }
                }
                override fun onError(code: Int, msg: String?) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + code +
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + msg
                    // Counter values 0, 1 and 2 schedule another attempt, so a request that keeps
                    // failing makes four attempts in total before the caller gets null; e.g. after
                    // the third retry fails the counter is 3 and the else branch runs.
                    if (dramaRetryCount < 3) {
                        requestDramaDramaIdRetryCountHandler.removeCallbacksAndMessages(null)
                        // The retry runs 200 ms later on the main looper and re-enters
                        // requestDrama, which first clears this handler; the counter is
                        // incremented after that call returns.
                        requestDramaDramaIdRetryCountHandler.postDelayed({
                            requestDrama(id, callback)
                            dramaRetryCount++
                        }, 200)
                    } else {
                        requestDramaDramaIdRetryCountHandler.removeCallbacksAndMessages(null)
                        // Reset so the next requestDrama call starts with a full set of retries.
                        dramaRetryCount = 0
                        callback.invoke(null)
                    }
                }
            })
    }

    /**
     * 获取短剧
     */
    fun requestAllDramaPage(page: Int, count: Int, callback: (List<DramaInfo>) -> Unit) {
        // Passes page and count straight to requestAllDrama with the third argument true; there is
        // no retry, and errors yield an empty list, which the caller cannot tell apart from an
        // empty page.
        DPSdk.factory().requestAllDrama(page, count, true, object : IDPWidgetFactory.DramaCallback {

            override fun onSuccess(dataList: List<DPDrama?>?, info: MutableMap<String?, Any?>?) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dataList
                if (dataList != null) {
                    val list = ArrayList<DramaInfo>()
                    // Null entries and entries the mapper returns null for are skipped, so the
                    // list may be shorter than dataList.
                    for (drama in dataList) {
                        (DramaMapper.toDramaModel(drama))?.let { list.add(it) }
                    }
                    callback.invoke(list)
                } else {
                    callback.invoke(ArrayList<DramaInfo>())
                }
            }

            override fun onError(code: Int, msg: String?) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + code +
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + msg
                callback.invoke(ArrayList<DramaInfo>())
            }

        })
    }

    /**
     * Same retry scheme as requestDrama but with its own handler and counter, so retries of
     * id-list lookups neither cancel nor count against single-id lookups.
     */
    private val requestDramaDramaIdsRetryCountHandler by lazy { Handler(Looper.getMainLooper()) }
    private var dramaIdsRetryCount = 0

    fun requestDramaIds(ids: List<Long>, callback: (List<DramaInfo>) -> Unit) {
        requestDramaDramaIdsRetryCountHandler.removeCallbacksAndMessages(null)
        DPSdk.factory().requestDrama(ids, object : IDPWidgetFactory.DramaCallback {
            override fun onSuccess(dataList: MutableList<DPDrama?>?, info: MutableMap<String?, Any?>?) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dataList
                dramaIdsRetryCount = 0
                requestDramaDramaIdsRetryCountHandler.removeCallbacksAndMessages(null)
                if (dataList != null) {
                    // mapNotNull drops null DPDrama entries, so the result may hold fewer items
                    // than ids were asked for.
                    callback.invoke(dataList.mapNotNull(DramaMapper::toDramaModel))
                } else {
                    callback.invoke(ArrayList<DramaInfo>())
                }
            }

            override fun onError(code: Int, msg: String?) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + code +
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + msg
                // Three retries at most, 200 ms apart; once they are used up the counter is reset
                // and the caller receives an empty list rather than null.
                if (dramaIdsRetryCount < 3) {
                    requestDramaDramaIdsRetryCountHandler.removeCallbacksAndMessages(null)
                    requestDramaDramaIdsRetryCountHandler.postDelayed({
                        requestDramaIds(ids, callback)
                        dramaIdsRetryCount++
                    }, 200)
                } else {
                    dramaIdsRetryCount = 0
                    requestDramaDramaIdsRetryCountHandler.removeCallbacksAndMessages(null)
                    callback.invoke(ArrayList<DramaInfo>())
                }
            }
        })

    }

    /**
     * 获取所有短剧
     */
    private fun requestAllDrama(page: Int, allGZdpDramas: MutableList<DramaInfo>, callBack: (List<DramaInfo>) -> Unit) {
        // Each page is requested with Int.MAX_VALUE as its count, and the recursion continues
        // inside the callback, so pages are fetched one after another, never in parallel.
        requestAllDramaPage(page, Int.MAX_VALUE) { pageDramas ->
            if (pageDramas.isEmpty()) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + allGZdpDramas
                callBack.invoke(allGZdpDramas)
            } else {
                // The same list is passed down each level, so results build up in one place and
                // are handed to callBack once.
                allGZdpDramas.addAll(pageDramas)
                requestAllDrama(page + 1, allGZdpDramas, callBack)
            }
        }
    }

    /**
     * 获取所有短剧，持续拉取所有分页直至结束
     */
    fun loadAllDrama(callback: (List<DramaInfo>) -> Unit) {
        // Paging starts at 1 with a fresh list, so each call collects independently of earlier
        // ones.
        requestAllDrama(1, mutableListOf(), callback)
    }

    /**
     * 创建短剧详情组件
     */
    fun createDramaDetailWidget(dramaInfo: DramaInfo, bottomOffset: Int, scriptTipsTopMargin: Int, backClickListener: View.OnClickListener?, adViewParams: AdViewParams) : DpWidgetItem {
        // The cast expects csjDramaData to hold the DPDrama that toDramaModel stored; any other
        // value throws ClassCastException.
        val drama = dramaInfo.csjDramaData as DPDrama
        // A DramaDetailListener built from adViewParams is attached to the detail config. The
        // widget starts at dramaInfo.currentEpisode, with infinite scrolling off and the more
        // button hidden. The top-left tips are hidden exactly when backClickListener is null.
        return DramaDetailListener(adViewParams).let {
            DramaWidgetWrapper(
                DPSdk.factory().createDramaDetail(
                    DPWidgetDramaDetailParams.obtain().id(drama.id).index(
                        dramaInfo.currentEpisode).detailConfig(
                        DPDramaDetailConfig.obtain(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())).bottomOffset(
                            bottomOffset
                        ).infiniteScrollEnabled(false).
                            scriptTipsTopMargin(
                                scriptTipsTopMargin
                            ).
                            hideLeftTopTips(backClickListener == null, backClickListener).
                            hideMore(true).
                            listener(it)
                    )
                )
            )
        }
    }

    /**
     * 短剧转换
     */
    companion object DramaMapper {
        /**
         * Null input returns null; otherwise fields are copied one to one, and the source DPDrama
         * is kept in csjDramaData so createDramaDetailWidget can recover it.
         */
        fun toDramaModel(dramaItem: DPDrama?): DramaInfo? {
            return dramaItem?.let {
                DramaInfo().apply {
                    this.dramaId = dramaItem.id
                    this.title = dramaItem.title
                    this.coverImage = dramaItem.coverImage
                    this.playStatus = dramaItem.status
                    this.totalEpisodes = dramaItem.total
                    this.currentEpisode = dramaItem.index
                    this.type = dramaItem.type
                    this.description = dramaItem.desc
                    this.scriptName = dramaItem.scriptName
                    this.scriptAuthor = dramaItem.scriptAuthor
                    this.csjDramaData = dramaItem
                }
            }
        }
    }

    /**
     * Adapts the SDK's IDPWidget to DpWidgetItem by forwarding each call to the wrapped widget.
     */
    private class DramaWidgetWrapper(private val widget: IDPWidget) : DpWidgetItem {
        override fun getFragment(): Fragment {
            return widget.fragment
        }

        /**
         * Only timeMs is forwarded to the widget; index is not used here.
         */
        override fun seekTo(index: Int, timeMs: Long) {
            widget.seekTo(timeMs)
        }

        override fun getCurrentDramaIndex(): Int {
            return widget.currentDramaIndex
        }

        override fun setCurrentDramaIndex(index: Int) {
            widget.currentDramaIndex = index
        }

        override fun backRefresh() {
            widget.backRefresh()
        }

        override fun refresh() {
            widget.refresh()
        }

        override fun scrollToTop() {
            widget.scrollToTop()
        }

        override fun destroy() {
            widget.destroy()
        }

        override fun canBackPress(): Boolean {
            return widget.canBackPress()
        }
    }
}
