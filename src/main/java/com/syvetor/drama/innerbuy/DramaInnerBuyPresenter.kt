/*
 * Supplies an InnerBuyCallback view with three kinds of data: a looping carousel of dramas built
 * from DataCenter recommendations, the list of purchasable goods, and the result of a purchase.
 * The carousel path chains asynchronous DataCenter calls. It fetches the recommendations, then the
 * source type, and sometimes the drama details, then hands the view a padded list and the index of
 * the centred item. A purchase goes through InnerPay. After a success, a 500 ms polling loop on
 * the io scheduler refreshes member data until a refresh succeeds or three attempts finish, then
 * reports on the main thread. destroy clears the view, and any result that arrives after that is
 * dropped.
 */
package com.syvetor.drama.innerbuy

import android.app.Activity
import android.text.TextUtils
import com.syvetor.basis.componentprovider.syh.ISyhInnerBuyService
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.DramaUtil
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import unnamed.DramaItem
import unnamed.InnerBuyCallback
import unnamed.PresenterLifecycle
import unnamed.MainThreadRunner
import unnamed.TypedResultCallback
import unnamed.StringDecryptor
import unnamed.UserInfo2

class DramaInnerBuyPresenter(initialView: InnerBuyCallback?) : PresenterLifecycle {

    /**
     * Counts finished refresh callbacks across ticks. onRefreshTick compares it with
     * maxRefreshCount to stop polling.
     */
    private var refreshCount = 0
    /**
     * Holds the current polling subscription. It is disposed before a new poll starts and again
     * when polling ends.
     */
    private var refreshDisposable: Disposable? = null
    /**
     * Every result reaches the view through a safe call, so while this is null the results are
     * silently discarded.
     */
    var view: InnerBuyCallback? = null
    val tag: String = StringDecryptor.decrypt(byteArrayOf(),
        byteArrayOf())

    init {
        this.view = initialView
    }

    fun attachFragment(view: InnerBuyCallback?) {
        this.view = view
    }
    private val maxRefreshCount = 3

    override fun pause() {
    }

    override fun resume() {
    }

    override fun destroy() {
        // Clearing the view means DataCenter or InnerPay callbacks that finish later have nowhere
        // to deliver.
        view = null
    }

    fun requestCarouselDramas() {
        DataCenter.getInstance().getCarouselDramas { recommendDramas ->
            run {
                // A missing or empty recommendation list still gets a reply: an empty carousel
                // with index 0.
                if (recommendDramas == null || recommendDramas.isEmpty()) {
                    view?.carouselDramasCallback(emptyList(), 0)
                    return@getCarouselDramas
                }

                // Only non-empty ids are collected. An empty result here sends the flow to the
                // local conversion path below, even when sourceType is 1.
                val ids = ArrayList<String>()
                for (item in recommendDramas) {
                    if (!TextUtils.isEmpty(item.id)) {
                        ids.add(item.id)
                    }
                }

                DataCenter.getInstance().getDramaSourceType { sourceType ->
                    run {
                        // Source type 1 asks DataCenter for full drama details. Any other type
                        // converts the recommendations directly with DramaUtil.
                        if (sourceType == 1 && ids.isNotEmpty()) {
                            DataCenter.getInstance().requestDramaDetail(ids) { list ->
                                run {
                                    val filteredDramaList: ArrayList<DramaItem> = ArrayList()
                                    // Walks recommendDramas rather than the detail list, so the
                                    // carousel keeps the recommendation order. Items without an id
                                    // are converted locally, and items with an id are kept only if
                                    // a detail with the same dramaId came back.
                                    for (item2 in recommendDramas) {
                                        if (TextUtils.isEmpty(item2.id)) {
                                            val dramaItem: DramaItem =
                                                DramaUtil.toDramaItem(sourceType, item2)
                                            filteredDramaList.add(dramaItem)
                                        } else {
                                            if (list != null && list.isNotEmpty()) {
                                                for (dramaItem2 in list) {
                                                    if (dramaItem2 != null && item2.id == "${dramaItem2.dpDrama?.dramaId}") {
                                                        filteredDramaList.add(dramaItem2)
                                                        break
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // Fewer resolved items than requested ids means some details
                                    // were not returned. DramaUtil.fetchUpDpDramaByIndex gets the
                                    // ids and the partial list, and its result feeds the carousel
                                    // instead.
                                    if (ids.size > filteredDramaList.size) {
                                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                        DramaUtil.fetchUpDpDramaByIndex(
                                            ids,
                                            filteredDramaList
                                        ) { newList ->
                                            run {
                                                val carouselDramas =
                                                    buildCarouselList(newList)
                                                val currentIndex =
                                                    findCurrentIndex(recommendDramas, carouselDramas)

                                                view?.carouselDramasCallback(
                                                    carouselDramas,
                                                    currentIndex
                                                )
                                            }
                                        }
                                        // Leaves the detail callback early, so the direct delivery
                                        // below does not also fire.
                                        return@requestDramaDetail
                                    }

                                    val carouselDramas = buildCarouselList(filteredDramaList)
                                    val currentIndex =
                                        findCurrentIndex(recommendDramas, carouselDramas)

                                    view?.carouselDramasCallback(carouselDramas, currentIndex)
                                }
                            }
                            // Stops here so the local conversion below runs only when no detail
                            // request was made.
                            return@getDramaSourceType
                        }

                        // Pad with the last two and the first two items so the carousel can loop
                        val carouselSources = ArrayList<UserInfo2.ConfigInfo.RecommendDrama>()
                        val size = recommendDramas.size
                        // Lists of two or more items get their last two items copied in front and
                        // their first two copied behind. For example, A,B,C becomes B,C,A,B,C,A,B.
                        // Any padded list therefore has six or more entries, and a single item is
                        // passed through unpadded.
                        if (size >= 2) {
                            carouselSources.add(recommendDramas[size - 2])
                            carouselSources.add(recommendDramas[size - 1])
                            carouselSources.addAll(recommendDramas)
                            carouselSources.add(recommendDramas[0])
                            carouselSources.add(recommendDramas[1])
                        } else {
                            carouselSources.addAll(recommendDramas)
                        }

                        var currentIndex = 0
                        var i = 0
                        val carouselSize = carouselSources.size
                        for (recommendDrama in carouselSources) {
                            // In a padded list only positions 2 to size-3 are real items, so the
                            // copies never count as centre. With A,B,C padded to 7 and A centred,
                            // A sits at positions 2 and 5, and only 2 is in range. The loop does
                            // not break, so the last centred item in range wins.
                            if (if (carouselSize >= 6) recommendDrama.center == 1 && i > 1 && i < carouselSize - 2 else recommendDrama.center == 1) {
                                currentIndex = i
                            }
                            i++
                        }

                        view?.carouselDramasCallback(
                            DramaUtil.toDramaItems(sourceType, carouselSources),
                            currentIndex
                        )
                    }
                }
            }
        }
    }

    // Pads the list with its last two and first two items so the carousel can loop
    private fun buildCarouselList(newList: List<DramaItem>): List<DramaItem> {
        val carouselDramas = ArrayList<DramaItem>()
        val size2 = newList.size
        // Uses the same padding rule as the local path, so the index rule in findCurrentIndex
        // lines up with it.
        if (size2 >= 2) {
            carouselDramas.add(newList[size2 - 2])
            carouselDramas.add(newList[size2 - 1])
            carouselDramas.addAll(newList)
            carouselDramas.add(newList[0])
            carouselDramas.add(newList[1])
        } else {
            carouselDramas.addAll(newList)
        }
        return carouselDramas
    }

    private fun findCurrentIndex(
        recommendDramas: List<UserInfo2.ConfigInfo.RecommendDrama>,
        carouselDramas: List<DramaItem>
    ): Int {
        // Only the first recommendation with center == 1 is used. With none, both keys stay empty.
        var currentCode = ""
        var currentName = ""
        for (item in recommendDramas) {
            if (item.center != 1) continue
            currentCode = item.id ?: ""
            currentName = item.dramaName ?: ""
            break
        }

        val carouselSize = carouselDramas.size
        var currentIndex = 0
        var i = 0
        for (dramaItem in carouselDramas) {
            i++
            val pos = i - 1
            when {
                // Size six or more means the list was padded, so matches in the first two and last
                // two positions are ignored. An item matches when its heatNum text equals the
                // centre id, or its dramaCode equals the centre dramaName. The first match ends
                // the search.
                carouselSize >= 6 -> {
                    // The two padding items at each end are skipped
                    if (pos > 1 && pos < carouselSize - 2 &&
                        ("${dramaItem.heatNum}" == currentCode || dramaItem.dramaCode == currentName)
                    ) {
                        currentIndex = pos
                        break
                    }
                }
                else -> {
                    if ("${dramaItem.heatNum}" == currentCode || dramaItem.dramaCode == currentName) {
                        currentIndex = pos
                        break
                    }
                }
            }
        }
        // Falls back to 0 when nothing matches.
        return currentIndex
    }

    fun orderWithCommodity(
        activity: Activity,
        goodsId: String,
        @ISyhInnerBuyService.PayMode mode: Int
    ) {
        InnerPay.instance
            .pay(
                activity,
                goodsId,
                mode,
                object : TypedResultCallback<String>() {
                    // The string from the success callback is passed on as the orderId that
                    // polling later reports to the view.
                    override fun onResult(accessToken: String?) {
                        startRefreshMemberUserTimber(accessToken)
                    }
                },
                object : TypedResultCallback<String>() {
                    override fun onResult(errorMsg: String?) {
                        // Failures are posted to the main thread, and orderWithCommodityCallback
                        // receives false with the error text.
                        MainThreadRunner.post {
                                view?.orderWithCommodityCallback(
                                    false,
                                    errorMsg
                                )
                            }
                    }
                })
    }

    fun loadGoodsList() {
        InnerPay.instance
            .queryCommodityList(object : TypedResultCallback<List<UserInfo2.MemberInfo.MemberGoods>>() {
                override fun onResult(list: List<UserInfo2.MemberInfo.MemberGoods>?) {
                    // A null list becomes an empty one, so the view always receives a list.
                    if (list == null) {
                        view?.goodsListCallback(emptyList())
                    } else {
                        view?.goodsListCallback(list)
                    }
                }
            })
    }

    fun startRefreshMemberUserTimber(orderId: String?) {
        // Disposing first means a second purchase restarts polling instead of running two loops.
        refreshDisposable?.dispose()
        // The interval's first tick comes after 500 ms. Ticks keep firing every 500 ms until the
        // subscription is disposed, whether or not earlier refreshes have answered.
        refreshDisposable = Observable.interval(
            500,
            TimeUnit.MILLISECONDS
        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe { aLong -> onRefreshTick(orderId, aLong) }
    }

    private fun onRefreshTick(orderId: String?, aLong: Long) {
        // The attempt counter is bumped inside the refresh callback, so it counts answers rather
        // than ticks. With maxRefreshCount 3, a success on any answer, or three failed answers,
        // ends polling.
        DataCenter.getInstance().refreshWithDelay { isSuccess: Boolean ->
            refreshCount++
            if (isSuccess || refreshCount >= maxRefreshCount) {
                // Disposing stops further ticks before the outcome and orderId are posted to the
                // view on the main thread.
                refreshDisposable?.dispose()
                MainThreadRunner.post {
                    view?.orderWithCommodityCallback(
                        isSuccess,
                        orderId
                    )
                }
            }
        }
    }


}
