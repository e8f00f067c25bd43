package com.syvetor.drama

import android.content.pm.ApplicationInfo
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppSettings
import unnamed.HostConfig

/** The debug build's custom host (as the debug menu sets it) and channel code, on this machine: a test server, or nothing at [url]. */
object DebugHost {
    fun use(url: String = "http://127.0.0.1:9/") {
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        AppSettings.getInstance().saveIntAsString(1) // the debug channel code
        HostConfig.getInstance().setCustomHost(url)
        // a debuggable build logs a failed request on a pool thread whose substring of hidden delimiters throws, and
        // SensorsData's crash handler would end the test JVM: print such an exception instead
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
    }

    /** Runs the main looper while the requests' answers come back from OkHttp's threads, until [done] or 5 s. */
    fun idleUntil(done: () -> Boolean = { false }) {
        for (i in 0 until 100) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
        }
    }
}
