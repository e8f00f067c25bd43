package com.syvetor.basis.componentprovider.impl

import com.syvetor.basis.componentprovider.ILifecycleService

/** Whether the app is in front; the hot-start splash may be turned off. */
class LifecycleService : ILifecycleService {
    var isForeground = false
        private set
    var navigationDisabled = false

    override fun onAppForeground() {
        isForeground = true
    }

    override fun onAppBackground() {
        isForeground = false
    }

    override fun isNavigationDisabled(): Boolean = navigationDisabled

    /** The program has no splash activity of its own to skip. */
    override fun getActivityName(): String = ""
}
