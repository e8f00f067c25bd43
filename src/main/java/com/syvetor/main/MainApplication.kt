package com.syvetor.main

import android.app.Application

/** The app's Application: the host that starts the program. */
class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
    }
}
