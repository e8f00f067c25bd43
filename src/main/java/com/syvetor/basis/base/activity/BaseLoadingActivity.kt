package com.syvetor.basis.base.activity

import androidx.appcompat.app.AppCompatActivity
import com.syvetor.basis.base.dialog.LoadingV2Dialog

/** An activity that can cover itself with a loading dialog while it waits. */
open class BaseLoadingActivity : AppCompatActivity() {

    private var loadingDialog: LoadingV2Dialog? = null

    fun showLoading(hint: String? = null) {
        if (isFinishing) return
        val dialog = loadingDialog ?: LoadingV2Dialog(this).also { loadingDialog = it }
        dialog.setHint(hint)
        if (!dialog.isShowing) dialog.show()
    }

    fun hideLoading() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }
}
