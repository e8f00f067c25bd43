package com.syvetor.basis.componentprovider.thridggsdk.drama.ks

import android.app.Activity
import androidx.fragment.app.Fragment
import unnamed.KsDrama
import unnamed.TubeInfo

/** Types of the Kuaishou drama pages: the page, its listeners, and what a page request gives back. */
object GZKsContentPage {

    /** A loaded content page, shown through its fragment. */
    interface ContentPage {
        val fragment: Fragment
    }

    /** A page made on request. */
    interface PageResult : ContentPage

    /** A page the loader keeps and controls. */
    interface PageHolder : PageResult {
        fun destroy() {}
    }

    interface PageListener {
        fun onPageLoadStart(ksDrama: KsDrama?) {}
        fun onPageLoaded(ksDrama: KsDrama?) {}
        fun onPageError(ksDrama: KsDrama?) {}
        fun onPageEnter(ksDrama: KsDrama?) {}
        fun onPageLeave(ksDrama: KsDrama?) {}
        fun onPagePause(ksDrama: KsDrama?) {}
        fun onPageResume(ksDrama: KsDrama?) {}
    }

    interface VideoListener {
        fun onVideoPlayStart(ksDrama: KsDrama?) {}
        fun onVideoPlayPaused(ksDrama: KsDrama?) {}
        fun onVideoPlayResume(ksDrama: KsDrama?) {}
        fun onVideoPlayCompleted(ksDrama: KsDrama?) {}
        fun onVideoPlayError(ksDrama: KsDrama?, code: Int, extra: Int) {}
        fun onEpisodeChanged(ksDrama: KsDrama?) {}
        fun onVideoProgress(ksDrama: KsDrama?, position: Int, duration: Int) {}
    }

    interface InteractListener {
        /** Shows an unlock ad when the episode needs one; [callback] hears whether the reward came. */
        fun showAdIfNeeded(activity: Activity?, ksDrama: KsDrama?, callback: RewardCallback?) {}
        fun isRewardRequired(ksDrama: KsDrama?): Boolean = true

        interface RewardCallback {
            fun onRewardArrived()
            fun onRewardFail(code: Int)
        }
    }

    /** Interaction on the tube list page: a drama tapped. */
    fun interface TubeInteractListener {
        fun onTubeClick(tubeInfo: TubeInfo?)
    }

    fun interface PageLoadListener : TubeInteractListener

    fun interface PageRequest : PageLoadListener

    /** The page listener a page is configured with. */
    interface TabConfig : PageListener

    /** The video listener a page is configured with. */
    interface PageConfig : VideoListener
}
