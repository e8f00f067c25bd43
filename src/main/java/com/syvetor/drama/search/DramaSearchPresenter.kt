/*
 * Drives a drama search screen: it turns keywords into suggestion and result lists, loads, saves
 * and clears stored search history, and fetches two recommendation lists, passing each outcome to
 * the DramaListCallbacks held in callback. Suggestions and history loading run through RxJava
 * Observables whose Disposables are kept, so a new suggestion request cancels the previous one and
 * destroy cancels both. Saving and clearing history run on BackgroundExecutor. Once destroy nulls
 * callback, later results are dropped.
 */
package com.syvetor.drama.search

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.DramaUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import unnamed.DramaItem
import unnamed.DramaListCallbacks
import unnamed.PresenterLifecycle
import unnamed.BackgroundExecutor
import unnamed.SensorsEventTracker
import unnamed.SettingsStore
import unnamed.StringDecryptor

class DramaSearchPresenter(
    private var callback: DramaListCallbacks? = null
) : PresenterLifecycle {

    private var recordDisposable: Disposable? = null
    private var tipDisposable: Disposable? = null

    /**
     * 请求搜索建议
     */
    fun searchDramaTip(keyword: String) {
        // Disposing the previous suggestion subscription first means only the latest keyword's
        // results reach the callback. A blank keyword still cancels the old request and clears the
        // list.
        tipDisposable?.dispose()
        if (keyword.isBlank()) {
            callback?.searchDramaTipCallback(listOf())
            return
        }

        SensorsEventTracker.trackSearchRequest(keyword, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        // No schedulers are set, so the create block runs on the calling thread, and results
        // arrive on whatever thread searchDrama invokes its lambda from.
        tipDisposable = Observable
            .create<List<DramaItem>> { queryDramaTips(keyword, it) }
            .subscribe { dispatchSearchTips(keyword, this@DramaSearchPresenter, it) }
    }

    private fun queryDramaTips(keyword: String, emitter: ObservableEmitter<List<DramaItem>>) {
        // Only onNext is called, never onComplete, so the stream stays open until it is disposed.
        DataCenter.getInstance().searchDrama(keyword) { emitter.onNext(it) }
    }

    private fun dispatchSearchTips(keyword: String, presenter: DramaSearchPresenter, dataList: List<DramaItem>) {
        SensorsEventTracker.trackSearchResult(keyword, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), dataList.size)
        presenter.callback?.searchDramaTipCallback(dataList)
    }

    /**
     * 搜索剧
     */
    fun searchDramaResult(searchKey: String, searchSource: String) {
        // Unlike searchDramaTip, this does not cancel an earlier request, so overlapping searches
        // may each reach the callback, in the order they complete.
        if (searchKey.isBlank()) {
            callback?.searchDramaResultCallback(listOf())
            return
        }

        SensorsEventTracker.trackSearchRequest(searchKey, searchSource)
        DataCenter.getInstance().searchDrama(searchKey) {
            SensorsEventTracker.trackSearchResult(searchKey, searchSource, it.size)
            callback?.searchDramaResultCallback(it)
        }
    }

    /**
     * 加载搜索记录
     */
    fun loadSearchRecords() {
        // The previous recordDisposable is overwritten without being disposed. The stored list is
        // read on the io scheduler and delivered on the main thread.
        recordDisposable = Observable
            .create<List<String>> { emitSearchRecords(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { dispatchRecordList(this@DramaSearchPresenter, it) }
    }

    private fun emitSearchRecords(emitter: ObservableEmitter<List<String>>) {
        emitter.onNext(SettingsStore.loadStringList())
    }

    private fun dispatchRecordList(presenter: DramaSearchPresenter, records: List<String>) {
        presenter.callback?.searchRecordListCallback(records)
    }

    /**
     * 保存搜索记录
     */
    fun saveSearchRecords(records: List<String>) {
        BackgroundExecutor.getInstance().execute { doSaveSearchRecords(records) }
    }

    private fun doSaveSearchRecords(records: List<String>) {
        SettingsStore.saveStringList(records)
    }

    /**
     * 清空搜索记录
     */
    fun clearSearchRecords() {
        BackgroundExecutor.getInstance().execute { doClearSearchRecords() }
    }

    private fun doClearSearchRecords() {
        // Clearing writes an empty list through the same save path that saveSearchRecords uses.
        SettingsStore.saveStringList(listOf())
    }

    /**
     * 推荐剧列表拉取
     */
    fun getRecommendDramaList() {
        // The first lambda receives the all-see ID list and the second receives the guess-you-like
        // IDs. Each then resolves its IDs into dramas with -1L. If fewer dramas come back than
        // IDs, for example 10 IDs but 8 dramas, DramaUtil.fetchUpDpDramaAtTheEnd is called with
        // tag 1 or 2 to produce the list that is delivered. With 10 IDs and 10 dramas, the fetched
        // list is passed on directly.
        DataCenter.getInstance().fetchDramaList({ allSeeIdList ->
            DataCenter.getInstance().fetchDramaList(allSeeIdList, -1L) { allSeeDramaList ->
                // 拉取到的剧少于 ID 数量时补齐
                if (allSeeIdList.size > allSeeDramaList.size) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    DramaUtil.fetchUpDpDramaAtTheEnd(allSeeIdList, allSeeDramaList, 1) { filledList ->
                        callback?.allSeeDramaListCallback(filledList)
                    }
                } else {
                    callback?.allSeeDramaListCallback(allSeeDramaList)
                }
            }
        }, { guessYouLikeIdList ->
            DataCenter.getInstance().fetchDramaList(guessYouLikeIdList, -1L) { guessYouLikeDramaList ->
                // 拉取到的剧少于 ID 数量时补齐
                if (guessYouLikeIdList.size > guessYouLikeDramaList.size) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    DramaUtil.fetchUpDpDramaAtTheEnd(guessYouLikeIdList, guessYouLikeDramaList, 2) { filledList ->
                        callback?.guestYouLikeDramaListCallback(filledList)
                    }
                } else {
                    callback?.guestYouLikeDramaListCallback(guessYouLikeDramaList)
                }
            }
        })
    }

    /**
     * 挂起
     */
    override fun pause() {
    }

    /**
     * 恢复
     */
    override fun resume() {
    }

    /**
     * 退出
     */
    override fun destroy() {
        // Nulling callback after disposing means pending DataCenter lambdas from searchDramaResult
        // or getRecommendDramaList find a null callback and deliver nothing.
        recordDisposable?.dispose()
        tipDisposable?.dispose()
        callback = null
    }
}
