package com.syvetor.drama.a.style

import unnamed.AdListenerAdapter

/**
 * 开屏广告页的回调：广告展示与否都以 [ShowAdListener.onPageShowAd] 告知
 */
class CPOnLPage {

    open class ShowAdListener : AdListenerAdapter() {
        open fun onPageShowAd(isAdContentShow: Boolean, reason: String) {}

        override fun onAdShown() {
            super.onAdShown()
            onPageShowAd(true, "")
        }

        override fun onAdError(error: String?) {
            super.onAdError(error)
            onPageShowAd(false, error ?: "")
        }
    }
}
