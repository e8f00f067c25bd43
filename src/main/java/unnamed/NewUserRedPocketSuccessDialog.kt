/*
 * A non-cancelable reward dialog that shows a balance amount and, when showExp is set, an exp
 * amount. onCreateView binds the views and sets up the two buttons. Each button stores its own
 * callback in rectCallback before dismissing. onPositionReady measures the red pocket and exp
 * images and hands those rectangles to the balance view to animate. onDismissing measures them
 * again and reports them through the stored callback. onStart fills in the amounts from
 * touchListener and applies descText and buttonText.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.play.DramaBalanceView

/**
 * 新用户红包领取成功弹窗
 */
class NewUserRedPocketSuccessDialog(activity: Activity) : ActivityDialog(activity) {

    /**
     * Stays null until one of the two buttons is clicked, so a dismissal without a click reports
     * to nobody.
     */
    private var rectCallback: ((IntArray?, IntArray?) -> Unit)? = null

    private var containerView: ViewGroup? = null
    private var titleImage: ImageView? = null
    private var redPocketImage: ImageView? = null
    private var balanceNumView: TextView? = null
    private var balanceUnitView: TextView? = null
    private var expImage: ImageView? = null
    private var expNumView: TextView? = null
    private var expUnitView: TextView? = null
    private var balanceDescView: TextView? = null
    private var goButton: TextView? = null
    private var balanceView: DramaBalanceView? = null
    private var aniContainer: ViewGroup? = null
    /**
     * An empty buttonText or descText makes onStart fall back to default text. These and showExp
     * must be set before onStart to take effect.
     */
    var buttonText: String = ""
    var descText: String = ""
    var showExp = false
    /**
     * Stays null while showExp is false, so bindReward and the callback then receive null for exp.
     */
    private var expRect: IntArray? = null
    private var redPocketRect: IntArray? = null

    override fun onCreateView() {
        super.onCreateView()
        // Together with the next line, this blocks back-key and outside-touch dismissal, leaving
        // the go and close buttons as this class's ways to close it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        containerView = findViewById(R.id.container)
        titleImage = findViewById(R.id.iv_title)
        redPocketImage = findViewById(R.id.iv_red_pocket)
        balanceNumView = findViewById(R.id.tv_balance_num)
        balanceUnitView = findViewById(R.id.tv_balance_unit)
        expImage = findViewById(R.id.iv_exp)
        expNumView = findViewById(R.id.tv_exp_num)
        expUnitView = findViewById(R.id.tv_exp_unit)
        balanceDescView = findViewById(R.id.tv_balance_desc)
        goButton = findViewById(R.id.iv_go)
        goButton?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        balanceUnitView?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        balanceDescView?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        goButton?.setOnClickListener {
            // The go button selects rightTouchCallback and the close button selects
            // leftTouchCallback. The assignment precedes dismiss so that onDismissing sees the
            // chosen callback.
            rectCallback = rightTouchCallback as ((IntArray?, IntArray?) -> Unit)?
            dismiss()
        }
        findViewById<View>(R.id.iv_close)
            ?.setOnClickListener {
                rectCallback = leftTouchCallback as ((IntArray?, IntArray?) -> Unit)?
                dismiss()
            }
        balanceView = findViewById(R.id.drama_balance_view)
        balanceView?.setInteractive(false)
        aniContainer = findViewById(R.id.fl_ani)
    }

    /**
     * Returns [x, y, width, height] in window coordinates, or null while the view has no size yet.
     * For example, a 120×80 view at (40, 300) gives [40, 300, 120, 80].
     */
    private fun getViewRect(view: View): IntArray? {
        val position = IntArray(2)
        if (view.width > 0 && view.height > 0) {
            view.getLocationInWindow(position)
            return intArrayOf(position[0], position[1], view.width, view.height)
        }
        return null
    }

    override fun onPositionReady() {
        super.onPositionReady()
        if (showExp) {
            expImage?.let { expRect = getViewRect(it) }
        }
        redPocketImage?.let { redPocketRect = getViewRect(it) }
        // Binding is skipped entirely if aniContainer or touchListener is null. Either rectangle
        // may be null.
        balanceView?.bindReward(aniContainer ?: return, expRect, redPocketRect, touchListener ?: return)
    }

    override fun onDismissing() {
        // Measuring again gives the callback positions as of dismissal. A view with zero size at
        // this point overwrites the earlier rectangle with null.
        redPocketImage?.let { redPocketRect = getViewRect(it) }
        if (showExp) {
            expImage?.let { expRect = getViewRect(it) }
        }
        // Runs before the superclass's dismissing step, with the red pocket rectangle first and
        // exp second.
        rectCallback?.invoke(redPocketRect, expRect)
        super.onDismissing()
    }

    override fun getLayoutId(): Int {
        return R.layout.gz_drama_new_user_red_pocket_success_dialog
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        // When touchListener is null, the amount texts and exp visibility keep their layout
        // defaults.
        val bean = touchListener
        if (bean != null) {
            // A balance of 50 is shown as "+50".
            balanceNumView?.text = "+" + bean.balance

            balanceUnitView?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            if (showExp) {

                expImage?.visibility = View.VISIBLE
                expNumView?.visibility = View.VISIBLE
                expUnitView?.visibility = View.VISIBLE

                expNumView?.text = "+" + bean.expNum

                expUnitView?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            } else {
                // GONE rather than INVISIBLE, so the hidden exp views take no space.
                expImage?.visibility = View.GONE
                expNumView?.visibility = View.GONE
                expUnitView?.visibility = View.GONE
            }
        }
        if (descText.isNotEmpty()) {
            balanceDescView?.text = descText
        } else {
            balanceDescView?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
        if (buttonText.isNotEmpty()) {
            goButton?.text = buttonText
        } else {
            goButton?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
    }
}
