/*
 * Shows a confirmation dialog with the red packet amount, the user's total balance and an optional
 * line about the remaining gap to the withdrawal minimum. Callers set progressRedpackBean,
 * goTvText and the two callbacks before the dialog starts, because onStart reads them. The close
 * and go buttons both read the red pocket view's screen location, dismiss the dialog and then pass
 * that location, which may be null, to their callback.
 */
package com.syvetor.drama.play

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import com.syvetor.drama.datacenter.DataCenter
import unnamed.DoubleRedPacket
import unnamed.StringDecryptor
import unnamed.ViewLocationHelper
import unnamed.subtractBig
import unnamed.toDecimalString

class DoubleItSuccessRedEnvelopeViewDialog(context: Context) : NavBarColor000000Dialog(context, R.style.drama_common_animation_dialog2) {
    private val ivRedPocket: View? by lazy {
        findViewById(R.id.iv_red_pocket)
    }
    private val tvBalanceNum: TextView? by lazy {
        findViewById(R.id.tv_balance_num)
    }
    private val tvTotalBalanceNum: TextView? by lazy {
        findViewById(R.id.tv_total_balance_num)
    }
    private val tvTotalBalanceDesc: TextView? by lazy {
        findViewById(R.id.tv_total_balance_desc)
    }
    private val tvBalanceNumUnitLeft: TextView? by lazy {
        findViewById(R.id.tv_balance_num_unit_left)
    }
    private val tvBalanceNumUnitRight: TextView? by lazy {
        findViewById(R.id.tv_balance_num_unit_right)
    }
    private val tvBalanceNumDesc: TextView? by lazy {
        findViewById(R.id.tv_balance_num_desc)
    }
    private val ivGo: TextView? by lazy {
        findViewById(R.id.iv_go)
    }

    var progressRedpackBean: DoubleRedPacket? = null
    var closeRunnable: ((location: IntArray?) -> Unit)? = null
    var goRunnable: ((location: IntArray?) -> Unit)? = null
    var goTvText: String = ""

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_doubleit_red_envelope_double_success_dialog
    }

    override fun init() {
        super.init()
        // With both set, the dialog can be left only through the close or go buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        tvBalanceNumUnitLeft?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvBalanceNumUnitRight?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvBalanceNumDesc?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        ivGo?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            // The location is read before dismiss() so it is taken while the dialog is still on
            // screen.
            val location = ivRedPocket?.let { it1 -> ViewLocationHelper.getLocation(it1) }
            dismiss()
            closeRunnable?.invoke(location)
        }
        findViewById<View>(R.id.iv_go)?.setOnClickListener {
            val location = ivRedPocket?.let { it1 -> ViewLocationHelper.getLocation(it1) }
            dismiss()
            goRunnable?.invoke(location)
        }
    }

    override fun onStart() {
        super.onStart()
        // An empty goTvText keeps the label set in init.
        if(goTvText.isNotEmpty()) {
            val iv_go = findViewById<TextView>(R.id.iv_go)
            iv_go?.text = goTvText
        }
        progressRedpackBean?.let {
           val amount =  it.amount
            tvBalanceNum?.text = amount.toDecimalString().toString()
        }
        // The balance is fetched again on every onStart, and both total fields are filled only
        // when this callback runs.
        DataCenter.getInstance().getBalanceInfo {
            tvTotalBalanceNum?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + it.showBalance + ""
            val text = it?.withdrawMinMoney.toString()
            // The gap comes from subtractBig called on withdrawMinMoney's text with showBalance.
            val subtract = text.subtractBig(it.showBalance).toDouble()
            // Only a positive gap produces a hint; zero or a negative value clears the
            // description.
            if (subtract > 0.0) {
                tvTotalBalanceDesc?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + subtract.toDecimalString() + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            } else {
                tvTotalBalanceDesc?.text = ""
            }
        }
    }
}
