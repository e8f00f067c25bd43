package com.hh.pangle.provider

import android.os.Looper
import com.syvetor.basis.componentprovider.ComponentManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DramaInfo

@RunWith(RobolectricTestRunner::class)
class ThirdGGSdkServiceTest {

    @Test
    fun dramaComponentHandsOutTheContentSdkDramas() {
        var dramas: List<DramaInfo>? = null
        ComponentManager.getInstance().getDramaComponent()
            .loadDramaList(RuntimeEnvironment.getApplication()) { dramas = it }
        repeat(50) {
            if (dramas == null) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            }
        }
        assertEquals(listOf("Drama One", "Drama Two", "Drama Three"), dramas!!.map { it.title })
    }
}
