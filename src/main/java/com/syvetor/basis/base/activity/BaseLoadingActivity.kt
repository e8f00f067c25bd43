package com.syvetor.basis.base.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.base.dialog.LoadingV2Dialog

/** An activity that fills its @Autowired fields and can cover itself with a loading dialog while it waits. */
open class BaseLoadingActivity : AppCompatActivity() {

    private var loadingDialog: LoadingV2Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
    }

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
