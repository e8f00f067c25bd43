package com.syvetor.basis.base.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.syvetor.basis.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoadingV2DialogTest {

    @Test
    fun showsHintAndDismisses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = LoadingV2Dialog(activity)
        dialog.show()
        assertTrue(dialog.isShowing)
        val hint = dialog.findViewById<TextView>(R.id.basis_loading_hint)
        assertEquals(View.GONE, hint.visibility)
        dialog.setHint("loading")
        assertEquals(View.VISIBLE, hint.visibility)
        dialog.dismiss()
        assertFalse(dialog.isShowing)
    }
}
