/*
 * Decides when to show an ad as the user switches tabs, and triggers it. checkShowSwitchAd is the
 * entry point. It gives up if too little time has passed since the last show. Otherwise it calls
 * loadA for the fuli or mine fragment, either at once or after that fragment finishes loading.
 * loadA gets two position ids through getAPosition and schedules a load request whose listener
 * checks the interval and the on/off flag again before opening the result page. All state sits in
 * the companion object and is shared by the single instance: showing an ad records the time and
 * preloads the next one, and the interval can be replaced from the fast ad config.
 */
package com.syvetor.drama.util

import android.app.Activity
import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.a.style.CPOnSPage
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.fuli.DramaFuliFragment
import com.syvetor.drama.mine.DramaMineFragment
import unnamed.AdListenerAdapter
import unnamed.IdNameEntry
import unnamed.StringDecryptor
import unnamed.TestGroupTexts

class TabSwitchUtil private constructor() {

    /**
     * Hands back the cached pair when both are set. Otherwise it asks for the operate mode and
     * caches the pair only in modes 1 and 4. Other modes leave the cache unset, so every later
     * call asks for the mode again.
     */
    private fun getAPosition(callback: (a: String, b: String) -> Unit) {
        if (aPosition.isNotEmpty() && bPosition.isNotEmpty()) {
            callback(aPosition, bPosition)
        } else {
            OperateModeUtil.getInstance().getOperateMode {
                // operate modes 1 and 4 resolve the same ad positions, any other mode gets none
                when (it) {
                    1 -> {
                        aPosition = TestGroupTexts.getAltPromptText()
                        bPosition = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        callback(aPosition, bPosition)
                    }
                    4 -> {
                        aPosition = TestGroupTexts.getAltPromptText()
                        bPosition = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        callback(aPosition, bPosition)
                    }
                    else -> {
                        callback("", "")
                    }
                }
            }
        }
    }

    /**
     * Builds a request with one option per position, with type 1 set only on a's option. If both
     * positions are the same string, for example the two empty strings from getAPosition in other
     * modes, b's option replaces a's under the shared key and the map holds one entry.
     */
    private fun loadA(contextActivity: Activity) {
        getAPosition { a, b ->
            val loadRequest = ACompareLoadCenter.LoadRequest().apply {
                this.activity = contextActivity
                val optionMap = LinkedHashMap<String, ACompareLoadCenter.LoadRequest.LoadOption>()
                optionMap[a] = ACompareLoadCenter.LoadRequest.LoadOption().apply {
                    value = 1.0
                    type = 1
                }
                optionMap[b] = ACompareLoadCenter.LoadRequest.LoadOption().apply {
                    value = 1.0
                }
                this.options = optionMap

                listener = object : AdListenerAdapter() {

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

                        val currentTime = System.currentTimeMillis()
                        val timeSinceLastLoad = currentTime - lastLoadTime

                        // Guards against a show that happened while this load was in flight.
                        // Example: with a show at time t and the default 60000 ms interval, a load
                        // finishing at t+30000 gives an elapsed time of 30000, so the result page
                        // is not opened.
                        if (timeSinceLastLoad < adIntervalMillis) {
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            val intervalMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                                timeSinceLastLoad +
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                                adIntervalMillis +
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            return
                        }

                        // The on/off flag is read only here, after loading, so turning it off
                        // still lets loads run but stops the page from opening.
                        if (!adSwitchEnabled) {
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            return
                        }

                        // this@apply is the LoadRequest being built, so the page is opened with
                        // the same request that was scheduled.
                        ACompareLoadCenter.getInstanceLazy().openResultPage(this@apply)
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                    }

                    override fun onAdFailed(errorMessage: String?) {
                        super.onAdFailed(errorMessage)
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + errorMessage
                    }

                    override fun onAdShow() {
                        super.onAdShow()
                        // The interval is measured from this show time in both checks, not from
                        // when a load finished. Preloading straight afterwards readies the next
                        // ad.
                        lastLoadTime = System.currentTimeMillis()
                        preLoadTabSwitchAd(contextActivity)
                    }

                    override fun onAdError(errorInfo: IdNameEntry?) {
                        super.onAdError(errorInfo)
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        val text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + errorInfo?.name
                    }
                }
            }

            // Scheduled only after the listener and options are set inside apply.
            ACompareLoadCenter.getInstanceLazy().schedule(loadRequest)
        }

    }

    /**
     * Reports separately from checkShowSwitchAd whether the ad should appear. Mode 1 answers true
     * only for source 1005. Mode 4 answers true for sources 5 to 10. Any other mode answers false
     * without fetching the withdraw guide.
     */
    fun isNeedShowSwitchAd(callback: (ret: Boolean) -> Unit) {
        OperateModeUtil.getInstance().getOperateMode {
            when (it) {
                1 -> {
                    DataCenter.getInstance().getWithdrawGuide { guide ->
                        if (UserUtil.isSource1005(guide)) {
                            callback(true)
                        } else {
                            callback(false)
                        }
                    }
                }
                4 -> {
                    DataCenter.getInstance().getWithdrawGuide { guide ->
                        val userUtil = UserUtil
                        when {
                            userUtil.isSource5(guide) -> callback(true)
                            userUtil.isSource6(guide) -> callback(true)
                            userUtil.isSource7(guide) -> callback(true)
                            userUtil.isSource8(guide) -> callback(true)
                            userUtil.isSource9(guide) -> callback(true)
                            userUtil.isSource10(guide) -> callback(true)
                            else -> callback(false)
                        }
                    }
                }
                else -> {
                    callback(false)
                }
            }
        }
    }

    /**
     * Warms up both positions: position a through CPOnSPage.preload and position b through
     * ACompareLoadCenter.startLoading. It runs again from onAdShow after each show.
     */
    fun preLoadTabSwitchAd(activity: Activity) {
        getAPosition { a, b ->
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val positionMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + TestGroupTexts.getAltPromptText()
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            CPOnSPage.preload(activity, a)
            ACompareLoadCenter.getInstanceLazy().startLoading(b, activity)
        }

    }

    /**
     * Writes the same companion flag as the switchEnabled property, so the value is shared by
     * every caller.
     */
    fun setAdSwitchEnabled(enabled: Boolean) {
        adSwitchEnabled = enabled
    }

    fun checkShowSwitchAd(contextActivity: Activity, fragmentName: String) {
        // message texts are built here but not written anywhere
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val checkMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + fragmentName
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val fuliFragmentName = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + DramaFuliFragment::class.simpleName
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val mineFragmentName = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + DramaMineFragment::class.simpleName

        // Same interval test as in onAdLoaded, applied here before any load starts.
        val currentTime = System.currentTimeMillis()
        val timeSinceLastLoad = currentTime - lastLoadTime

        if (timeSinceLastLoad < adIntervalMillis) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val intervalMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                timeSinceLastLoad +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                adIntervalMillis +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return
        }

        // Only these two fragment names lead to a load; any other name does nothing.
        if (fragmentName == DramaFuliFragment::class.simpleName) {
            if (DramaFuliFragment.isFragmentLoadFinish.get()) {
                loadA(contextActivity)
            } else if (!fuliAdRequested) {
                fuliAdRequested = true
                DramaFuliFragment.whenFragmentLoaded {
                    loadA(contextActivity)
                }
            }
        } else if (fragmentName == DramaMineFragment::class.simpleName) {
            if (DramaMineFragment.isFragmentLoadFinish.get()) {
                loadA(contextActivity)
            } else if (!mineAdRequested) {
                mineAdRequested = true
                DramaMineFragment.whenFragmentLoaded {
                    loadA(contextActivity)
                }
            }
        }
    }

    /**
     * Another way to read and write the adSwitchEnabled flag.
     */
    var switchEnabled: Boolean
        get() = adSwitchEnabled
        set(value) {
            adSwitchEnabled = value
        }

    companion object {
        private var mineAdRequested = false
        private var fuliAdRequested = false
        /**
         * Starting at 0 makes the elapsed time roughly the current epoch milliseconds, so the
         * first interval check always passes.
         */
        private var lastLoadTime: Long = 0
        private var adIntervalMillis: Long = 60000 // 默认1分钟
        private var adSwitchEnabled = true
        private var aPosition: String = ""
        private var bPosition: String = ""
        fun getInstance(): TabSwitchUtil = SingletonHolder.getInstance()

        /**
         * Runs once, when the companion is first touched, for example by getInstance. The config
         * arrives through a callback, so until it does, checks use the 60000 ms default.
         */
        init {
            initAdIntervalSec()
        }

        private fun initAdIntervalSec() {
            DataCenter.getInstance().getFastAdConfig { config ->
                config?.let {
                    val intervalSec = it.interactionAdIntervalSec
                    // Only a positive value replaces the interval, for example 30 seconds becomes
                    // 30000 ms. A null config or a value of zero or less keeps the current
                    // interval.
                    if (intervalSec > 0) {
                        adIntervalMillis = (intervalSec * 1000).toLong()
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                            it.interactionAdIntervalSec + ""
                    }
                }
            }
        }
    }

    /**
     * Creates the single instance when the holder is first used. Because the constructor is
     * private, getInstance is the only way to obtain it.
     */
    object SingletonHolder {
        private val util = TabSwitchUtil()

        fun getInstance(): TabSwitchUtil {
            return util
        }
    }
}
