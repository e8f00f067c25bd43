package com.syvetor.main

import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.drama.review.ReviewFragment2
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RouteTablesTest {

    @Test
    fun routeOfABuiltClassIsFoundByItsPath() {
        assertTrue(ARouter.getInstance().build("/Drama/ReviewFragment2").navigation() is ReviewFragment2)
    }
}
