package com.syvetor.basis.componentprovider.impl

import android.app.Application
import com.syvetor.basis.componentprovider.ISdkProvider
import com.syvetor.basis.componentprovider.ISdkStarter
import unnamed.AdRequest

/** Keeps the launch request the ad SDK starts with; the stand-in SDK needs no more to run. */
class SdkStarter(private val sdk: SdkProvider) : ISdkStarter, ISdkProvider by sdk {
    var launchConfig: AdRequest? = null
        private set
    var initialized = false
        private set

    override fun preInit(application: Application, config: AdRequest) {
        sdk.setPreInit(application, true)
        launchConfig = config
    }

    override fun init(application: Application, config: AdRequest) {
        sdk.setPreInit(application, false)
        launchConfig = config
        initialized = true
    }
}
