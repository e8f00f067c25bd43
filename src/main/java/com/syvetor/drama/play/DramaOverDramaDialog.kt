/*
 * Shows a dialog that the user can leave only through its open or close button. Each button stores
 * its matching callback and dismisses the dialog. callDismiss then runs the stored callback once
 * the base dismissal is done.
 */
package com.syvetor.drama.play

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import unnamed.StringDecryptor

class DramaOverDramaDialog(
    var activity: Activity
) :
    NavBarColor000000Dialog(activity, R.style.drama_common_animation_dialog2) {

    /**
     * Both callbacks are read when a button is tapped, so they can be set at any point before the
     * tap. If one is null, its button only closes the dialog.
     */
    var openRunnable: Runnable? = null
    var closeRunnable: Runnable? = null

    /** Runs once the dialog has been dismissed. */
    private var runnable: Runnable? = null

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_over_drama_dialog
    }

    private var title: TextView? = null
    override fun init() {
        super.init()
        // The back key and outside taps are disabled, so the dialog can close only through a
        // button tap, and every close picks a callback.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        title = findViewById(R.id.tv_title)
        title?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()
        )

        findViewById<View>(R.id.iv_open)?.setOnClickListener {
            runnable = openRunnable
            dismiss()
        }

        val closeIv = findViewById<View>(R.id.iv_close)
        closeIv?.setOnClickListener {
            runnable = closeRunnable
            dismiss()
        }
    }

    /**
     * The base dismissal runs first, then the chosen callback.
     */
    override fun callDismiss() {
        super.callDismiss()
        runnable?.run()
    }
}
