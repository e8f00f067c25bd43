/*
 * Shows an unlock offer that cannot be cancelled and has three buttons. Each button stores one of
 * the caller's runnables and then dismisses, and callDismiss runs the stored runnable. Callers set
 * the runnables and kpEcpm/jlEcpm, then call show or show2; this sets needIvNoWatchA before show()
 * triggers onStart. onStart asks DataCenter for a minimum ecpm to use when kpEcpm or jlEcpm is not
 * set. It turns the chosen value into the balance and double texts through dealShowFanli.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import com.syvetor.drama.datacenter.DataCenter
import unnamed.DecimalMath
import unnamed.DramaItem
import unnamed.GradientText
import unnamed.StringDecryptor

class UnlockDramaDialog2(var activity: Activity): NavBarColor000000Dialog(activity, R.style.drama_common_animation_dialog2) {
    private var dramaItem: DramaItem? = null
    private var episode: DramaItem.Episode? = null
    /**
     * Holds the action picked by the last button click. It is null until a click and is never
     * cleared afterwards.
     */
    private var runnable: Runnable? = null
    private val TAG = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    var openRunnable: Runnable? = null
    var doubleRunnable: Runnable? = null
    var closeRunnable: Runnable? = null
    /**
     * A value of zero or below counts as unset, and onStart then uses the value from
     * requestMinEcpm instead.
     */
    var kpEcpm: Double = 0.0
    var jlEcpm: Double = 0.0
    /**
     * show sets this to true and show2 sets it to false. onStart uses it to decide which ecpm
     * feeds tvBalanceNum and whether ivNoWatchA is visible.
     */
    private var needIvNoWatchA = true
    /**
     * Runs the chosen action after the base dismissal logic. Without a click, runnable is still
     * null and nothing runs.
     */
    override fun callDismiss() {
        super.callDismiss()
        runnable?.run()
    }

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_un_lock_drama_dialog5;
    }

    override fun init() {
        super.init()
        // Back presses and outside touches cannot close the dialog, so a user closes it through a
        // button that sets runnable first.
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
        // runnable must be assigned before dismiss() so that callDismiss finds the matching
        // action.
        findViewById<View>(R.id.iv_open)?.setOnClickListener {
            runnable = openRunnable
            dismiss()
        }

        findViewById<View>(R.id.v_double_open)?.setOnClickListener {
            runnable = doubleRunnable
            dismiss()
        }

        ivClose?.setOnClickListener {
            runnable = closeRunnable
            dismiss()
        }

        tvTitle?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvTitleDesc?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        // Applies GradientText to the balance number and its unit label, each with two decrypted
        // string arguments.
        GradientText.applyGradient(tvBalanceNum,
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))

        GradientText.applyGradient(tvBalanceNumUnitRight,
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))

        tvBalanceNumUnitRight?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    /**
     * Each view is looked up on first access and then cached. It is nullable because the lookup
     * can fail.
     */
    private val tvBalanceNum: TextView? by lazy {
        findViewById(R.id.tv_balance_num)
    }

    private val tvDouble: TextView? by lazy {
        findViewById(R.id.tv_double)
    }

    private val tvTitle: TextView? by lazy {
        findViewById(R.id.tv_title)
    }

    private val tvTitleDesc: TextView? by lazy {
        findViewById(R.id.tv_title_desc)
    }

    private val tvBalanceNumUnitRight: TextView? by lazy {
        findViewById(R.id.tv_balance_num_unit_right) }


    private val ivNoWatchA: ImageView? by lazy {
        findViewById(R.id.iv_no_watch_a)
    }

    private val ivClose: View? by lazy {
        findViewById(R.id.iv_close)
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()

        // The callback's argument is the fallback minimum ecpm, used whenever kpEcpm or jlEcpm is
        // zero or below.
        DataCenter.getInstance().requestMinEcpm {
            if (needIvNoWatchA) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val kpMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + kpEcpm
                // In show mode, the balance comes from kpEcpm divided by 1000 when kpEcpm is set.
                // For example, 2500.0 becomes "2.5" before dealShowFanli. Otherwise it comes from
                // the fallback divided by a decrypted divisor.
                if (kpEcpm <= 0.0) {
                    DataCenter.getInstance().dealShowFanli(
                        DecimalMath.divideDefaultScale(
                            it,
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        ).toString()
                    ) { value ->
                        tvBalanceNum?.text =
                            value
                    }
                } else {
                    DataCenter.getInstance().dealShowFanli(
                        DecimalMath.divideDouble(kpEcpm, 1000.0)
                            .toString()
                    ) { value ->
                        tvBalanceNum?.text =
                            value
                    }
                }
            } else {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            }

            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val jlMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + jlEcpm
            // When jlEcpm is unset, tvDouble gets fixed decrypted text. In show2 mode the balance
            // then comes from the fallback, the same way as the kp branch.
            if (jlEcpm <= 0.0) {
                tvDouble?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                if (!needIvNoWatchA) {
                    DataCenter.getInstance().dealShowFanli(
                        DecimalMath.divideDefaultScale(
                            it,
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        ).toString()
                    ) { value ->
                        tvBalanceNum?.text =
                            value
                    }
                }
            } else {
                // When jlEcpm is set, its value divided by 1000 goes through dealShowFanli.
                // tvDouble always shows a decrypted prefix plus the result. In show2 mode the
                // balance shows that result divided again by a decrypted divisor and formatted.
                DataCenter.getInstance().dealShowFanli(
                    DecimalMath.divideDouble(jlEcpm, 1000.0)
                        .toString()
                ) { value ->
                    if (!needIvNoWatchA) {
                        tvBalanceNum?.text =
                            DecimalMath.formatNumber(
                                DecimalMath.divideDefaultScale(
                                    value,
                                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                )
                            )
                    }
                    tvDouble?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + value + ""
                }
            }
        }
        // Visibility is set straight away in onStart, separate from the ecpm callback. INVISIBLE
        // keeps the image's layout space.
        if (needIvNoWatchA) {
            ivNoWatchA?.setVisibility(View.VISIBLE)
        } else {
            ivNoWatchA?.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * Sets the fields and the mode before show(), because onStart reads needIvNoWatchA.
     */
    fun show(dramaItem: DramaItem?, episode: DramaItem.Episode?) {
        this.dramaItem = dramaItem
        this.episode = episode
        needIvNoWatchA = true
        show()
    }

    /**
     * Same as show, but in the mode where jlEcpm drives the balance and ivNoWatchA is hidden.
     */
    fun show2(dramaItem: DramaItem?, episode: DramaItem.Episode?) {
        this.dramaItem = dramaItem
        this.episode = episode
        needIvNoWatchA = false
        show()
    }
}
