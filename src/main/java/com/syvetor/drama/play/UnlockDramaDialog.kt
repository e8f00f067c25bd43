/*
 * Shows a modal dialog that asks the user to unlock a drama episode, with open, close and member
 * buttons and an optional auto-open countdown. show() stores the drama, episode and layout style,
 * shows the dialog, then calls checkStartOpenTimber, which reads the countdown length from
 * DataCenter and starts a one-second interval. Each exit path (a button, the back key or the
 * countdown reaching zero) first stores one of the caller's runnables in runnable. callDismiss
 * then disposes the timer and runs that stored runnable. pauseOpenTimber and resumeOpenTimber flip
 * a flag that each tick checks, so the count freezes while the subscription keeps running.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Html
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import com.syvetor.drama.datacenter.DataCenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import unnamed.DramaItem
import unnamed.StringDecryptor

class UnlockDramaDialog(
    activity: Activity,
) : NavBarColor000000Dialog(activity, R.style.drama_common_animation_dialog2) {
    var activity: Activity
    val TAG = StringDecryptor.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )
    /**
     * Set only by show() and read in onStart to build the title line.
     */
    private var dramaItem: DramaItem? = null
    private var episode: DramaItem.Episode? = null
    /**
     * Read in init: when false the dialog is not cancelable, so the back key does not cancel it.
     */
    var enableBackPressedCancel = false
    /**
     * In onStart, null leaves canGetMoneyTv untouched, an empty string shows one fixed text, and
     * any other value is placed between two fixed pieces and rendered as HTML.
     */
    var addBalance: String? = null
    /**
     * The open, close, back and timeout callbacks run from callDismiss after the matching exit
     * path; gotoMemberRunnable runs at once and the dialog stays open.
     */
    var openRunnable: Runnable? = null
    var closeRunnable: Runnable? = null
    var gotoMemberRunnable: Runnable? = null
    var backPressedRunnable: Runnable? = null
    var openTimeOutRunnable: Runnable? = null
    /**
     * Holds the callback picked by the latest exit path; callDismiss runs it, and it is not
     * cleared after it runs.
     */
    private var runnable: Runnable? = null
    /**
     * Each view is looked up on first use and cached; the ?. calls allow for layouts that lack the
     * id.
     */
    private val tvTitle by lazy {
        (findViewById<TextView>(R.id.tv_title))
    }

    private val tvSubTitle by lazy {
        (findViewById<TextView>(R.id.tv_sub_title))
    }
    private val tvUnlockitle by lazy {
        (findViewById<TextView>(R.id.tv_unlock_title))
    }
    private val tvTitleContent by lazy {
        (findViewById<TextView>(R.id.tv_title_content))
    }
    private val ivLottieAnimationView by lazy {
        (findViewById<LottieAnimationView>(R.id.iv_lottie_animation_view))
    }
    private val timberTv by lazy {
        (findViewById<TextView>(R.id.timber_tv))
    }
    private val canGetMoneyTv by lazy {
        (findViewById<TextView>(R.id.tv_can_get_money))
    }


    private val tvUnlockTitle1 by lazy {
        (findViewById<TextView>(R.id.tv_unlock_title1))
    }
    private val tvUnlockTitle2 by lazy {
        (findViewById<TextView>(R.id.tv_unlock_title2))
    }
    /**
     * Picks the layout in getLayoutResource and the labels filled in init: 2, 3 and 4 have their
     * own layouts, and any other value uses the default.
     */
    private var style = 1

    init {
        this.activity = activity
    }

    /**
     * 激励视频倒计时
     */
    private var openTimberDisposable: Disposable? = null
    /**
     * Gates checkStartOpenTimber; set through enableStartOpenTimber.
     */
    private var isEnableStartOpenTimber = false
    private var pauseOpenCountDown = false
    /**
     * countDownSecond counts the unpaused ticks so far; countDownTotalSecond is the length from
     * the ad config.
     */
    private var countDownSecond = 0.0
    private var countDownTotalSecond = 0.0
    private fun startOpenTimber() {
        StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
        val decrypt = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        ) + countDownTotalSecond
        // Resetting here makes every start count from zero again.
        countDownSecond = 0.0
        // The first tick arrives after one second; ticks are observed on the main thread so they
        // can update views.
        openTimberDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                // Paused ticks are skipped without advancing countDownSecond, so time spent paused
                // is not counted.
                if (!pauseOpenCountDown) {
                    StringDecryptor.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                    val decrypt1 = StringDecryptor.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + countDownSecond
                    // With a total of 5, checkStartOpenTimber first shows 5, and ticks then show
                    // 4, 3, 2, 1 and 0, which ends the countdown on the fifth unpaused tick.
                    val timberCount: Int = (countDownTotalSecond - 1 - countDownSecond).toInt()

                    timberTv?.let {
                        it.text = "$timberCount" + StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    }
                    // Disposing first stops further ticks, and runnable is set before dismiss() so
                    // callDismiss runs the timeout callback.
                    if (timberCount <= 0) {
                        openTimberDisposable?.dispose()
                        runnable = openTimeOutRunnable
                        dismiss()
                    } else {
                        countDownSecond++

                    }
                }

            }

    }

    /**
     * Disposing here stops a running countdown from firing after the dialog closes; if no exit
     * path set runnable, nothing runs.
     */
    public override fun callDismiss() {
        super.callDismiss()
        openTimberDisposable?.dispose()
        runnable?.run()

    }

    // 检查是否需要开启倒计时
    fun checkStartOpenTimber() {
        if (isEnableStartOpenTimber) {
            // If the config is null, countDownTotalSecond keeps the value it already had: 0.0 on
            // first use, or the length from an earlier show.
            DataCenter.getInstance().getFastAdConfig {
                if (it != null) {
                    countDownTotalSecond = it.redPacketAutoOpenSec.toDouble()

                }
                // A total of zero or less hides the label and starts no timer.
                if (countDownTotalSecond > 0) {
                    timberTv?.let {
                        it.visibility = View.VISIBLE
                        // 初始化TV
                        it.text = "${countDownTotalSecond.toInt()}" + StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                        // Starts only when timberTv exists, because the call sits inside its let.
                        startOpenTimber()
                    }
                } else {


                    timberTv?.let {
                        it.visibility = View.GONE
                    }
                }

            }

        } else {
            timberTv?.let {
                it.visibility = View.GONE
            }
        }
    }

    // 是否允许开启激励倒计时
    fun enableStartOpenTimber(enable: Boolean) {
        // Must be set before show(), because show() calls checkStartOpenTimber right after
        // showing.
        isEnableStartOpenTimber = enable

    }

    /**
     * 暂停激励倒计时
     */
    fun pauseOpenTimber() {

        val decrypt = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )

        val decrypt1 = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        ) + countDownTotalSecond
        // Ticks keep arriving but are skipped until resumeOpenTimber clears this flag.
        pauseOpenCountDown = true
        val decrypt2 = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )

        val decrypt3 = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        ) + countDownTotalSecond

    }

    /**
     * 恢复激励倒计时
     */
    fun resumeOpenTimber() {
        StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
        val decrypt = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        ) + countDownTotalSecond
        // Counting continues from the current countDownSecond; the interval keeps its own phase,
        // so the first tick after resuming can come in under a second.
        pauseOpenCountDown = false
        val decrypt1 = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
        val decrypt2 = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        ) + countDownTotalSecond
    }

    override fun getLayoutResource(): Int {
        return when (style) {
            2 ->
                R.layout.gz_drama_un_lock_drama_dialog2
            3 ->
                R.layout.gz_drama_un_lock_drama_dialog3
            4 ->
                R.layout.gz_drama_un_lock_drama_dialog4
            else -> R.layout.gz_drama_un_lock_drama_dialog
        }
    }


    override fun init() {
        super.init()
        // Only the back key can cancel, and only when enableBackPressedCancel was set before init
        // ran.
        if (enableBackPressedCancel) {
            setCancelable(true)
        } else {
            setCancelable(false)
        }
        // Touches outside the dialog never close it.
        setCanceledOnTouchOutside(false)

        // Each style fills a different set of labels, matching the views its layout provides.
        if (style == 2) {
            tvUnlockTitle1?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            tvUnlockTitle2?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            tvSubTitle?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        } else if (style == 3) {
            tvUnlockTitle1?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            tvUnlockTitle2?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        } else if (style == 4) {
            tvTitle?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            tvSubTitle?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            tvUnlockTitle1?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            tvUnlockTitle2?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            tvSubTitle?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
        val ivOpen = findViewById<View>(R.id.iv_open)
        ivOpen?.setOnClickListener {
            // runnable is assigned before dismiss() so that callDismiss picks up this callback.
            runnable = openRunnable
            dismiss()
        }
        val ivClose = findViewById<View>(R.id.iv_close)
        ivClose?.setOnClickListener {
            runnable = closeRunnable
            dismiss()
        }
        val ivMember = findViewById<View>(R.id.iv_member)
        ivMember?.setOnClickListener {
            // Clearing runnable means a later dismissal runs no callback unless another path sets
            // one first.
            runnable = null
            gotoMemberRunnable?.run()
        }

        // The ticket count from DataCenter is shown as plain text in tvUnlockitle.
        DataCenter.getInstance().getGlobalAdAwardTicket {
            tvUnlockitle?.text = "$it"
        }

    }

    override fun onBackPressed() {
        // Set before super.onBackPressed(), which cancels the dialog only when it is cancelable,
        // so the back callback runs on that dismissal.
        runnable = backPressedRunnable
        super.onBackPressed()
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        var dramaCode = dramaItem?.dramaCode
        // A code longer than 8 characters is cut to its first 7 and given a fixed suffix: a
        // 10-character code keeps 7 characters, while an 8-character code stays whole.
        if (dramaCode != null && dramaCode.length > 8) {
            dramaCode = dramaCode.substring(0, 7) + StringDecryptor.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
        }
        val contentText = addBalance?.let {

            if (it == "") StringDecryptor.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ) else StringDecryptor.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ) + it + StringDecryptor.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )

        }
        contentText?.let {
            canGetMoneyTv?.text = Html.fromHtml(it)
            canGetMoneyTv?.visibility = View.VISIBLE
        }
        // Written on every start, so it shows the drama and episode passed to the latest show().
        tvTitleContent?.text = "$dramaCode ${episode?.episodeName}"


    }

    /**
     * The order matters: show() builds the views before checkStartOpenTimber reaches for timberTv.
     */
    fun show(dramaItem: DramaItem?, episode: DramaItem.Episode?, style: Int) {
        this.dramaItem = dramaItem
        this.episode = episode
        this.style = style
        show()
        checkStartOpenTimber()

    }
}
