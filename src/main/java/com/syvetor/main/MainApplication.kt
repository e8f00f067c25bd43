package com.syvetor.main

import android.app.Application
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.AdRequest
import unnamed.ApplicationHolder
import unnamed.AppLauncher

/** The app's Application: the host that starts the program. */
class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        ApplicationHolder.getInstance().setContext(this)
        registerRouteTables()
        ARouter.init(this)
        AppLauncher.getInstance().setup()
        AppLauncher.getInstance().start(AdRequest())
    }

    /**
     * Registers the route tables that the build makes (this app's and arouter-api's own) with ARouter's
     * LogisticsCenter, as ARouter's register plugin does, so that ARouter.init finds them without scanning for them.
     */
    private fun registerRouteTables() {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (table in ROUTE_TABLES) {
            val name = "com.alibaba.android.arouter.routes.ARouter\$\$$table"
            // a table is made only where there are routes of its kind
            if (runCatching { Class.forName(name) }.isSuccess) register.invoke(null, name)
        }
    }

    private companion object {
        val ROUTE_TABLES = listOf("Root\$\$arouterapi", "Providers\$\$arouterapi", "Root\$\$app", "Providers\$\$app")
    }
}
