/*
 * Watches the valid high-ECPM caches in AHighEcpmPool and decides when one of them should be
 * offered as a red packet; it also plays a rewarded ad for the big video. startScanRedPacked
 * registers a pool listener, restarts a 60-second main-looper timer and loads the pool, so both
 * pool loads and timer ticks end in checkScanRedPacked. That method re-arms the timer and skips
 * work while a big video is playing or a red packet is waiting. Otherwise it prunes pendingCaches
 * against the pool and hands the first price-qualifying cache to redPacketFoundListener.
 * pendingCaches and loadedCaches are state shared between scans and pollNextRedPacket.
 */
package com.syvetor.drama.play

import android.app.Activity
import android.os.Handler
import android.os.Looper

import com.syvetor.basis.componentprovider.syh.bean.ValidCache
import com.syvetor.drama.a.AHighEcpmDramaA
import com.syvetor.drama.a.AHighEcpmPool
import com.syvetor.drama.datacenter.DataCenter

import java.util.TreeSet

import unnamed.AdListenerAdapter
import unnamed.AdLoadController
import unnamed.AdRequestBuilder
import unnamed.AppHelper
import unnamed.BidValidator
import unnamed.StringDecryptor

class RadarRedPacketsCenter {

    /**
     * Called with at most one cache per scan: the first pool cache whose id is not yet recorded in
     * loadedCaches.
     */
    var cacheFoundListener: ((ValidCache) -> Unit)? = null

    /**
     * Receives the timer flag, the chosen cache and a resume callback; the callback must be
     * invoked to clear redPacketPending, otherwise every later scan returns early.
     */
    var redPacketFoundListener: ((Boolean, ValidCache, () -> Unit) -> Unit)? = null

    /**
     * Receives the live pendingCaches set itself, so callers see later changes made by scans and
     * polls.
     */
    var scanResultCallback: ((Set<ValidCache>) -> Unit)? = null

    /**
     * Shared by restartScanTimer and checkScanRedPacked, so removeCallbacks on this single
     * instance always cancels the previously armed tick.
     */
    private val scheduledScanningRunnable by lazy {
        Runnable {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            checkScanRedPacked(false)
        }
    }

    fun beginBigVideoWatch() {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        bigVideoWatching = true
    }


    private var bigVideoWatching: Boolean = false

    /**
     * True from the moment a red packet is handed out until its resume callback runs; it blocks
     * scanning in the meantime.
     */
    private var redPacketPending = false



    /**
     * Created once and reused, so removeListener in stopWatchBigVideo can match the same lambda
     * that addListener registered.
     */
    private var dramaLoadedListener: ((AHighEcpmDramaA) -> Unit)? = null

    /**
     * Caches that were chosen and not yet consumed; checkScanRedPacked compares new candidates
     * only against first().
     */
    private val pendingCaches: TreeSet<ValidCache> = sortedSetOf()

    /**
     * Caches that have already passed the price check; hasLoadedKey looks here to suppress repeat
     * cacheFoundListener calls.
     */
    private val loadedCaches = sortedSetOf<ValidCache>()

    fun startWatchBigVideo(
        activity: Activity,
        it: ValidCache,
        dramaCollectId: Int, dramaGroupId: Int,
        startWatchBigVideoOverFun: (String?) -> Unit
    ) {
        // Replaces the listener on every call, so only the latest activity and completion callback
        // are used.
        adManager.setAdListener(object : AdListenerAdapter() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                adManager.showWithTip(activity, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                // This call re-arms the timer, but its scan exits early while bigVideoWatching is
                // set.
                checkScanRedPacked(false)
            }

            override fun onAdFailed(error: String?) {
                super.onAdFailed(error)
                startWatchBigVideoOverFun(null)
            }

            override fun onAdClosed() {
                super.onAdClosed()
                // A group id of 0 is sent as 1, and any other value is sent unchanged: 0 becomes
                // 1, and 5 stays 5. The callback passes the returned text, or null on ad failure.
                DataCenter.getInstance().requestRewardText(
                    dramaCollectId, if (0 == dramaGroupId) 1 else dramaGroupId, 1
                ) { result ->
                    startWatchBigVideoOverFun(result)
                }

            }
        })
        adManager.loadDefault()
    }

    private val adManager = AdLoadController(
        AdRequestBuilder().apply {
            setContext(AppHelper.getApplication())
            setPositionId(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }
    )


    /**
     * Unregisters the pool listener and clears both flags, so the next scan is not blocked.
     */
    fun stopWatchBigVideo() {
        dramaLoadedListener?.let {
            AHighEcpmPool.getInstance().removeListener(it)
        }

        bigVideoWatching = false
        redPacketPending = false
    }

    fun startScanRedPacked() {
        if (dramaLoadedListener == null) {
            dramaLoadedListener = {
                checkScanRedPacked(false)
            }
        } //创建一次

        dramaLoadedListener?.let {
            AHighEcpmPool.getInstance().addListener(it)
        }

        // Clears any stale pending flag so that the scan triggered by restartScanTimer can run.
        redPacketPending = false
        restartScanTimer()
        AHighEcpmPool.getInstance().loadAll()
    }


    fun scheduleScanResume() {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        bigVideoWatching = false
        // Posted as a new lambda, so removeCallbacks(scheduledScanningRunnable) does not cancel
        // it; the 60-second timer keeps running alongside it.
        scheduledScanning.postDelayed({
            checkScanRedPacked(false)
        }, 10000)//十秒后通知更新大红包信息
    }

    private val scheduledScanning by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * 有待调度的红包时取出队首并返回 true；否则检查有效缓存中是否有满足价格条件的
     */
    fun pollNextRedPacket(): Boolean {

        //需要剔除缓存中已经不存在的那些内容
        val loadedList = AHighEcpmPool.getInstance().getValidCaches()

        // Pruning runs only when the pool is non-empty; with an empty pool, pendingCaches is left
        // untouched.
        if (loadedList.isNotEmpty()) {
            val toBeRemove = sortedSetOf<ValidCache>()
            for (item in pendingCaches) {
                if (!loadedList.any { it.cacheId == item.cacheId }) {
                    toBeRemove.add(item)
                }
            }
            pendingCaches.removeAll(toBeRemove)
        }

        // Consumes the head of the sorted set and reports true without returning it.
        if (pendingCaches.isNotEmpty()) {

            //只取出第一个
            pendingCaches.pollFirst()

            return true
        } else {
            if (loadedList.isNotEmpty()) {

                for (item in loadedList) {
                    val startStepGroupCollection =
                        DataCenter.getInstance().getDramaIndexByCache() ?: continue

                    // With nothing pending, returns true as soon as any pool cache passes the
                    // price check; the collection is skipped when DataCenter returns null.
                    if (BidValidator.checkPrice(
                            startStepGroupCollection.highEcpmJudgeList,
                            startStepGroupCollection.highEcpmComparePre,
                            item.amount.toString()
                        )
                    ) {
                        return true
                    }
                }

            }
            return false
        }
    }

    /**
     * checkScanRedPacked already re-arms the timer, and the remove-and-post here leaves exactly
     * one tick 60 seconds away.
     */
    private fun restartScanTimer() {
        checkScanRedPacked(false)
        scheduledScanning.removeCallbacks(scheduledScanningRunnable)
        scheduledScanning.postDelayed(scheduledScanningRunnable, scanIntervalMillis)
    }

    /**
     * The timer is re-armed before the early returns, so scanning continues even while a big video
     * plays or a red packet is open.
     */
    fun checkScanRedPacked(isTimerResult: Boolean = false) {
        //重新计时
        scheduledScanning.removeCallbacks(scheduledScanningRunnable)
        scheduledScanning.postDelayed(scheduledScanningRunnable, scanIntervalMillis)

        if (bigVideoWatching) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return
        }

        if (redPacketPending) {
            //有红包面板打开的时候不允许进行调度
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return
        }

        // This local name shadows the field; the field is still reached through hasLoadedKey and
        // this.loadedCaches.
        val loadedCaches = AHighEcpmPool.getInstance().getValidCaches()


        if (loadedCaches.isNotEmpty()) {

            for (item in loadedCaches) {

                val key = item.cacheId.toString()
                if (hasLoadedKey(key)) {
                    //已经处理过了
                    continue
                } else {
                    cacheFoundListener?.invoke(item)
                    break
                }
            }


            //缓存状态
            val printer10 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + loadedCaches

            //需要剔除缓存中已经不存在的那些内容
            val toBeRemove = sortedSetOf<ValidCache>()
            // Drops pending caches whose ids are gone from the pool, so that first() refers to a
            // cache that still exists.
            for (item in pendingCaches) {
                if (!loadedCaches.any { it.cacheId == item.cacheId }) {
                    toBeRemove.add(item)
                }
            }
            pendingCaches.removeAll(toBeRemove)

            val printer11 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + pendingCaches

            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            for (item in loadedCaches) {

                val key = item.cacheId.toString()
                //判断key是否在待调度的列表中
                if (hasPendingKey(key)) {
                    //已经在pending列表了
                    scanResultCallback?.invoke(pendingCaches)

                } else {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + item.amount
                    if (pendingCaches.isNotEmpty()) {
                        //只和第一位比较
                        val first = pendingCaches.first()
                        // If the first pending cache has an amount of 300, a candidate worth 200
                        // stops the whole loop, while a candidate worth 400 goes on to the price
                        // check.
                        if (first.amount >= item.amount) {
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            //优先级判断未通过, 忽略剩余的所有元素
                            break
                        }
                    }

                    val startStepGroupCollection =
                        DataCenter.getInstance().getDramaIndexByCache()
                            ?: continue

                    // A failing cache is skipped and not recorded, so it can reach
                    // cacheFoundListener again on the next scan.
                    if (BidValidator.checkPrice(
                            startStepGroupCollection.highEcpmJudgeList,
                            startStepGroupCollection.highEcpmComparePre,
                            item.amount.toString()
                        )
                    ) {
                        val printer = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + item.amount
                        pendingCaches.add(item)
                        this.loadedCaches.add(item)
                    } else {
                        continue
                    }

                    val printer2 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + pendingCaches

                    scanResultCallback?.invoke(pendingCaches)
                    redPacketPending = true

                    // At most one red packet is handed out per scan because of the return below;
                    // the resume callback arms the timer 10 seconds ahead instead of 60.
                    redPacketFoundListener?.invoke(isTimerResult, item) {
                        redPacketPending = false
                        //十秒后恢复定时扫描
                        scheduledScanning.removeCallbacks(scheduledScanningRunnable)
                        scheduledScanning.postDelayed(scheduledScanningRunnable, 10000)
                    }
                    return
                }
            }
        } else {
            // An empty pool discards every pending entry but keeps loadedCaches.
            pendingCaches.clear()
        }
        // Reached only when no red packet was handed out in this scan.
        scanResultCallback?.invoke(pendingCaches)
    }

    /**
     * Compares ids as strings, so two caches with equal ids count as the same entry.
     */
    private fun hasLoadedKey(key: String): Boolean {
        for (item in loadedCaches) {
            if (item.cacheId.toString() == key) {
                return true
            }
        }
        return false
    }

    private fun hasPendingKey(key: String): Boolean {
        for (item in pendingCaches) {
            if (item.cacheId.toString() == key) {
                return true
            }
        }
        return false
    }

    companion object {
        @JvmField
        val tag = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        private const val scanIntervalMillis = 60000L

        /**
         * Created lazily and thread-safe by Kotlin's default lazy mode; the class itself still
         * allows other instances to be created.
         */
        val INSTANCE: RadarRedPacketsCenter by lazy { RadarRedPacketsCenter() }
    }
}
