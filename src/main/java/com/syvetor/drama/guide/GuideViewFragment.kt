package com.syvetor.drama.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment
import unnamed.DramaMainEventReceiver

/**
 * New-user guide over the main page: a mask with the home list's first drama lifted above it.
 * Tapping the drama plays it; the callback tells whether the guide ended by that tap.
 */
class GuideViewFragment : Fragment() {

    private var onGuideEnd: ((Boolean) -> Unit)? = null
    private var enableBackPressed = true
    private var enableDismissByClickTheMask = true
    private var dramaHolderBUIDone: DramaMainEventReceiver? = null

    companion object {
        fun newInstance(onGuideEnd: (Boolean) -> Unit): GuideViewFragment =
            GuideViewFragment().also { it.onGuideEnd = onGuideEnd }
    }

    fun setEnableBackPressed(enable: Boolean) {
        enableBackPressed = enable
    }

    fun setEnableDismissByClickTheMask(enable: Boolean) {
        enableDismissByClickTheMask = enable
    }

    fun setDramaHolderBUIDone(dramaHolderBUIDone: DramaMainEventReceiver) {
        this.dramaHolderBUIDone = dramaHolderBUIDone
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        root.setBackgroundColor(0xB3000000.toInt())
        root.isClickable = true
        root.setOnClickListener {
            if (enableDismissByClickTheMask) dismiss(false)
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.post { liftTarget(view as FrameLayout) }
    }

    private fun liftTarget(root: FrameLayout) {
        val holder = dramaHolderBUIDone ?: return
        val target = holder.view
        if (!target.isLaidOut || target.width == 0 || target.height == 0) return
        val rootLocation = IntArray(2)
        val targetLocation = IntArray(2)
        root.getLocationInWindow(rootLocation)
        target.getLocationInWindow(targetLocation)
        val lifted = ImageView(root.context)
        lifted.setImageBitmap(target.drawToBitmap())
        lifted.setOnClickListener {
            dismiss(true)
            target.performClick()
        }
        val params = FrameLayout.LayoutParams(target.width, target.height)
        params.leftMargin = targetLocation[0] - rootLocation[0]
        params.topMargin = targetLocation[1] - rootLocation[1]
        root.addView(lifted, params)
    }

    fun onBackPressed() {
        if (enableBackPressed) dismiss(false)
    }

    private fun dismiss(clickedDrama: Boolean) {
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        val callback = onGuideEnd
        onGuideEnd = null
        callback?.invoke(clickedDrama)
    }
}
