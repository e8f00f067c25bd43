package com.syvetor.basis.componentprovider.impl

import com.syvetor.basis.componentprovider.ILifecycleService
import unnamed.AdDispatcher

/** The app's foreground/background moves and the hot-start splash rule: no splash while a reward video is on screen. */
class LifecycleService : ILifecycleService {

    override fun onAppForeground() {
    }

    override fun onAppBackground() {
    }

    override fun isNavigationDisabled(): Boolean = AdDispatcher.getInstance().isRewardVideoActive()

    /** The program has no splash activity of its own to skip. */
    override fun getActivityName(): String = ""
}
