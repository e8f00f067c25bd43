/*
 * A non-cancelable dialog that shows an award amount and the user's total balance, plus how much
 * is still short of the minimum withdrawal. init sets the fixed labels and wires the close and go
 * buttons, and each button hands the red pocket's on-screen location to a caller-supplied
 * callback. onStart shows awardNumber and asks DataCenter for balance info, whose callback fills
 * in the total and the shortfall. Callers set awardNumber and the two callbacks before the dialog
 * starts.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import com.syvetor.drama.datacenter.DataCenter
import unnamed.DecimalMath
import unnamed.StringDecryptor
import unnamed.ViewLocationHelper

class FanliSuccessRedEnvelopeViewDialog(context: Context) : NavBarColor000000Dialog(context,R.style.drama_common_animation_dialog2) {

    /**
     * Views are found lazily on first use, after the layout is set; any lookup may yield null,
     * hence the safe calls.
     */
    private val ivRedPocket by lazy { findViewById<View>(R.id.iv_red_pocket) }
    private val tvBalanceNum by lazy { findViewById<TextView>(R.id.tv_balance_num) }
    private val tvTotalBalanceNum by lazy { findViewById<TextView>(R.id.tv_total_balance_num) }
    private val tvTotalBalanceDesc by lazy { findViewById<TextView>(R.id.tv_total_balance_desc) }
    private val tvBalanceNumDesc by lazy { findViewById<TextView>(R.id.tv_balance_num_desc) }
    private val ivGo by lazy { findViewById<TextView>(R.id.iv_go) }
    private val tvBalanceNumUnitRight by lazy { findViewById<TextView>(R.id.tv_balance_num_unit_right) }
    private val tvBalanceNumUnitLeft by lazy { findViewById<TextView>(R.id.tv_balance_num_unit_left) }
    /**
     * Only read in onStart; when null, tvBalanceNum keeps its layout text.
     */
    var awardNumber:String? = null
    /**
     * Gets the red pocket location, or null if that view is missing.
     */
    var closeRunnable:((IntArray?)->Unit)? = null
    var goRunnable:((IntArray?)->Unit)? = null

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_doubleit_red_envelope_double_success2_dialog
    }

    override fun init() {
        super.init()
        // Back presses and outside taps do not close the dialog; the buttons below dismiss it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        tvBalanceNumDesc?.text= StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        ivGo?.text=StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvBalanceNumUnitRight?.text=StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvBalanceNumUnitLeft?.text=StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // Both buttons pass the red pocket's location to the callback after dismissing
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            // The location is read before dismiss, while the view is still attached.
            val coord = ivRedPocket?.let { it1 -> ViewLocationHelper.getViewLocation(it1) }
            dismiss()
            closeRunnable?.invoke(coord)
        }

        findViewById<View>(R.id.iv_go)?.setOnClickListener {
            val coord = ivRedPocket?.let { it1 -> ViewLocationHelper.getViewLocation(it1) }
            dismiss()
            goRunnable?.invoke(coord)
        }
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        if(awardNumber != null){
            tvBalanceNum?.text = awardNumber
        }
        // Requested on every onStart, so the totals refresh each time the dialog is shown.
        DataCenter.getInstance().getBalanceInfo{
            tvTotalBalanceNum?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + it.showBalance + ""
            // withdrawMinMoney minus showBalance: with a minimum of 0.3 and a balance of 0.12 the
            // result is 0.18, so the shortfall is shown; with a balance of 0.5 the result is -0.2,
            // so the description is cleared.
            val summation = DecimalMath.subtractBig(it.withdrawMinMoney.toString(), it.showBalance)
            if (summation.toDouble() > 0) {
                tvTotalBalanceDesc?.text=StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + DecimalMath.toDecimalString(summation.toDouble()) + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            } else {
                tvTotalBalanceDesc?.text=""
            }
        }
    }
}
