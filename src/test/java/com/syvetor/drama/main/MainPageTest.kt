package com.syvetor.drama.main

import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.drama.DebugHost
import com.syvetor.drama.R
import com.syvetor.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainPageTest {
    @Test
    fun mainPageAsksForItsTabsAndBuildsThemUntilTheHiddenColours() {
        DebugHost.use() // no server: requests take their error path
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the main page by its route, placed where the main business service's callback places it
        val page = ARouter.getInstance().build("/Drama/DramaMainFragment").navigation() as DramaMainFragment
        activity.supportFragmentManager.beginTransaction().replace(R.id.fra_container, page).commitNow()
        // the failed requests come back from OkHttp's threads; the presenter then hands the source type and operate
        // mode to TabPageCallback, which builds the tabs and stops at their hidden colours (Color.parseColor(""))
        val stop = runCatching { DebugHost.idleUntil() }.exceptionOrNull()!!
        assertEquals(TabPageCallback::class.java.name, stop.stackTrace.first { it.className.startsWith("com.syvetor") }.className)
    }
}
