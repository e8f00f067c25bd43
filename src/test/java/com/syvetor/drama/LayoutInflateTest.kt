package com.syvetor.drama

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** Every layout of src/main/res inflates with the app theme. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LayoutInflateTest {


    @Test
    fun everyLayoutInflates() {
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
