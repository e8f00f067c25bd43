/*
 * Runs a membership purchase screen shown as a routed fragment: a looping drama carousel with a
 * blurred backdrop, a short comment list, a three-column goods grid with countdown labels, pay-way
 * selectors, a protocol toggle and a pulsing confirm button. The presenter fills the carousel and
 * the grid through carouselDramasCallback and goodsListCallback. Clicking a goods item runs
 * goodsSelectedCallback, which sets selectedGoodsConfig, the pay type and the visible texts. The
 * confirm button goes through onConfirmClick, which allows one order in flight through isPaying,
 * and the result comes back in orderWithCommodityCallback. Back presses and failed orders can show
 * retention dialogs, and closing reports through onCloseCallback.
 */
package com.syvetor.drama.innerbuy

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.decoration.RecycleViewDivider
import com.syvetor.basis.base.dialog.CoverPageLoadingDialog
import com.syvetor.basis.base.dialog.LoadingV2Dialog
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.widget.RoundImageView
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.model.InnerBuyCommentBean
import com.syvetor.drama.util.DramaStringUtil
import com.syvetor.drama.util.EdgelessGridSpaceItemDecoration
import com.syvetor.drama.util.UserGroupTestManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmField
import unnamed.AdListenerAdapter
import unnamed.AdLoadController
import unnamed.AdRequestBuilder
import unnamed.AppHelper
import unnamed.BlurCache
import unnamed.DpConverter
import unnamed.DimenUtils
import unnamed.DramaItem
import unnamed.GoodsEventTracker
import unnamed.GradientText
import unnamed.InnerBuyCallback
import unnamed.MainThreadRunner
import unnamed.RouterUtil
import unnamed.SettingsStore
import unnamed.StringDecryptor
import unnamed.ToastUtil
import unnamed.UserInfo2
import unnamed.DecimalMath

/**
 * Implements InnerBuyCallback so the presenter can send carousel dramas, goods lists and order
 * results back here. The view fields below are lazy lookups, so each must first be read after the
 * fragment's view exists, because lazy keeps whatever that first read returned, null included.
 */
@Route(path = "/Drama/DramaInnerBuyFragmentB")
class DramaInnerBuyFragmentB : AbDramaInnerBuyFragment<DramaInnerBuyPresenter>(), InnerBuyCallback {

    private val backView: View? by lazy { view?.findViewById<View?>(R.id.back_view) }
    private val customerServiceView: View? by lazy { view?.findViewById<View?>(R.id.customer_service_view) }
    private val dramaCoverBgIv: ImageView? by lazy { view?.findViewById<ImageView?>(R.id.drama_cover_bg_iv) }

    private val viewPager: ViewPager2? by lazy { view?.findViewById(R.id.view_pager) }
    private val dramaNameTv: TextView? by lazy { view?.findViewById<TextView?>(R.id.drama_name_tv) }
    private val dramaDescTv: TextView? by lazy { view?.findViewById<TextView?>(R.id.drama_desc_tv) }

    private val userCommentRecyclerView: RecyclerView? by lazy { view?.findViewById(R.id.user_comment_rv) }

    private val goodsRecyclerView: RecyclerView? by lazy { view?.findViewById(R.id.goods_recycler_view) }

    /**
     * The "one" rows are single-choice layouts, used when a goods supports just one pay way.
     * payWayTwoLl holds both choices, each with its own selected indicator. checkPayTypeViewShow
     * decides which set is visible.
     */
    private val payWayOneAlipayCl: ConstraintLayout? by lazy { view?.findViewById(R.id.pay_way_one_alipay_cl) }
    private val payWayOneWechatCl: ConstraintLayout? by lazy { view?.findViewById(R.id.pay_way_one_wechat_cl) }

    private val payWayTwoLl: LinearLayout? by lazy { view?.findViewById(R.id.pay_way_two_ll) }

    private val payWayTwoAlipayCl: ConstraintLayout? by lazy { view?.findViewById(R.id.pay_way_two_alipay_cl) }
    private val payWayTwoWechatCl: ConstraintLayout? by lazy { view?.findViewById(R.id.pay_way_two_wechat_cl) }
    private val payWayTwoAlipaySelectV: View? by lazy { view?.findViewById(R.id.pay_way_two_alipay_select_v) }
    private val payWayTwoWechatSelectV: View? by lazy { view?.findViewById(R.id.pay_way_two_wechat_select_v) }

    private val confirmTv: TextView? by lazy { view?.findViewById<TextView>(R.id.confirm_tv) }
    private val protocolTextTv: TextView? by lazy { view?.findViewById<TextView>(R.id.protocol_text_tv) }
    private val productDescTv: TextView? by lazy { view?.findViewById<TextView>(R.id.product_desc_tv) }
    private val productDescTv2: TextView? by lazy { view?.findViewById<TextView>(R.id.product_desc_tv_2) }

    /**
     * Protocol agreement toggle. Its background is the only visible record of isAgreeProtocol, so
     * any code that changes the flag also swaps this drawable.
     */
    private val vProtocolSelect: View? by lazy { view?.findViewById<View>(R.id.v_protocol_select) }

    private val tvAlipay: TextView?  by lazy { view?.findViewById<TextView>(R.id.tv_alipay) }
    private val tvWechat: TextView? by lazy { view?.findViewById<TextView>(R.id.tv_wechat) }
    private val tvAlipay1: TextView? by lazy { view?.findViewById<TextView>(R.id.tv_alipay1) }
    private val tvWechat1: TextView? by lazy { view?.findViewById<TextView>(R.id.tv_wechat1) }


    /**
     * Set in setUpViewPager. viewPagerRecyclerView is ViewPager2's inner RecyclerView, used to
     * reach page holders by adapter position.
     */
    private var viewPagerAdapter: RecyclerView.Adapter<InnerBuyDramaHolder>? = null
    private var viewPagerRecyclerView: RecyclerView? = null

    /**
     * Carousel state. dramaCurPosition is the last page reported by onPageSelected, and
     * isDramaDragging mirrors the scroll state. isInitSelected stays true until the first
     * selection. dramaDefaultSelectedPosition is replaced by the presenter's default before the
     * pager is built.
     */
    private val mDramaItemList = mutableListOf<DramaItem>()
    private var dramaLooper: Disposable? = null
    private var isDramaDragging = false
    private var dramaCurPosition = 0
    private var isInitSelected = true
    private var dramaDefaultSelectedPosition = 1

    private var blurHelper: BlurCache? = null

    private val mCommentList = mutableListOf<InnerBuyCommentBean>()
    private var commentAdapter: RecyclerView.Adapter<InnerBuyCommentHolder>? = null


    /**
     * Goods shown in the grid. mGoodsSelectedPosition is -1 until the first item click, then holds
     * the adapter position of the highlighted item.
     */
    private val mGoodsList = mutableListOf<UserInfo2.MemberInfo.MemberGoods>()
    private var mGoodsSelectedPosition = -1
    private var goodsAdapter: RecyclerView.Adapter<InnerBuyGoodsHolder>? = null

    /**
     * 0 means no pay way has been chosen yet. The pay-way click listeners set one of the
     * MemberGoods PAY_TYPE constants, and checkPayTypeViewShow replaces any other value with
     * PAY_TYPE_WECHAT when both ways are offered.
     */
    private var selectedPayType = 0
    /**
     * The goods the confirm button orders. It is set only by goodsSelectedCallback and read by the
     * confirm listener, the retention dialogs and order tracking.
     */
    private var selectedGoodsConfig: UserInfo2.MemberInfo.MemberGoods? = null

    /**
     * Created only by initDramaA, which runs in the failure branch of orderWithCommodityCallback;
     * until then showDramaA does nothing.
     */
    private var dramaA: AdLoadController? = null

    /**
     * Builds the controller with the current activity and a placement id returned by
     * StringDecryptor. Nothing is loaded until showDramaA.
     */
    private fun initDramaA() {
        dramaA = AdLoadController(AdRequestBuilder().apply {
            activity = getActivity()
            setPlacementId(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        })
    }

    /**
     * Attaches a listener, then starts loadDefault. On load it hides the ad loading dialog, shows
     * the ad and at once reports the screen closed with success true through onCloseCallback. On
     * failure it replaces the loading dialog with a message that showLoadingAutoHide clears after
     * one second.
     */
    private fun showDramaA() {
        dramaA?.let { controller ->
            controller.setAdListener(object : AdListenerAdapter() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    hideLoading()
                    controller.show(getActivity())
                    onCloseCallback(true)
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                }

                override fun onAdFailed(msg: String?) {
                    super.onAdFailed(msg)
                    hideLoading()
                    showLoadingAutoHide(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                }

                override fun onAdShowed() {
                    super.onAdShowed()
                }
            })
            controller.loadDefault()
        }
    }

    /**
     * Handles the presenter's order result. It first cancels the pending resume check and hides
     * the pay loading dialog. On success it sets isPaySuccess, closes both retention dialogs and
     * opens the success dialog. On failure it toasts the presenter's message or a default. For a
     * new user in the hit segment who chose a memberType 1 goods, it also shows the play retention
     * dialog. Both paths clear isPaying and log the order result.
     */
    override fun orderWithCommodityCallback(success: Boolean, value: String?) {
        // The result has arrived, so the delayed membership refresh queued in onResume is no
        // longer needed.
        onResumesCheckPayRunnable?.let {
            MainThreadRunner.cancel(it)
        }

        val orderResult: String

        hidePayLoading()

        if (success) {
            // Set before the dialogs are dismissed, so the back-press and back-view checks stop
            // offering the stay dialog after a purchase.
            isPaySuccess = true
            dramaInnerPlayStayDialog?.let {
                if (it.isShowing
                ) {
                    it.dismissNoAnimation()
                }
            }
            hideStayDialog()
            // 显示支付成功弹窗
            showPaySuccessDialog()
            orderResult = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            // An empty or null message falls back to a decrypted default, used for both the toast
            // and the tracked result.
            if (TextUtils.isEmpty(value)) {
                ToastUtil.showToast(context, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                orderResult = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            } else {
                ToastUtil.showToast(context, value)
                orderResult = value ?: ""
            }

            // Only the first failure creates the dialog and the ad controller. Later failures
            // reuse both but rebind every callback and price below.
            if (UserGroupTestManager.getInstance().isUserSegmentHit() && isNewUser) {
                if (selectedGoodsConfig != null) {
                    if (selectedGoodsConfig!!.memberType == 1) {
                        if (dramaInnerPlayStayDialog == null) {
                            getActivity()?.let {
                                dramaInnerPlayStayDialog = DramaInnerPlayStayDialog(it)
                            }

                            initDramaA()
                        }
                        // The default goods is the first memberType 1 entry, or else the first
                        // entry. For a list [type 2, type 1 X, type 1 Y] it is X. An empty list
                        // leaves openNowPrice unset.
                        var defaultGoods: UserInfo2.MemberInfo.MemberGoods? = mGoodsList.firstOrNull { a -> a.memberType == 1 }
                        if (defaultGoods == null && mGoodsList.isNotEmpty()) defaultGoods = mGoodsList[0]
                        // Price rule used throughout: firstPrice when non-empty, else unitPrice,
                        // else an empty string. For example, firstPrice "" with unitPrice "30"
                        // gives "30".
                        if (defaultGoods != null) dramaInnerPlayStayDialog!!.openNowPrice =
                            (if (TextUtils.isEmpty(defaultGoods.firstPrice)) defaultGoods.unitPrice else defaultGoods.firstPrice) ?: ""
                        // The button price comes from the selected goods, which can differ from
                        // the default goods shown as openNowPrice.
                        val buttonPrice =
                            (if (TextUtils.isEmpty(selectedGoodsConfig!!.firstPrice)) selectedGoodsConfig!!.unitPrice else selectedGoodsConfig!!.firstPrice) ?: ""
                        dramaInnerPlayStayDialog?.onCloseCallback = Runnable {
                            GoodsEventTracker.trackPopupButtonClick(
                                activityPageEntry, StringDecryptor.decrypt(
                                    byteArrayOf(), byteArrayOf()
                                ), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            )
                        }
                        // Retries with PAY_TYPE_ALIPAY whatever pay way was chosen on the page.
                        // The retry still goes through the isPaying guard in onConfirmClick.
                        dramaInnerPlayStayDialog?.onPayCallback = Runnable {
                            GoodsEventTracker.trackPopupButtonClick(
                                activityPageEntry, StringDecryptor.decrypt(
                                    byteArrayOf(), byteArrayOf()
                                ), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            )
                            onConfirmClick(
                                UserInfo2.MemberInfo.MemberGoods.PAY_TYPE_ALIPAY,
                                selectedGoodsConfig
                            )
                        }
                        // Shows the animated loading dialog first. The listener in showDramaA
                        // hides it when the ad loads, or replaces it with the failure message.
                        dramaInnerPlayStayDialog?.onLookGGUseCallback = Runnable {
                            GoodsEventTracker.trackPopupButtonClick(
                                activityPageEntry, StringDecryptor.decrypt(
                                    byteArrayOf(), byteArrayOf()
                                ), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            )
                            showLoadingWithAni()
                            showDramaA()
                        }
                        dramaInnerPlayStayDialog?.onShowCallback = Runnable {
                            GoodsEventTracker.trackPopupShow(
                                activityPageEntry, StringDecryptor.decrypt(
                                    byteArrayOf(), byteArrayOf()
                                )
                            )
                        }
                        // The button label is a decrypted prefix followed by buttonPrice.
                        dramaInnerPlayStayDialog?.buttonDesc = (
                            StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ) + buttonPrice
                        )
                        dramaInnerPlayStayDialog?.show()
                    }
                }
            }
        }

        // Cleared on both paths so the next confirm can pass compareAndSet in onConfirmClick. This
        // runs right after the retention dialog is shown, before any of its buttons can be pressed
        // on the main thread.
        isPaying.set(false)
        GoodsEventTracker.trackGoodsOrder(activityPageEntry, selectedGoodsConfig, orderResult)
    }

    /**
     * Stops a second order from starting while one is in flight. It is set by compareAndSet in
     * onConfirmClick, cleared only in orderWithCommodityCallback, and read by the delayed check
     * from onResume.
     */
    private val isPaying = AtomicBoolean(false)

    /**
     * Injected by the router and passed as the first argument to every GoodsEventTracker call in
     * this class.
     */
    @JvmField
    @Autowired(name = "activity_page_entry")
    var activityPageEntry: String = ""

    /**
     * Injected by the router. Together with UserGroupTestManager.isUserSegmentHit, it decides
     * whether a failed order shows the retention dialog.
     */
    @JvmField
    @Autowired(name = "isNewUser")
    var isNewUser = false

    override fun layoutResID(): Int {
        return R.layout.gz_drama_inner_buy_fragment_b
    }

    /**
     * Applies only to payMode 1, the PAY_TYPE_WECHAT route. When the user returns while an order
     * is still open, a member-state refresh is queued two seconds later. Any earlier queued check
     * is cancelled first, so at most one is pending. The runnable checks isPaying again in case
     * the result arrived during the delay.
     */
    override fun onResume() {
        super.onResume()

        if (payMode == 1) {
            onResumesCheckPayRunnable?.let {
                MainThreadRunner.cancel(it)
            }

            if (isPaying.get()
            ) {
                onResumesCheckPayRunnable = Runnable {
                    if (isPaying.get()
                    ) {
                        presenter.startRefreshMemberUserTimber("")
                    }
                }
                MainThreadRunner.postDelayed(onResumesCheckPayRunnable!!, 2000L)
            }
        }


    }

    /**
     * Wires the listeners, then starts the presenter requests and the button pulse. Views are
     * first touched here, after super.onViewCreated, which is what the lazy lookups need.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The usage counter is bumped at the start of view setup and the last date is saved at the
        // end; both live in SettingsStore.
        SettingsStore.incrementUsage()

        // 拦截点击，避免穿透到下层页面
        view.setOnClickListener { }

        activity?.let {
            BarUtils.setNavBarColor(it, ContextCompat.getColor(it, R.color.color_000000))
        }

        // Tracking runs off the main thread through the component thread provider.
        ComponentManager.instance.threadProvider.runAsync {
            GoodsEventTracker.trackPageVisit(activityPageEntry)
        }

        // Labels for both pay-way layouts come from StringDecryptor, not from layout text.
        tvAlipay?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvAlipay1?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvWechat?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvWechat1?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        // Agreement is reset each time the view is created, so a recreated view starts unchecked
        // whatever was tapped before.
        isAgreeProtocol = false
        vProtocolSelect?.setBackgroundResource(R.drawable.drama_inner_buy_protocol_unselect)
        vProtocolSelect?.setOnClickListener {
            isAgreeProtocol = !isAgreeProtocol
            vProtocolSelect?.setBackgroundResource(
                if (isAgreeProtocol) R.drawable.drama_inner_buy_protocol_select else R.drawable.drama_inner_buy_protocol_unselect
            )

            // Only the unchecked-to-checked change is tracked.
            if (isAgreeProtocol) {
                GoodsEventTracker.trackPageEntry(activityPageEntry)
            }
        }

        // Same rule as onBackPressed. In the matched test group, the first back tap before a
        // purchase shows the stay dialog once. Later taps, and users outside the group, close with
        // success false.
        backView?.setOnClickListener {
            if (UserGroupTestManager.getInstance().checkGroupMatch() && !isHadShowStayDialog && !isPaySuccess
            ) {
                isHadShowStayDialog = true
                showStayDialog()
                return@setOnClickListener
            }
            onCloseCallback(false)
        }

        customerServiceView?.setOnClickListener {
            RouterUtil.navigateToPage(
                DramaRouterPath.detailPath,
                null,
            )
        }

        // Single-choice rows have no indicator to update, so they only record the pay type.
        // checkPayTypeViewShow also triggers these listeners through performClick.
        payWayOneAlipayCl?.setOnClickListener {
            selectedPayType = UserInfo2.MemberInfo.MemberGoods.PAY_TYPE_ALIPAY
        }

        // Two-choice row: records the type and swaps the two indicator drawables so only one
        // appears selected.
        payWayTwoAlipayCl?.setOnClickListener {
            selectedPayType = UserInfo2.MemberInfo.MemberGoods.PAY_TYPE_ALIPAY
            payWayTwoAlipaySelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_selected)
            payWayTwoWechatSelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_unselected)
        }

        payWayOneWechatCl?.setOnClickListener {
            selectedPayType = UserInfo2.MemberInfo.MemberGoods.PAY_TYPE_WECHAT
        }

        payWayTwoWechatCl?.setOnClickListener {
            selectedPayType = UserInfo2.MemberInfo.MemberGoods.PAY_TYPE_WECHAT

            payWayTwoAlipaySelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_unselected)
            payWayTwoWechatSelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_selected)
        }

        // Tracks the view first, then does nothing more if no goods is selected. For memberType 1
        // when the test is available, token-hit users must agree to the protocol, either on the
        // page or through the tip dialog. Users without the token hit get
        // dramaCustomer1Dialog.showItem instead of an order. Everyone else, and every other member
        // type, orders directly.
        confirmTv?.setOnClickListener {
            GoodsEventTracker.trackGoodsView(activityPageEntry, selectedGoodsConfig)
            selectedGoodsConfig?.let {
                if (it.memberType == 1) {
                    if (UserGroupTestManager.getInstance().isAvailable()
                    ) {
                        if (UserGroupTestManager.getInstance().isTokenHit()) {
                            if (isAgreeProtocol) {
                                onConfirmClick(selectedPayType, selectedGoodsConfig)
                            } else {
                                // The tip dialog is created once. Its runnables are reassigned on
                                // every tap so they use the current selection.
                                if (dramaPlayTipDialog == null) {
                                    getActivity()?.let {
                                        dramaPlayTipDialog = DramaPlayTipDialog(it)
                                    }
                                }

                                dramaPlayTipDialog?.cancelRunnable = Runnable {
                                    GoodsEventTracker.trackPopupButtonClick(
                                        activityPageEntry,
                                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                                    )
                                }

                                dramaPlayTipDialog?.agreeRunnable = Runnable {
                                    GoodsEventTracker.trackPopupButtonClick(
                                        activityPageEntry,
                                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                                    )
                                    // Agreeing inside the dialog also checks the page toggle, so a
                                    // later confirm skips the dialog.
                                    isAgreeProtocol = true
                                    vProtocolSelect?.setBackgroundResource(R.drawable.drama_inner_buy_protocol_select)
                                    onConfirmClick(selectedPayType, selectedGoodsConfig)
                                }
                                GoodsEventTracker.trackPopupShow(
                                    activityPageEntry,
                                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                )
                                dramaPlayTipDialog?.show()
                            }
                        } else {
                            dramaCustomer1Dialog?.showItem(selectedGoodsConfig, activityPageEntry)
                        }
                    } else {
                        onConfirmClick(selectedPayType, selectedGoodsConfig)
                    }
                } else {
                    onConfirmClick(selectedPayType, it)
                }
            }
        }

        view.findViewById<View>(R.id.customer_service_view).setOnClickListener({
            DramaRouterPath.openDetail(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        })

        // Shared with the drama holders and the backdrop image, and cleared in onDestroy.
        blurHelper = BlurCache(8f, .8f)

        // Both requests answer through carouselDramasCallback and goodsListCallback, which build
        // the pager and the grid. Until then those views have no adapter.
        presenter.requestCarouselDramas()

        presenter.loadGoodsList()

        startConfirmBtnAnimator()

        // Registers the order action with dramaCustomer1Dialog. The lambda reads
        // selectedGoodsConfig and selectedPayType when it runs, not when it is registered.
        activity?.let {
            dramaCustomer1Dialog?.showWithActivity(it) {
                onConfirmClick(selectedPayType, selectedGoodsConfig)
            }
        }

        setUpUserCommentRecyclerView()

        SettingsStore.saveLastDate()
    }

    /**
     * Pulses the button between 100% and 105% scale around its centre. Each half grows or shrinks
     * over 300 ms, so one full cycle takes 600 ms and repeats without end. An animation that has
     * already started is cancelled and restarted rather than stacked.
     */
    private fun startConfirmBtnAnimator() {
        confirmTv?.let {
            if (it.animation == null) {
                it.animation = ScaleAnimation(
                    1f, 1.05f, 1f, 1.05f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                it.animation.duration = 300L
                it.animation.repeatMode = Animation.REVERSE
                it.animation.repeatCount = Animation.INFINITE
            }
            if (it.animation.hasStarted()) {
                it.animation.cancel()
            }
            it.animation.start()
        }
    }

    /**
     * Called from a goods item click. It sets selectedGoodsConfig before calling
     * checkPayTypeViewShow, which reads it. It then writes the price into the button, picks which
     * protocol and description views show, and logs the selection off the main thread.
     */
    fun goodsSelectedCallback(goodsConfig: UserInfo2.MemberInfo.MemberGoods) {
        selectedGoodsConfig = goodsConfig

        checkPayTypeViewShow(goodsConfig)

        // Example: firstPrice "9.9" wins over unitPrice "19.9". If both are null the price is
        // empty, and the button shows only the decrypted suffix.
        var price = if (TextUtils.isEmpty(goodsConfig.firstPrice)) goodsConfig.unitPrice else goodsConfig.firstPrice
        if (price == null) {
            price = ""
        }
        confirmTv?.text = "" + price + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        // memberType 1 uses the paired protocol text. When the test is available with a token hit,
        // or when no test is available, the protocol line and toggle show and subDesc goes to
        // productDescTv2. When the test is available without a token hit, the toggle is hidden and
        // subDesc goes to productDescTv. INVISIBLE on productDescTv2 keeps its space, unlike GONE.
        if (goodsConfig.memberType == 1) {
            if (UserGroupTestManager.getInstance().isAvailable()
            ) {
                if (UserGroupTestManager.getInstance().isTokenHit()) {
                    protocolTextTv?.visibility = View.VISIBLE
                    vProtocolSelect?.visibility = View.VISIBLE
                    productDescTv?.visibility = View.GONE


                    if (!TextUtils.isEmpty(goodsConfig.subDesc)) {
                        productDescTv2?.text = goodsConfig.subDesc
                        productDescTv2?.visibility = View.VISIBLE
                    } else {
                        productDescTv2?.visibility = View.INVISIBLE
                    }
                } else {
                    if (TextUtils.isEmpty(goodsConfig.subDesc)) {
                        productDescTv?.visibility = View.GONE
                    } else {
                        productDescTv?.text = goodsConfig.subDesc
                        productDescTv?.visibility = View.VISIBLE
                    }
                    protocolTextTv?.visibility = View.GONE
                    productDescTv2?.visibility = View.INVISIBLE
                    vProtocolSelect?.visibility = View.GONE
                }
            } else {
                protocolTextTv?.visibility = View.VISIBLE
                vProtocolSelect?.visibility = View.VISIBLE
                productDescTv?.visibility = View.GONE

                if (!TextUtils.isEmpty(goodsConfig.subDesc)) {
                    productDescTv2?.text = goodsConfig.subDesc
                    productDescTv2?.visibility = View.VISIBLE
                } else {
                    productDescTv2?.visibility = View.INVISIBLE
                }
            }

            protocolTextTv?.let {
                it.movementMethod = LinkMovementMethod.getInstance()
                it.text = DramaStringUtil.createPairedLinkText()
                it.highlightColor = Color.TRANSPARENT
            }
        } else {
            productDescTv?.visibility = View.GONE
            productDescTv2?.visibility = View.INVISIBLE

            protocolTextTv?.let {
                it.visibility = View.VISIBLE
                it.movementMethod = LinkMovementMethod.getInstance()
                it.text = DramaStringUtil.createSingleLinkText()
                it.highlightColor = Color.TRANSPARENT
            }

            vProtocolSelect?.visibility = View.GONE
        }

        // Tracking is posted to the component thread provider with the goods captured at this
        // call.
        ComponentManager.instance.threadProvider.runAsync {
            GoodsEventTracker.trackGoodsAction(
                activityPageEntry,
                goodsConfig,
            )
        }
    }

    /**
     * Chooses which pay-way layout shows for a goods. If both ways are supported, the two-choice
     * row shows. Its type comes from a non-zero defaultPayType, switched to PAY_TYPE_ALIPAY when
     * PAY_TYPE_WECHAT is picked, overlays are not allowed and PAY_TYPE_ALIPAY is listed. Only
     * isPayTypeTwoSupported shows the single PAY_TYPE_ALIPAY row, and only isPayTypeOneSupported
     * shows the single PAY_TYPE_WECHAT row. With neither, visibility and selectedPayType stay
     * unchanged.
     */
    private fun checkPayTypeViewShow(goodsConfig: UserInfo2.MemberInfo.MemberGoods) {
        if (goodsConfig.isPayTypeTwoSupported && goodsConfig.isPayTypeOneSupported) {
            payWayOneAlipayCl?.visibility = View.GONE
            payWayOneWechatCl?.visibility = View.GONE
            payWayTwoLl?.visibility = View.VISIBLE

            // selectedGoodsConfig is the same goods as goodsConfig here, because
            // goodsSelectedCallback assigns it just before this call. A defaultPayType of 0 keeps
            // the type left from the previous goods.
            if (selectedGoodsConfig != null && selectedGoodsConfig!!.defaultPayType != 0) {
                selectedPayType = selectedGoodsConfig!!.resolvePayType()
                if (selectedPayType == UserInfo2.MemberInfo.MemberGoods.PAY_TYPE_WECHAT) {
                    if (!AppHelper.isOverlayAllowed(context)) {
                        if (selectedGoodsConfig!!.payTypes.contains(UserInfo2.MemberInfo.MemberGoods.PAY_TYPE_ALIPAY)) {
                            selectedPayType = UserInfo2.MemberInfo.MemberGoods.PAY_TYPE_ALIPAY
                        }
                    }
                }
            }

            // Example: on the first selection selectedPayType is still 0, so with defaultPayType 0
            // it becomes PAY_TYPE_WECHAT.
            if (selectedPayType != UserInfo2.MemberInfo.MemberGoods.PAY_TYPE_ALIPAY && selectedPayType != UserInfo2.MemberInfo.MemberGoods.PAY_TYPE_WECHAT) {
                selectedPayType = UserInfo2.MemberInfo.MemberGoods.PAY_TYPE_WECHAT
            }

            // performClick runs the listeners above, so the indicator drawables and
            // selectedPayType end up in the same state.
            if (selectedPayType == UserInfo2.MemberInfo.MemberGoods.PAY_TYPE_WECHAT) {
                payWayTwoWechatCl?.performClick()
            } else {
                payWayTwoAlipayCl?.performClick()
            }
        } else if (goodsConfig.isPayTypeTwoSupported) {
            payWayOneAlipayCl?.visibility = View.VISIBLE
            payWayOneAlipayCl?.performClick()

            payWayOneWechatCl?.visibility = View.GONE
            payWayTwoLl?.visibility = View.GONE
        } else if (goodsConfig.isPayTypeOneSupported) {
            payWayOneAlipayCl?.visibility = View.GONE
            payWayOneWechatCl?.visibility = View.VISIBLE
            payWayOneWechatCl?.performClick()

            payWayTwoLl?.visibility = View.GONE
        }
    }


    /**
     * payMode is the value sent to the presenter: 2 for PAY_TYPE_ALIPAY, 1 for PAY_TYPE_WECHAT,
     * and -1 before any order. onResume watches for 1.
     */
    private var payMode = -1
    private var isAgreeProtocol = false
    /**
     * Starts an order. A pending resume check is cancelled first. PAY_TYPE_WECHAT is refused with
     * a toast when AppHelper.isOverlayAllowed is false. Nothing happens without an attached
     * activity or a goods. compareAndSet lets only one order through until
     * orderWithCommodityCallback clears isPaying, and repeated taps in the meantime are ignored
     * without feedback.
     */
    private fun onConfirmClick(payType: Int, goodsConfig: UserInfo2.MemberInfo.MemberGoods?) {
        onResumesCheckPayRunnable?.let {
            MainThreadRunner.cancel(it)
        }

        if (payType == UserInfo2.MemberInfo.MemberGoods.PAY_TYPE_WECHAT) {
            if (!AppHelper.isOverlayAllowed(context)) {
                ToastUtil.showToast(context, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                return
            }
        }

        activity?.let { act ->
            goodsConfig?.let {
                if (payType == UserInfo2.MemberInfo.MemberGoods.PAY_TYPE_ALIPAY) {
                    payMode = 2
                } else if (payType == UserInfo2.MemberInfo.MemberGoods.PAY_TYPE_WECHAT) {
                    payMode = 1
                }

                if (payMode == -1) {
                    return@let
                }

                if (isPaying.compareAndSet(false, true)) {
                    presenter.orderWithCommodity(
                        act,
                        goodsConfig.commodityId,
                        payMode,
                    )

                    // The loading dialog is shown after the request is issued, and hidePayLoading
                    // in the result callback removes it.
                    showPayLoading()
                }
            }
        }
    }

    /**
     * Created on the first successful order and kept until onDestroy.
     */
    private var paySuccessDialog: DramaPaySuccessDialog? = null
    private var loadingV2PayDialogTitleNew: String = ""

    /**
     * Lazy with context!!, so it must first be used while the fragment is attached.
     */
    private val loadingPayV2Dialog: CoverPageLoadingDialog by lazy {
        CoverPageLoadingDialog(
            context!!,
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            false,
            false,
        )
    }

    private val loadingPayV2DialogHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * A tick that reposts itself every 300 ms. Each tick appends a dot, or resets to the base text
     * once the title contains the decrypted marker, then shows the dialog again and queues the
     * next tick. It runs until hidePayLoading or onDestroy clears this handler.
     */
    private fun loadingPayV2DialogTitle() {
        loadingPayV2DialogHandler.postDelayed({
            if (loadingV2PayDialogTitleNew.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))) {
                loadingV2PayDialogTitleNew = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            } else {
                loadingV2PayDialogTitleNew += "."
            }
            loadingPayV2Dialog.showDesc(loadingV2PayDialogTitleNew)
            loadingPayV2Dialog.show()
            loadingPayV2DialogTitle()
        }, 300L)
    }

    private var loadingV2DialogTitleNew: String = ""

    /**
     * Two handlers: loadingV2DialogHandler carries the delayed show and the title ticks, and
     * loadingV2DialogNoADHandler carries only the auto-hide. Clearing one leaves the other's
     * pending work in place.
     */
    private val loadingV2DialogHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val loadingV2DialogNoADHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Not cancelable, so back presses cannot dismiss it. context!! requires the fragment to be
     * attached on first use.
     */
    private val loadingV2Dialog: LoadingV2Dialog by lazy {
        LoadingV2Dialog(
            context!!,
            ContextCompat.getColor(context!!, R.color.color_000000)
        ).apply {
            setCancelable(false)
        }
    }

    /**
     * The delayed membership refresh queued by onResume; onConfirmClick and
     * orderWithCommodityCallback cancel it.
     */
    private var onResumesCheckPayRunnable: Runnable? = null

    /**
     * Same dot ticker as loadingPayV2DialogTitle, but for the ad loading dialog. hideLoading stops
     * it by clearing the handler.
     */
    private fun loadingV2DialogTitle() {
        loadingV2DialogHandler.postDelayed(
            {
                if (loadingV2DialogTitleNew.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))) {
                    loadingV2DialogTitleNew = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                } else {
                    loadingV2DialogTitleNew += "."
                }
                loadingV2Dialog.setHint(loadingV2DialogTitleNew)
                loadingV2Dialog.show()

                loadingV2DialogTitle()
            },
            300L
        )
    }

    /**
     * Clearing the handler first also stops a running title ticker. The hint is then shown 300 ms
     * later, and any exception is swallowed.
     */
    private fun showLoading(hint: String) {
        try {
            loadingV2DialogHandler.removeCallbacksAndMessages(null)
            loadingV2DialogHandler.postDelayed(
                {
                    loadingV2Dialog.setHint(hint)
                    loadingV2Dialog.show()
                },
                300L
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Timing example: the dialog appears 300 ms after the call and is hidden at 1000 ms, so the
     * message stays about 700 ms. The hide uses a separate handler because showLoading clears
     * loadingV2DialogHandler.
     */
    private fun showLoadingAutoHide(hint: String) {
        showLoading(hint)
        loadingV2DialogNoADHandler.removeCallbacksAndMessages(null)
        loadingV2DialogNoADHandler.postDelayed({ hideLoading() }, 1000L)
    }

    /**
     * Removes the pending show and ticks before dismissing; otherwise a queued tick would show the
     * dialog again.
     */
    private fun hideLoading() {
        try {
            loadingV2DialogHandler.removeCallbacksAndMessages(null)
            loadingV2Dialog.setHint("")
            loadingV2Dialog.dismiss()
        } catch (_: Exception) {
        }
    }

    private fun showPayLoading() {
        showLoadingPayWithAni()
    }

    /**
     * Sets the base text at once, but the dialog first appears on the first tick, 300 ms later.
     */
    private fun showLoadingPayWithAni() {
        try {
            loadingV2PayDialogTitleNew = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            loadingPayV2Dialog.showDesc(loadingV2PayDialogTitleNew)
            loadingPayV2DialogTitle()
        } catch (e: Exception) {
        }
    }

    /**
     * Same pattern for the ad loading dialog, used by the retention dialog's ad button.
     */
    private fun showLoadingWithAni() {
        try {
            loadingV2DialogTitleNew = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            loadingV2Dialog.setHint(loadingV2DialogTitleNew)
            loadingV2DialogTitle()
        } catch (e: Exception) {
        }
    }

    /**
     * The handler is cleared before dismissing so the ticker cannot show the dialog again.
     */
    private fun hidePayLoading() {
        loadingPayV2DialogHandler.removeCallbacksAndMessages(null)
        loadingPayV2Dialog.dismiss()
    }

    /**
     * Set after a successful order; it stops later back presses from showing the stay dialog.
     */
    private var isPaySuccess = false

    /**
     * Always consumes the press. An open dramaCustomer1Dialog is closed first if dismissAnimated
     * reports that it handled the dismissal. Otherwise the stay-dialog rule applies, and after
     * that the screen closes with success false.
     */
    override fun onBackPressed(): Boolean {

        dramaCustomer1Dialog?.let {
            if (it.dismissAnimated()) {
                return true
            }
        }


        if (UserGroupTestManager.getInstance().checkGroupMatch() && !isHadShowStayDialog && !isPaySuccess
        ) {
            isHadShowStayDialog = true
            showStayDialog()
            return true
        }

        onCloseCallback(false)
        return true
    }

    private var dramaPlayTipDialog: DramaPlayTipDialog? = null
    /**
     * Set when the stay dialog is first offered, so back presses offer it at most once per
     * fragment instance.
     */
    private var isHadShowStayDialog = false
    /**
     * Builds the stay dialog on first use only, so the default goods and openNowPrice are captured
     * then and later goods lists are not picked up. Its pay button orders that default goods with
     * PAY_TYPE_ALIPAY, not the grid selection. Its leave button closes the screen. Without an
     * activity, nothing is built or shown.
     */
    private fun showStayDialog() {
        if (stayDialog == null) {
            getActivity()?.let {
                stayDialog = DramaInnerBuyStayDialog(it)

                var defaultGoods: UserInfo2.MemberInfo.MemberGoods? = mGoodsList.firstOrNull { a -> a.memberType == 1 }
                if (defaultGoods == null && mGoodsList.isNotEmpty()) defaultGoods = mGoodsList[0]

                if (defaultGoods != null)
                    stayDialog!!.openNowPrice =
                        (if (TextUtils.isEmpty(defaultGoods.firstPrice)) defaultGoods.unitPrice else defaultGoods.firstPrice) ?: ""

                stayDialog!!.onPayCallback = Runnable {
                    GoodsEventTracker.trackPopupButtonClick(
                        activityPageEntry, StringDecryptor.decrypt(
                            byteArrayOf(), byteArrayOf()
                        ), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    )

                    if (defaultGoods != null) {
                        onConfirmClick(UserInfo2.MemberInfo.MemberGoods.PAY_TYPE_ALIPAY, defaultGoods)
                    }
                }

                stayDialog!!.onLeaveCallback = Runnable {
                    GoodsEventTracker.trackPopupButtonClick(
                        activityPageEntry, StringDecryptor.decrypt(
                            byteArrayOf(), byteArrayOf()
                        ), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    )
                    onCloseCallback(false)
                }

                stayDialog!!.onCloseCallback = Runnable {
                    GoodsEventTracker.trackPopupButtonClick(
                        activityPageEntry, StringDecryptor.decrypt(
                            byteArrayOf(), byteArrayOf()
                        ), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    )
                }

                stayDialog!!.onShowCallback = Runnable {
                    GoodsEventTracker.trackPopupShow(
                        activityPageEntry,
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    )
                }
            }
        }

        stayDialog?.show()
    }

    /**
     * Public so the goods holders' countdown can push expireTime into it.
     */
    var stayDialog: DramaInnerBuyStayDialog? = null

    /**
     * Created once; closing it reports success true.
     */
    private fun showPaySuccessDialog() {
        if (paySuccessDialog == null) {
            getActivity()?.let {
                paySuccessDialog = DramaPaySuccessDialog(it)
                paySuccessDialog!!.closeRunnable = Runnable {
                    onCloseCallback(true)
                }
            }
        }
        paySuccessDialog?.show()
    }

    private fun hideStayDialog() {
        stayDialog?.dismiss()
    }


    /**
     * Receives countdown text from the expireTimeCallback of every goods holder.
     */
    var dramaInnerPlayStayDialog: DramaInnerPlayStayDialog? = null

    /**
     * Logs the page event, then passes the result to mInnerBuyCallback with this fragment as the
     * source. If the callback is null, it only logs.
     */
    private fun onCloseCallback(isPaySuccess: Boolean) {
        GoodsEventTracker.trackPageOpen(activityPageEntry)
        mInnerBuyCallback?.onInnerBuyResult(this@DramaInnerBuyFragmentB, isPaySuccess)
    }

    /**
     * Stops the blur cache, the pulse, the carousel timer and both loading tickers, and drops the
     * success dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        blurHelper?.clear()
        confirmTv?.clearAnimation()
        dramaLooper?.dispose()
        loadingPayV2DialogHandler.removeCallbacksAndMessages(null)
        loadingV2DialogHandler.removeCallbacksAndMessages(null)
        paySuccessDialog?.dismiss()
        paySuccessDialog = null
    }

    /**
     * An empty list is ignored and the current pager is kept. The default position is stored
     * before setUpViewPager, which reads it for its first setCurrentItem. The auto-scroll timer
     * starts after that.
     */
    override fun carouselDramasCallback(carouselDramas: List<DramaItem>, defaultPosition: Int) {
        if (carouselDramas.isNotEmpty()
        ) {
            dramaDefaultSelectedPosition = defaultPosition

            mDramaItemList.clear()
            mDramaItemList.addAll(carouselDramas)
            setUpViewPager()
            ComponentManager.instance.threadProvider.runAsync {
                startDramaLoop()
            }
        }
    }

    /**
     * A view inside this layout, not a separate window. It is null if the layout has no
     * drama_customer_dialog or the view did not exist at the first read.
     */
    private val dramaCustomer1Dialog: DramaCustomer1Dialog? by lazy {
        view?.findViewById(
            R.id.drama_customer_dialog
        )
    }

    /**
     * Fills three comment entries defined here. Each time label is the date one day before now,
     * formatted with a decrypted pattern, plus a decrypted suffix. The list cannot scroll and has
     * a 1 dp divider inset 16 dp on each side.
     */
    private fun setUpUserCommentRecyclerView() {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, -1) // 前一天
        val format = SimpleDateFormat(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), Locale.getDefault())

        val s = format.format(calendar.time)

        mCommentList.clear()
        mCommentList.add(InnerBuyCommentBean(R.drawable.drama_inner_buy_user_head_1, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), s + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
        mCommentList.add(InnerBuyCommentBean(R.drawable.drama_inner_buy_user_head_2, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), s + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
        mCommentList.add(InnerBuyCommentBean(R.drawable.drama_inner_buy_user_head_3, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), s + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))

        userCommentRecyclerView?.apply {
            layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean = false
            }
            addItemDecoration(RecycleViewDivider(context, RecyclerView.VERTICAL, DpConverter.dpToPx(1f), DpConverter.dpToPx(16f), DpConverter.dpToPx(16f), Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))))
            commentAdapter = object : RecyclerView.Adapter<InnerBuyCommentHolder>() {

                override fun getItemCount(): Int {
                    return mCommentList.size
                }

                override fun onBindViewHolder(holder: InnerBuyCommentHolder, position: Int) {
                    holder.onBind(mCommentList[position])
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InnerBuyCommentHolder {
                    return InnerBuyCommentHolder(LayoutInflater.from(parent.context).inflate(R.layout.gz_drama_inner_buy_user_comment_holder, parent, false))
                }
            }.also {
                adapter = it
            }
        }
    }

    /**
     * A three-column grid that cannot scroll itself, with 12 dp spacing both ways. The click
     * handler keeps one highlighted item by clearing the previously recorded holder.
     */
    private fun setUpGoodsRecyclerView() {
        goodsRecyclerView?.apply {
            layoutManager = object : GridLayoutManager(context, 3) {
                override fun canScrollVertically(): Boolean = false
            }
            addItemDecoration(EdgelessGridSpaceItemDecoration(3, DimenUtils.getPixelSize(R.dimen.gz_dp_12), DimenUtils.getPixelSize(R.dimen.gz_dp_12)))

            goodsAdapter = object : RecyclerView.Adapter<InnerBuyGoodsHolder>() {
                override fun getItemCount(): Int {
                    return mGoodsList.size
                }

                override fun onBindViewHolder(holder: InnerBuyGoodsHolder, position: Int) {

                    // Looks up the goods by the position captured at bind time, while
                    // mGoodsSelectedPosition records bindingAdapterPosition. The previous item is
                    // cleared only if its holder is currently attached.
                    holder.itemView.setOnClickListener {
                        holder.setSelected(true)
                        goodsSelectedCallback(mGoodsList[position])

                        if (mGoodsSelectedPosition >= 0 && mGoodsSelectedPosition != position) {
                            this@apply.findViewHolderForAdapterPosition(mGoodsSelectedPosition)
                                .let { vh ->
                                    if (vh is InnerBuyGoodsHolder) {
                                        vh.setSelected(false)
                                    }
                                }
                        }
                        mGoodsSelectedPosition = holder.bindingAdapterPosition
                    }

                    holder.onBind(mGoodsList[position])

                    // Only the first item in the matched group feeds the stay dialog's countdown.
                    // Every item feeds the play retention dialog, so with several timers running
                    // the last tick wins.
                    if (UserGroupTestManager.getInstance().checkGroupMatch() && position == 0) {
                        holder.expireTimeCallback = { time ->
                            stayDialog?.expireTime = time
                            dramaInnerPlayStayDialog?.expireTime = time
                        }
                    } else {
                        holder.expireTimeCallback = { time ->
                            dramaInnerPlayStayDialog?.expireTime = time
                        }
                    }
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InnerBuyGoodsHolder {
                    return InnerBuyGoodsHolder(LayoutInflater.from(parent.context).inflate(R.layout.gz_drama_inner_buy_goods_holder_b, parent, false))
                }

                // Countdown timers run only while an item is attached to the window.
                override fun onViewAttachedToWindow(holder: InnerBuyGoodsHolder) {
                    super.onViewAttachedToWindow(holder)
                    holder.onViewAttachedToWindow()
                }

                override fun onViewDetachedFromWindow(holder: InnerBuyGoodsHolder) {
                    super.onViewDetachedFromWindow(holder)
                    holder.onViewDetachedFromWindow()
                }
            }.also {
                adapter = it
            }

        }
    }

    /**
     * Selects the first goods by simulating its click, which sets the highlight and calls
     * goodsSelectedCallback.
     */
    private fun goodsListCallbackPost(recyclerView: RecyclerView) {
        val firstItem = recyclerView.findViewHolderForAdapterPosition(0)
        if (firstItem is InnerBuyGoodsHolder) {
            firstItem.itemView.performClick()
        }
    }

    /**
     * Empty lists are ignored. The first-item click is posted because holders exist only after the
     * RecyclerView lays out; before that, findViewHolderForAdapterPosition returns null.
     */
    override fun goodsListCallback(goodsList: List<UserInfo2.MemberInfo.MemberGoods>) {

        if (goodsList.isNotEmpty()) {
            mGoodsList.clear()
            mGoodsList.addAll(goodsList)

            setUpGoodsRecyclerView()

            goodsRecyclerView?.post {
                goodsRecyclerView?.let {
                    goodsListCallbackPost(it)
                }
            }
        }
    }

    /**
     * Sets up the carousel. ViewPager2's inner RecyclerView gets 92 dp side padding with
     * clipToPadding off, so neighbouring pages show. It also gets a page transformer, a page
     * callback that drives the looping and the header texts, and an adapter over mDramaItemList.
     * The initial page is set without animation.
     */
    private fun setUpViewPager() {
        viewPager?.apply {
            offscreenPageLimit = 1
            val rv = getChildAt(0) as RecyclerView
            val pxSize = DimenUtils.getPixelSize(R.dimen.gz_dp_92)
            rv.setPadding(pxSize, 0, pxSize, 0)
            rv.clipToPadding = false
            viewPagerRecyclerView = rv

            setPageTransformer(InnerBuyViewPagerTransformerB())

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // touchTimeMillis marks when the drag started, so startDramaLoop waits three
                    // seconds before advancing again.
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        isDramaDragging = true
                        touchTimeMillis = System.currentTimeMillis()
                    } else {
                        isDramaDragging = false
                    }

                    val maxPosition = viewPagerAdapter?.itemCount ?: 0
                    // With count = 10, position 0 jumps to 6, 1 to 7, 8 to 2 and 9 to 3, each a
                    // shift of count - 4. Lists shorter than 6 are not wrapped.
                    if (state == ViewPager2.SCROLL_STATE_IDLE && maxPosition >= 6) {
                        // 滑到首尾附近时跳到对应位置，实现循环轮播
                        if (dramaCurPosition == 0) {
                            setCurrentItem(maxPosition - 4, false)
                        } else if (dramaCurPosition == 1) {
                            setCurrentItem(maxPosition - 3, false)
                        } else if (dramaCurPosition == maxPosition - 2) {
                            setCurrentItem(2, false)
                        } else if (dramaCurPosition == maxPosition - 1) {
                            setCurrentItem(3, false)
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // pre is the previous page. Its cover overlay is hidden before the new page's
                    // overlay is shown.
                    val pre = dramaCurPosition
                    dramaCurPosition = position

                    viewPagerRecyclerView?.let { rv ->
                        rv.findViewHolderForAdapterPosition(pre).let { viewHolder ->
                            if (viewHolder is InnerBuyDramaHolder) {
                                viewHolder.hideCoverBg()
                            }
                        }

                        // On the first selection the page holder is not laid out yet, so the
                        // lookup is posted. Later selections find the holder at once.
                        if (isInitSelected) {
                            rv.post {
                                rv.findViewHolderForAdapterPosition(dramaCurPosition).let { viewHolder ->
                                    if (viewHolder is InnerBuyDramaHolder) {
                                        viewHolder.showCoverBg()
                                    }
                                }
                            }
                        } else {
                            rv.findViewHolderForAdapterPosition(dramaCurPosition).let { viewHolder ->
                                if (viewHolder is InnerBuyDramaHolder) {
                                    viewHolder.showCoverBg()
                                }
                            }
                        }
                    }

                    // The header fields take the dramaCode, coverUrl and title of the selected
                    // item. The bounds check skips positions that have no item.
                    if (dramaCurPosition < mDramaItemList.size) {
                        mDramaItemList[dramaCurPosition].let {
                            dramaNameTv?.text = it.dramaCode ?: ""
                            dramaDescTv?.text = it.coverUrl ?: ""
                            dramaCoverBgIv?.let { iv ->
                                if (!TextUtils.isEmpty(it.title)) {
                                    blurHelper?.display(iv, it.title!!)
                                }
                            }
                        }
                    }

                    if (isInitSelected) {
                        isInitSelected = false
                    }
                }
            })

            viewPagerAdapter = object : RecyclerView.Adapter<InnerBuyDramaHolder>() {
                override fun getItemCount(): Int {
                    return mDramaItemList.size
                }

                override fun onBindViewHolder(holder: InnerBuyDramaHolder, position: Int) {
                    holder.onBind(if (position < mDramaItemList.size) mDramaItemList[position] else null)
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InnerBuyDramaHolder {
                    return InnerBuyDramaHolder(LayoutInflater.from(parent.context).inflate(R.layout.gz_drama_inner_buy_drama_holder, parent, false))
                }
            }.also {
                adapter = it
            }

            setCurrentItem(dramaDefaultSelectedPosition, false)
        }
    }

    /**
     * 0 means no drag has happened yet, which lets the first tick advance.
     */
    private var touchTimeMillis: Long = 0
    /**
     * Emits every 3 s on the main thread and advances one page with animation, unless a drag is in
     * progress or started less than 3 s ago. Example: a drag starts at 10 s, so a tick at 12 s is
     * skipped and one at 15 s advances. It never moves past the last page. With at least 6 items,
     * the idle handler jumps away from the ends.
     */
    private fun startDramaLoop() {

        // Disposing first keeps a single timer when the carousel is delivered again.
        dramaLooper?.dispose()
        dramaLooper = Observable.interval(3000L, 3000L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (!isDramaDragging &&
                    (touchTimeMillis <= 0 || System.currentTimeMillis() - touchTimeMillis >= 3000L)
                ) {
                    val next = dramaCurPosition + 1
                    if (next < (viewPagerAdapter?.itemCount ?: 0)) {
                        viewPager?.setCurrentItem(next, true)
                    }
                }
            }
    }

    // 将需要的 Presenter 类创建出来
    override fun newBasePresenter(): DramaInnerBuyPresenter {
        // The presenter gets this fragment both as its constructor argument and through
        // attachFragment.
        return DramaInnerBuyPresenter(this).also {
            it.attachFragment(this)
        }
    }

    /**
     * Binds one comment entry's avatar drawable, name, text and time.
     */
    class InnerBuyCommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val userHeadIv: ImageView? by lazy { itemView.findViewById(R.id.user_head_iv) }
        private val userNameTv: TextView? by lazy { itemView.findViewById(R.id.user_name_tv) }
        private val userCommentTv: TextView? by lazy { itemView.findViewById(R.id.user_comment_tv) }
        private val timeTv: TextView? by lazy { itemView.findViewById(R.id.time_tv) }

        fun onBind(bean: InnerBuyCommentBean) {
            userHeadIv?.setImageResource(bean.headResId)
            userNameTv?.text = bean.name
            userCommentTv?.text = bean.comment
            timeTv?.text = bean.time
        }
    }

    /**
     * Shows one goods and, while attached, a countdown in the original-price slot. Ticks go to
     * expireTimeCallback, which the adapter sets again on every bind.
     */
    class InnerBuyGoodsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var expireTimeCallback: ((String) -> Unit)? = null
        private var mBean: UserInfo2.MemberInfo.MemberGoods? = null
        private var timberDisposable: Disposable? = null

        private val goodsTagTv: TextView? by lazy { itemView.findViewById(R.id.goods_tag_tv) }
        private val itemBgCl: ConstraintLayout? by lazy { itemView.findViewById(R.id.item_bg_cl) }
        private val goodsNameTv: TextView? by lazy { itemView.findViewById(R.id.goods_name_tv) }
        private val goodsPriceTv: TextView? by lazy { itemView.findViewById(R.id.goods_price_tv) }
        private val goodsOriginPriceTv: TextView? by lazy { itemView.findViewById(R.id.goods_origin_price_tv) }
        private val goodsPriceSignTv: TextView? by lazy { itemView.findViewById(R.id.goods_price_sign_tv) }

        private val originPriceSelectedColor = Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        private val originPriceUnSelectedColor = Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))

        /**
         * A null expireTime counts as 0, which is already past, so the original price shows.
         */
        private fun checkExpireTimber() {
            if ((mBean?.expireTime ?: 0L) <= System.currentTimeMillis()) {
                stopTimber()
                showOriginPrice()
            } else {
                startTimber(mBean?.expireTime ?: 0L)
            }
        }

        /**
         * Matched-group mode: memberType 1 items count down to an expiry read from SettingsStore.
         * Example: with 9 minutes left (540000 ms, not over 600000), the expiry is reset and read
         * again before the timer starts; with 20 minutes left it is kept.
         */
        private fun checkExpireTimber2() {
            if (mBean?.memberType == 1) {
                var endTime = SettingsStore.getExpiryTime()
                // 剩余不足10分钟时重置倒计时
                if (endTime - System.currentTimeMillis() <= 600000L) {
                    SettingsStore.resetExpiry()
                    endTime = SettingsStore.getExpiryTime()
                }
                startTimber(endTime)
            } else {
                stopTimber()
                showOriginPrice()
            }
        }

        /**
         * With no original price, the paint flags are cleared and a decrypted placeholder is
         * shown. Otherwise the price follows a decrypted prefix and is struck through.
         */
        private fun showOriginPrice() {
            if (TextUtils.isEmpty(mBean?.originalPrice)) {
                goodsOriginPriceTv?.let {
                    it.paint.flags = 0
                    it.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                }
            } else {
                goodsOriginPriceTv?.let {
                    it.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    it.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + mBean!!.originalPrice
                }
            }
        }

        /**
         * Ticks every second, the first after one second. Example: remain 90061000 ms gives day 1,
         * hour 25 - 24 = 1, minute 1501 - 1440 - 60 = 1 and second 1, shown as 01:01:01, so days
         * are left out of the text. In the two test groups each tick also passes the text to
         * expireTimeCallback. When time runs out it shows a decrypted text, sends one to the
         * callback and disposes itself.
         */
        @SuppressLint("")
        private fun startTimber(expireTime: Long) {
            var day = 0L
            var hour = 0L
            var minute = 0L
            var second = 0L
            timberDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val remain = expireTime - System.currentTimeMillis()
                    if (remain > 0L) {
                        day = remain / 86400000
                        hour = remain / 3600000 - day * 24
                        minute = remain / 60000 - day * 24 * 60 - hour * 60
                        second = remain / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60
                        val time = StringBuilder()
                            .append(if (hour < 10L) "0$hour" else hour.toString()).append(':')
                            .append(if (minute < 10L) "0$minute" else minute.toString()).append(':')
                            .append(if (second < 10L) "0$second" else second.toString())
                            .toString()
                        goodsOriginPriceTv?.let { tv ->
                            tv.paint.flags = 0
                            tv.text = time
                        }
                        if (UserGroupTestManager.getInstance().checkGroupMatch()) {
                            expireTimeCallback?.invoke(time)
                        } else if (UserGroupTestManager.getInstance().isUserSegmentHit()) {
                            expireTimeCallback?.invoke(time)
                        }
                    } else {
                        goodsOriginPriceTv?.let { tv ->
                            tv.paint.flags = 0
                            tv.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        }
                        if (UserGroupTestManager.getInstance().checkGroupMatch()) {
                            expireTimeCallback?.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                        } else if (UserGroupTestManager.getInstance().isUserSegmentHit()) {
                            expireTimeCallback?.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                        }
                        timberDisposable?.dispose()
                    }
                }
        }

        private fun stopTimber() {
            timberDisposable?.dispose()
        }

        /**
         * Rebinds every text for a recycled holder. The hot drawable shows only when remark equals
         * a decrypted value, and the tag hides when tips is empty. The name prefers
         * showCommodityName, and the price prefers firstPrice over unitPrice before the gradient
         * is applied.
         */
        @SuppressLint("UseCompatLoadingForDrawables")
        fun onBind(mBean: UserInfo2.MemberInfo.MemberGoods) {
            this.mBean = mBean
            if (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == mBean.remark) {
                goodsTagTv?.setCompoundDrawablesWithIntrinsicBounds(
                    itemView.context.getDrawable(R.drawable.drama_inner_buy_hot), null, null, null
                )
            } else {
                goodsTagTv?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }

            if (TextUtils.isEmpty(mBean.tips)) {
                goodsTagTv?.visibility = View.GONE
            } else {
                goodsTagTv?.text = mBean.tips
                goodsTagTv?.visibility = View.VISIBLE
            }

            goodsPriceSignTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            goodsNameTv?.text = if (!TextUtils.isEmpty(mBean.showCommodityName)) mBean.showCommodityName else mBean.commodityName
            goodsPriceTv?.let {
                it.text = (if (!TextUtils.isEmpty(mBean.firstPrice)) mBean.firstPrice else mBean.unitPrice) ?: ""
            }
            GradientText.applyGradient(
                goodsPriceTv,
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            )
        }

        /**
         * Picks the countdown source each time the item is attached: the SettingsStore expiry in
         * the matched group, otherwise the goods' own expireTime.
         */
        fun onViewAttachedToWindow() {
            if (UserGroupTestManager.getInstance().checkGroupMatch()) {
                checkExpireTimber2()
            } else {
                checkExpireTimber()
            }
        }

        fun onViewDetachedFromWindow() {
            stopTimber()
        }

        /**
         * Only the background and the original-price colour change; the adapter tracks which item
         * is selected in mGoodsSelectedPosition.
         */
        fun setSelected(select: Boolean) {
            if (select) {
                itemBgCl?.setBackgroundResource(R.drawable.drama_inner_buy_goods_selected_bg_b)
                goodsOriginPriceTv?.setTextColor(originPriceSelectedColor)
            } else {
                itemBgCl?.setBackgroundResource(R.drawable.drama_inner_buy_goods_unselected_bg_b)
                goodsOriginPriceTv?.setTextColor(originPriceUnSelectedColor)
            }
        }
    }

    /**
     * An inner class because it uses the fragment's blurHelper to load covers.
     */
    inner class InnerBuyDramaHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val coverRiv: RoundImageView? by lazy { itemView.findViewById(R.id.cover_riv) }
        private val coverBgV: View? by lazy { itemView.findViewById(R.id.cover_bg_v) }
        private val playCountTv: TextView? by lazy { itemView.findViewById(R.id.play_count_tv) }
        /**
         * Loads the cover from the item's title field and formats heatNum as the play count. A
         * null item leaves the holder's previous contents.
         */
        fun onBind(dramaItem: DramaItem?) {
            dramaItem?.also {
                val coverUrl = it.title
                if (!TextUtils.isEmpty(coverUrl)) {
                    coverRiv?.let { riv ->
                        blurHelper?.load(itemView.context, riv, coverUrl)
                    }
                }

                playCountTv?.let { pct ->
                    pct.text = DecimalMath.formatCount(it.heatNum)
                }
            }
        }

        /**
         * INVISIBLE keeps the overlay's space, so pages do not shift when the selection moves.
         */
        fun showCoverBg() {
            coverBgV?.visibility = View.VISIBLE
        }

        fun hideCoverBg() {
            coverBgV?.visibility = View.INVISIBLE
        }

    }



}
