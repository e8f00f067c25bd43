package com.syvetor.drama.datacenter

import com.syvetor.drama.DebugHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.KsDrama

@RunWith(RobolectricTestRunner::class)
class KsDramaItemTest {
    @Test
    fun aKsDramaItemIsHandedOnOnlyOnceTheConfigRequestHasEnded() {
        DebugHost.use() // nothing answers: the config request ends on its error path
        var loadingWhenHandedOn: Boolean? = null
        val drama = KsDrama().apply { info = KsDrama.KsDramaInfo().apply { dramaId = 5 } }
        // as KSDramaPlayFragment asks for the item of the drama it plays
        DataCenter.getInstance().buildDramaItem(drama) { loadingWhenHandedOn = DataCenter.getInstance().getLoading().get() }
        DebugHost.idleUntil { loadingWhenHandedOn != null }
        assertEquals(false, loadingWhenHandedOn)
    }
}
