package com.syvetor.drama

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Every layout of src/main/res inflates with the app theme. */
@RunWith(RobolectricTestRunner::class)
class LayoutInflateTest {

    @Test
    fun everyLayoutInflates() {
        // views that request data on creation reach a debug host on this machine where nothing answers
        DebugHost.use()
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val names = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.sorted()
        val failed = names.filter { name ->
            val id = R.layout::class.java.getField(name).getInt(null)
            runCatching { inflater.inflate(id, FrameLayout(context), false) }
                .onFailure { println("layout $name: ${generateSequence(it) { e -> e.cause }.last()}") }.isFailure
        }
        println("layouts: ${names.size}, failed: $failed")
        assertEquals(emptyList<String>(), failed)
    }
}
