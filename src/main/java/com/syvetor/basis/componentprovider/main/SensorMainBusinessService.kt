package com.syvetor.basis.componentprovider.main

import com.syvetor.basis.componentprovider.ComponentManager

/** Base of the main business service: reports the app opening to statistics each time the launcher resumes. */
abstract class SensorMainBusinessService : IMainBusinessService {
    override fun onResume() {
        ComponentManager.getInstance().getStatProvider().openApp()
    }
}
