/*
 * No-argument callback that removes the captured view from layout by setting it to GONE.
 */
package com.syvetor.drama.main

import android.view.View

class HideTabMaskCallback(private val myView: View) : () -> Unit {
    override fun invoke() {
        myView.visibility = View.GONE
    }
}
