package com.syvetor.basis.componentprovider.impl

import android.app.Application
import com.syvetor.basis.componentprovider.ISdkProvider
import com.syvetor.basis.componentprovider.ISdkStarter
import unnamed.AdConfigController
import unnamed.AdRequest
import unnamed.GlobalConfigController
import unnamed.OaidHelper

/**
 * Starts the ad SDK with the launch request (its start parameters are made from it): at init it looks up the device's
 * OAID and fetches the ad config (global config, ad positions, preload list).
 */
class SdkStarter(private val sdk: SdkProvider) : ISdkStarter, ISdkProvider by sdk {
    var launchConfig: AdRequest? = null
        private set
    var initialized = false
        private set

    override fun preInit(application: Application, config: AdRequest) {
        launchConfig = config
    }

    override fun init(application: Application, config: AdRequest) {
        launchConfig = config
        initialized = true
        OaidHelper.getInstance(application).getOaid(application, null)
        GlobalConfigController(application).fetchGlobalConfig(null, null)
        AdConfigController(application).run {
            requestPositionList(null, null)
            requestPreLoadList(null, null)
        }
    }
}
