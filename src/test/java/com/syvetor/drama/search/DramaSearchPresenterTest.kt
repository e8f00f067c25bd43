package com.syvetor.drama.search

import android.os.Looper
import com.syvetor.drama.DebugHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DramaItem
import unnamed.DramaListCallbacks

@RunWith(RobolectricTestRunner::class)
class DramaSearchPresenterTest {

    @Test
    fun searchKeepsOnlyDramasWhoseTitleHasTheKeyword() {
        DebugHost.use() // DataCenter requests its config when first made
        var result: List<DramaItem>? = null
        val presenter = DramaSearchPresenter(object : DramaListCallbacks {
            override fun allSeeDramaListCallback(list: List<DramaItem>) = Unit
            override fun guestYouLikeDramaListCallback(list: List<DramaItem>) = Unit
            override fun searchDramaResultCallback(list: List<DramaItem>) {
                result = list
            }
            override fun searchDramaTipCallback(list: List<DramaItem>) = Unit
            override fun searchRecordListCallback(list: List<String>) = Unit
        })
        presenter.searchDramaResult("Two", "")
        repeat(50) {
            if (result == null) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        assertEquals(listOf("Drama Two"), result!!.map { it.dpDrama.title })
    }
}
