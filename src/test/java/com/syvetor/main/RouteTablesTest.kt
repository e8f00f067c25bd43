package com.syvetor.main

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.drama.DebugHost
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.review.ReviewFragment2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RouteTablesTest {

    @Test
    fun routeOfABuiltClassIsFoundByItsPath() {
        assertTrue(ARouter.getInstance().build("/Drama/ReviewFragment2").navigation() is ReviewFragment2)
    }

    /** An activity route starts its activity, whose @Autowired fields ARouter fills from the extras before initView. */
    @Test
    fun activityRouteStartsThePlayerWithItsExtras() {
        DebugHost.use()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ARouter.getInstance().build("/Drama/DramaPlayActivity").withString("", "42").navigation(from)
        val started = shadowOf(from).nextStartedActivity
        assertEquals(DramaPlayActivity::class.java.name, started.component?.className)
        val player = Robolectric.buildActivity(DramaPlayActivity::class.java, started)
        val stop = runCatching { player.create() }.exceptionOrNull()
        assertEquals("42", player.get().dramaId)
        // initView runs, and stops where it builds the CSJ fragment's route from a hidden path
        assertTrue(stop!!.stackTrace.any { it.className == DramaPlayActivity::class.java.name && it.methodName == "initView" })
    }
}
