/*
 * Shows a reward-result dialog that fills one of four panels and, on dismissal, reports where its
 * reward icons sit on screen. onCreate binds the views and sets icon images and margins by operate
 * mode. onStart picks the title and reads touchListener and the balance info to choose the panel
 * and fill its numbers. The close and confirm handlers each store one of the base class's touch
 * callbacks before dismissing. onDismiss measures whichever icons are showing and passes their
 * bounds to that stored callback, then calls the base dismissal.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.ActivityDialog
import unnamed.DecimalMath
import unnamed.DimenUtils
import unnamed.StringDecryptor

/**
 * Content comes from the base class's touchListener, and the result goes to its leftTouchCallback
 * or rightTouchCallback.
 */
class SuccessMovieTicketDramaDialog1 constructor(activity: Activity):ActivityDialog(activity) {
    private var container: ViewGroup? = null
    /**
     * Made visible only when touchListener.isOver is true, otherwise set INVISIBLE in onStart.
     */
    private var ivSuccessOverTitle:ImageView?=null
    //标题图标
    private var ivTitle: ImageView? = null
    //电影票图标
    private var ivMoveTicket: ImageView? = null
    /**
     * Icon for the two single-reward panels (gExp and gTickect); the combined panels use
     * ivMoveTicket and ivRedPocket instead.
     */
    private var ivMoveTicket2: ImageView? = null
    //红包图标
    private var ivRedPocket: ImageView? = null
    //电影票数量
    private var tvTicketNum:TextView?=null
    private var tvTicketNum2:TextView?=null
    private var tvTicketTitle2:TextView?=null
    private var tvTicketDesc2:TextView?=null
    //经验数量
    private var tvExpNum:TextView?=null
    //经验单位
    private var tvExpUnit:TextView?=null
    private var tvExpUnit2:TextView?=null
    private var tvExpNum2:TextView?=null
    //红包数量
    private var tvBalanceNum:TextView?=null
    //红包单位
    private var tvBalanceUnit:TextView?=null
    //红包描述
    private var tvBalanceDesc:TextView?=null
    private var tvTicketDesc:TextView?=null
    private var tvTicketTitle:TextView?=null
    //按钮
    private var btnGo:TextView?=null

    /**
     * Lazy lookups run on first access, which happens in onStart or onDismiss, after the layout
     * from getLayoutId is inflated.
     */
    private val gTickectBalance: Group? by lazy { findViewById<Group>(R.id.g_tickect_balance) }
    private val gExpBalance: Group? by lazy { findViewById<Group>(R.id.g_exp_balance) }
    private val gExp: Group? by lazy { findViewById<Group>(R.id.g_exp) }
    private val gTickect: Group? by lazy { findViewById<Group>(R.id.g_tickect) }

    /**
     * Each holds [x, y, width, height] in window coordinates, filled in onDismiss and passed to
     * callback; null when the icon had no size.
     */
    private var ticketBounds:IntArray?=null
    private var redPocketBounds:IntArray?=null

    /**
     * Stays null unless a click handler ran, so a dismissal from anywhere else reports nothing.
     */
    private var callback:((IntArray?,IntArray?)->Unit)?=null

    // Returns [x, y, width, height] of the view in its window, or null if it has not been laid out
    private fun computeBounds(view: View) : IntArray? {
        // Example: a 120x80 view whose top-left is at (40, 300) in the window yields [40, 300,
        // 120, 80]; a view measured at zero width or height yields null.
        val location = IntArray(2)
        if (view.width > 0 && view.height > 0) {
            view.getLocationInWindow(location)
            return intArrayOf(location[0], location[1], view.width, view.height)
        }
        return null
    }

    /**
     * Confirm button: chooses the right-hand callback before dismiss() so onDismiss can report to
     * it; the SensorsData call records the click for analytics.
     */
    @SensorsDataInstrumented
    private fun onConfirmClick(v: View) {
        callback= rightTouchCallback
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Close button: same flow as onConfirmClick but stores leftTouchCallback.
     */
    @SensorsDataInstrumented
    private fun onCloseClick(v: View) {
        callback=leftTouchCallback
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun getLayoutId(): Int {
        return R.layout.gz_drama_success_movie_ticket_drama_dialog
    }

    override fun onCreate() {
        super.onCreate()
        // Back presses and outside touches cannot close the dialog, so normally only the two
        // buttons end it, and each sets callback first.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        container = findViewById(R.id.container)
        ivSuccessOverTitle = findViewById(R.id.iv_success_over_title)
        ivTitle = findViewById(R.id.iv_title)
        ivMoveTicket = findViewById(R.id.iv_move_tickect)
        ivMoveTicket2 = findViewById(R.id.iv_move_tickect2)
        ivRedPocket = findViewById(R.id.iv_red_pocket)
        tvTicketNum = findViewById(R.id.tv_tickect_num)
        tvTicketNum2 = findViewById(R.id.tv_tickect_num2)
        tvTicketTitle2 = findViewById(R.id.tv_tickect_title2)
        // Fixed label texts for several views come from StringDecryptor at creation; onStart
        // overwrites some of them again.
        tvTicketTitle2?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvTicketDesc2 = findViewById(R.id.tv_tickect_desc2)
        tvTicketDesc2?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvExpNum = findViewById(R.id.tv_exp_num)
        tvExpUnit = findViewById(R.id.tv_exp_unit)
        tvExpUnit?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvExpUnit2 = findViewById(R.id.tv_exp_unit2)
        tvExpUnit2?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvExpNum2 = findViewById(R.id.tv_exp_num2)
        tvBalanceNum = findViewById(R.id.tv_balance_num)
        tvBalanceUnit = findViewById(R.id.tv_balance_unit)
        tvBalanceUnit?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvBalanceDesc = findViewById(R.id.tv_balance_desc)
        tvTicketDesc = findViewById(R.id.tv_tickect_desc)
        tvTicketDesc?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvTicketTitle = findViewById(R.id.tv_tickect_title)
        tvTicketTitle?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        btnGo = findViewById(R.id.iv_go)
        btnGo?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        btnGo?.setOnClickListener(this::onConfirmClick)
        val ivClose = findViewById<View>(R.id.iv_close)
        ivClose?.setOnClickListener(this::onCloseClick)
        // In modes 4 and 5, ivMoveTicket and ivRedPocket swap roles: ivMoveTicket gets the
        // red-pocket image, ivRedPocket and ivMoveTicket2 get the exp image, and the top margin is
        // gz_dp_100. Every other mode uses the ticket and red-pocket images with gz_dp_88.
        OperateModeUtil.getInstance().getOperateMode {
            if (it == 4 || it == 5) {
                ivMoveTicket2?.setImageResource(R.drawable.hh_drama_detail_exp)
                ivRedPocket?.setImageResource(R.drawable.hh_drama_detail_exp)
                ivMoveTicket?.setImageResource(R.drawable.hh_drama_detail_red_pocket)
                (ivMoveTicket?.layoutParams as ConstraintLayout.LayoutParams?)?.topMargin = DimenUtils.getPixelSize(when {
                    else -> com.syvetor.drama.R.dimen.gz_dp_100
                })

                (ivRedPocket?.layoutParams as ConstraintLayout.LayoutParams?)?.topMargin = DimenUtils.getPixelSize(when {
                    else -> com.syvetor.drama.R.dimen.gz_dp_100
                })
            } else {
                ivMoveTicket2?.setImageResource(R.drawable.hh_drama_detail_move_tickect)
                ivMoveTicket?.setImageResource(R.drawable.hh_drama_detail_move_tickect)
                ivRedPocket?.setImageResource(R.drawable.hh_drama_detail_red_pocket)
                (ivMoveTicket?.layoutParams as ConstraintLayout.LayoutParams?)?.topMargin = DimenUtils.getPixelSize(when {
                    else -> com.syvetor.drama.R.dimen.gz_dp_88
                })
                (ivRedPocket?.layoutParams as ConstraintLayout.LayoutParams?)?.topMargin = DimenUtils.getPixelSize(when {
                    else -> com.syvetor.drama.R.dimen.gz_dp_88
                })
            }
        }

    }

    override fun onDismiss() {
        // Bounds are taken here, before super.onDismiss runs, while the views still have their
        // laid-out sizes. Both combined panels measure the same two icons.
        if(gTickectBalance?.visibility==View.VISIBLE||gExpBalance?.visibility==View.VISIBLE){
            ivMoveTicket?.also { ticketBounds = computeBounds(it) }
            ivRedPocket?.also { redPocketBounds = computeBounds(it) }
        }
        // If a single-reward group is also visible, this overwrites the ticketBounds taken just
        // above with ivMoveTicket2's bounds.
        if(gExp?.visibility==View.VISIBLE||gTickect?.visibility==View.VISIBLE){
            ivMoveTicket2?.also { ticketBounds = computeBounds(it) }
        }

        // In modes 4 and 5 the arguments go in swapped order, (redPocketBounds, ticketBounds),
        // matching the swapped icon images set in onCreate.
        OperateModeUtil.getInstance().getOperateMode {
            if(it==4||it==5){
                callback?.invoke(redPocketBounds,ticketBounds)
            }else{
                callback?.invoke(ticketBounds,redPocketBounds)
            }
            // The base dismissal runs inside the mode callback, so it always follows the result
            // callback.
            super.onDismiss()
        }

    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        // Copied into a local val so the null check still holds inside the nested lambdas below.
        val touchListener=touchListener
        if(touchListener!=null){
            // The isOver variant uses a fixed 175x40 dp title. The other variant uses 40 dp height
            // and a mode-dependent width: 205 dp with title2 in modes 4 and 5, 142 dp otherwise.
            if(touchListener.isOver){
                ivTitle?.run {
                    layoutParams.width=DimenUtils.getPixelSize(com.syvetor.drama.R.dimen.gz_dp_175)
                    layoutParams.height=DimenUtils.getPixelSize(com.syvetor.drama.R.dimen.gz_dp_40)
                    requestLayout()
                }
                ivTitle?.setImageResource(R.drawable.drama_over_movie_ticket_drama_dialog_title)
                btnGo?.text= StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                ivSuccessOverTitle?.visibility= View.VISIBLE
            }else{
                OperateModeUtil.getInstance().getOperateMode {
                    ivTitle?.run {
                        layoutParams.height=DimenUtils.getPixelSize(com.syvetor.drama.R.dimen.gz_dp_40)
                        if(it==4||it==5){
                            layoutParams.width=DimenUtils.getPixelSize(com.syvetor.drama.R.dimen.gz_dp_205)
                            ivTitle?.setImageResource(R.drawable.drama_success_movie_ticket_drama_dialog_title2)
                        }else{
                            layoutParams.width=DimenUtils.getPixelSize(com.syvetor.drama.R.dimen.gz_dp_142)
                            ivTitle?.setImageResource(R.drawable.drama_success_movie_ticket_drama_dialog_title)
                        }
                        requestLayout()
                    }
                }
                btnGo?.text= StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                ivSuccessOverTitle?.visibility= View.INVISIBLE
            }
            // The panel is chosen only after both the balance info and the operate mode arrive.
            // Each branch hides the views of the other panels and shows its own.
            DataCenter.getInstance().getBalanceInfo {
                OperateModeUtil.getInstance().getOperateMode { operationMode ->
                    if(operationMode==4||operationMode==5){
                        if(touchListener.ticketBalance<=0){
                            gTickectBalance?.visibility = View.INVISIBLE
                            ivMoveTicket?.visibility = View.INVISIBLE
                            ivRedPocket?.visibility = View.INVISIBLE
                            tvBalanceNum?.visibility = View.INVISIBLE
                            tvBalanceUnit?.visibility = View.INVISIBLE
                            tvTicketTitle?.visibility = View.INVISIBLE
                            tvTicketNum?.visibility = View.INVISIBLE
                            tvBalanceDesc?.visibility = View.INVISIBLE
                            tvTicketDesc?.visibility = View.INVISIBLE

                            gExpBalance?.visibility = View.INVISIBLE
                            tvExpUnit?.visibility = View.INVISIBLE
                            tvExpNum?.visibility = View.INVISIBLE

                            gTickect?.visibility = View.INVISIBLE
                            tvTicketNum2?.visibility = View.INVISIBLE
                            tvTicketTitle2?.visibility = View.INVISIBLE
                            tvTicketDesc2?.visibility = View.INVISIBLE

                            gExp?.visibility = View.VISIBLE
                            ivMoveTicket2?.visibility = View.VISIBLE
                            tvExpNum2?.visibility = View.VISIBLE
                            tvExpUnit2?.visibility = View.VISIBLE

                        }else{
                            gTickectBalance?.visibility = View.INVISIBLE
                            tvTicketTitle?.visibility = View.INVISIBLE
                            tvTicketNum?.visibility = View.INVISIBLE
                            tvBalanceDesc?.visibility = View.INVISIBLE
                            tvTicketDesc?.visibility = View.INVISIBLE

                            gTickect?.visibility = View.INVISIBLE
                            ivMoveTicket2?.visibility = View.INVISIBLE
                            tvTicketNum2?.visibility = View.INVISIBLE
                            tvTicketTitle2?.visibility = View.INVISIBLE
                            tvTicketDesc2?.visibility = View.INVISIBLE

                            gExp?.visibility = View.INVISIBLE
                            tvExpNum2?.visibility = View.INVISIBLE
                            tvExpUnit2?.visibility = View.INVISIBLE

                            gExpBalance?.visibility = View.VISIBLE
                            ivMoveTicket?.visibility = View.VISIBLE
                            ivRedPocket?.visibility = View.VISIBLE
                            tvBalanceNum?.visibility = View.VISIBLE
                            tvBalanceUnit?.visibility = View.VISIBLE
                            tvExpUnit?.visibility = View.VISIBLE
                            tvExpNum?.visibility = View.VISIBLE

                        }
                        // Figures are written whichever panel is visible. gainAmount goes to
                        // tvExpNum2 and tvBalanceNum, expNum goes to tvExpNum, each with a leading
                        // "+". Example: gainAmount 50 shows "+50".
                        tvExpNum2?.text="+${touchListener.gainAmount}"
                        tvExpNum?.text="+${touchListener.expNum}"
                        tvExpUnit?.text=StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

                        tvBalanceNum?.text="+${touchListener.gainAmount}"
                        tvBalanceUnit?.text=StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

                    }else{
                        if(touchListener.ticketBalance<=0){
                            gTickectBalance?.visibility = View.INVISIBLE
                            ivMoveTicket?.visibility = View.INVISIBLE
                            ivRedPocket?.visibility = View.INVISIBLE
                            tvBalanceNum?.visibility = View.INVISIBLE
                            tvBalanceUnit?.visibility = View.INVISIBLE
                            tvTicketTitle?.visibility = View.INVISIBLE
                            tvTicketNum?.visibility = View.INVISIBLE
                            tvBalanceDesc?.visibility = View.INVISIBLE
                            tvTicketDesc?.visibility = View.INVISIBLE

                            gExpBalance?.visibility = View.INVISIBLE
                            tvExpUnit?.visibility = View.INVISIBLE
                            tvExpNum?.visibility = View.INVISIBLE

                            gExp?.visibility = View.INVISIBLE
                            tvExpNum2?.visibility = View.INVISIBLE
                            tvExpUnit2?.visibility = View.INVISIBLE

                            gTickect?.visibility = View.VISIBLE
                            ivMoveTicket2?.visibility = View.VISIBLE
                            tvTicketNum2?.visibility = View.VISIBLE
                            tvTicketTitle2?.visibility = View.VISIBLE
                            tvTicketDesc2?.visibility = View.VISIBLE

                        }else{
                            gTickect?.visibility = View.INVISIBLE
                            ivMoveTicket2?.visibility = View.INVISIBLE
                            tvTicketNum2?.visibility = View.INVISIBLE
                            tvTicketTitle2?.visibility = View.INVISIBLE
                            tvTicketDesc2?.visibility = View.INVISIBLE

                            gExp?.visibility = View.INVISIBLE
                            tvExpNum2?.visibility = View.INVISIBLE
                            tvExpUnit2?.visibility = View.INVISIBLE

                            gExpBalance?.visibility = View.INVISIBLE
                            tvExpUnit?.visibility = View.INVISIBLE
                            tvExpNum?.visibility = View.INVISIBLE

                            gTickectBalance?.visibility = View.VISIBLE
                            ivMoveTicket?.visibility = View.VISIBLE
                            ivRedPocket?.visibility = View.VISIBLE
                            tvBalanceNum?.visibility = View.VISIBLE
                            tvBalanceUnit?.visibility = View.VISIBLE
                            tvTicketTitle?.visibility = View.VISIBLE
                            tvTicketNum?.visibility = View.VISIBLE
                            tvBalanceDesc?.visibility = View.VISIBLE
                            tvTicketDesc?.visibility = View.VISIBLE

                        }
                        // The ticket count is written to both ticket text views so either visible
                        // panel shows it; here tvBalanceNum carries expNum rather than gainAmount.
                        tvTicketNum?.text=touchListener.ticketNum.toString()
                        tvTicketNum2?.text=touchListener.ticketNum.toString()
                        tvBalanceNum?.text="+${touchListener.expNum}"
                        tvBalanceUnit?.text=StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        // The result of DecimalMath.subtractDouble on withdrawMinMoney from the
                        // balance info and redpackRate decides the description. Above 0.0 it is
                        // embedded between two decrypted strings; 0.0 or below leaves the
                        // description empty.
                        val minDouble= DecimalMath.subtractDouble(it.withdrawMinMoney,touchListener.redpackRate)
                        if(minDouble>0.0){
                            tvBalanceDesc?.text=StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())+minDouble+StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        }else{
                            tvBalanceDesc?.text=""
                        }
                    }
                }
             }

        }


    }
}
