/*
 * Dialog that shows the user's current level against the level needed for a withdrawal amount, and
 * tells the caller on dismissal whether that level has been reached. The caller sets iSeeRunnable
 * and closeRunnable and passes data through refreshWithdrawInfo before showing it. onStart reads
 * the level through DataCenter callbacks, compares it with the first withdraw condition and sets
 * gotoWithdrawPage. Each of the two buttons picks its callback and dismisses, and callDismiss then
 * invokes that callback with the flag.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.syvetor.basis.base.dialog.AnimationDialog
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import unnamed.GradientText
import unnamed.StringDecryptor
import unnamed.UserInfo2

class UpLevelDramaDialog(var activity: Activity) : AnimationDialog(activity, R.style.drama_common_animation_dialog2) {

    private var ivClose: View? = null
    private var tvLevel: TextView? = null
    private var tvTargetLevel: TextView? = null
    private var tvTargetQian: TextView? = null
    private var tvTargetQianUnit: TextView? = null
    private var tvDesc: TextView? = null
    private var tvISee: TextView? = null
    /**
     * Only becomes true in onStart, when the level reaches the first condition's targetNum, and it
     * is the value handed to whichever callback runs on dismissal.
     */
    private var gotoWithdrawPage = false

    /**
     * Chosen by a button tap just before dismiss(), so callDismiss knows which public callback to
     * run; stays null until the first tap.
     */
    private var runnable: ((Boolean) -> Unit)? = null

    var iSeeRunnable: ((Boolean) -> Unit)? = null
    var closeRunnable: ((Boolean) -> Unit)? = null

    /**
     * Invokes the chosen callback with the flag before handing off to the base dismissal.
     */
    override fun callDismiss() {
        runnable?.invoke(gotoWithdrawPage)
        super.callDismiss()
    }

    override fun getLayoutResource(): Int {
        return R.layout.up_level_drama_dialog
    }

    override fun init() {
        // Back presses and outside touches do not close the dialog, so in this class only the two
        // buttons call dismiss().
        setCancelable(false)
        tvLevel = findViewById(R.id.tv_level)
        GradientText.applyGradient(
            tvLevel,
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        tvTargetLevel = findViewById(R.id.tv_target_level)
        tvTargetQian = findViewById(R.id.tv_target_qian)
        tvDesc = findViewById(R.id.tv_desc)
        tvISee = findViewById(R.id.tv_i_see)
        tvISee?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvTargetQianUnit = findViewById(R.id.tv_target_qian_unit)
        tvTargetQianUnit?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        ivClose = findViewById(R.id.iv_close)
        ivClose?.setOnClickListener {
            // Must be assigned before dismiss(), because callDismiss reads it during dismissal.
            runnable = closeRunnable
            dismiss()
        }
        tvISee?.setOnClickListener {
            runnable = iSeeRunnable
            dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onStart() {
        super.onStart()
        // Reset on every start, so a true left from an earlier showing does not carry over when
        // withdrawInfo is null or has no conditions.
        gotoWithdrawPage = false
        DataCenter.getInstance().getUserExpAndLevel { _, level ->
            tvLevel?.text = level.toString()
        }
        // Without a prior refreshWithdrawInfo call, only the level text is filled in and the flag
        // stays false.
        this.withdrawInfo?.let { withdrawInfo ->
            tvTargetQian?.text = withdrawInfo.amount.toString()
            DataCenter.getInstance().getUserExpAndLevel { _, level ->
                withdrawInfo.withdrawConditions?.let { list ->
                    if (list?.isNotEmpty() == true) {
                        // Only the first condition is compared; any others in the list are
                        // ignored.
                        val v = list[0]
                        tvTargetLevel?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + v.targetNum
                        //如果 level>=v.targetNum
                        if (level >= v.targetNum) {
                            tvDesc?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + withdrawInfo.amount + ""
                            tvISee?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            gotoWithdrawPage = true
                        } else {
                            tvISee?.text =
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            gotoWithdrawPage = false
                            tvDesc?.text =
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + (v.targetNum - level) + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + withdrawInfo.amount + ""
                        }
                    }
                }
            }
        }
    }

    private var withdrawInfo: UserInfo2.WithdrawInfo? = null
    /**
     * Stores the info for the next onStart, so it must be called before the dialog is shown for
     * the values to appear.
     */
    fun refreshWithdrawInfo(withdrawInfo: UserInfo2.WithdrawInfo) {
        this.withdrawInfo = withdrawInfo
    }

}
