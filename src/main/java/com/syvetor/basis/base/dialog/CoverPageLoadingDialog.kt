package com.syvetor.basis.base.dialog

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup

/** A loading dialog that covers the whole page and shows a description under the spinner. */
class CoverPageLoadingDialog(context: Context, desc: String?, cancelable: Boolean, canceledOnTouchOutside: Boolean) :
    LoadingV2Dialog(context) {

    init {
        setHint(desc)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(canceledOnTouchOutside)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun showDesc(desc: String?) {
        setHint(desc)
    }
}
