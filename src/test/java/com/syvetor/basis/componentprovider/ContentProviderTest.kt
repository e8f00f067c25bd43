package com.syvetor.basis.componentprovider

import com.hh.pangle.provider.ThirdGGSdkService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ContentProviderTest {

    @Test
    fun dramaListComesFromTheContentSdkService() {
        val service = ComponentManager.getInstance().getDramaComponent()
        assertTrue(service is ThirdGGSdkService)
        var answered = false
        service.loadDramaList(RuntimeEnvironment.getApplication()) { answered = true }
        ShadowLooper.idleMainLooper()
        assertTrue(answered)
    }
}
