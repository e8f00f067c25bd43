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

/** Every layout of src/main/res inflates with the app theme, except those whose view classes are not built yet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LayoutInflateTest {

    // layouts naming a view class that is not in the build yet; shrink as classes join
    private val pending = setOf(
        "gz_drama_balance_2", "gz_drama_home_detail_fragment", "gz_drama_home_fragment", "gz_drama_home_fragment_b",
        "gz_drama_inner_buy_fragment", "gz_drama_inner_buy_fragment_b", "gz_drama_main_fragment",
        "gz_drama_new_user_red_pocket_success_dialog", "gz_drama_new_user_tip_kuaishou", "gz_drama_play_activity",
        "gz_drama_search_activity", "gz_drama_success_movie_ticket_drama_dialog2", "gz_drama_success_movie_ticket_drama_dialog3",
        "gz_drama_success_movie_ticket_drama_dialog5", "gz_drama_view_doubleit_red_envelope",
    )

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
        assertEquals(emptyList<String>(), failed - pending)
    }
}
