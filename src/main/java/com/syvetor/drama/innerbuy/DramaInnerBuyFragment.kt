/*
 * Fragment for an in-app purchase page with three parts: a looping carousel of drama covers, a
 * three-column grid of goods with per-item countdowns, and pay-way rows with a pulsing confirm
 * button. On view creation the presenter is asked for carousel dramas and goods, and its callbacks
 * fill mDramaItemList and mGoodsList and build the adapters. Selecting a goods item sets
 * selectedGoodsConfig and selectedPayType, which the confirm button passes to onConfirmClick, then
 * to presenter.orderWithCommodity, and finally to orderWithCommodityCallback. isPaying and payMode
 * are shared across ordering, the result callback and onResume, and the back path can show a
 * retention dialog once.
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
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.dialog.CoverPageLoadingDialog
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.widget.RoundImageView
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.util.DramaStringUtil
import com.syvetor.drama.util.EdgelessGridSpaceItemDecoration
import com.syvetor.drama.util.UserGroupTestManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmField
import unnamed.AppHelper
import unnamed.BlurCache
import unnamed.DecimalMath
import unnamed.DimenUtils
import unnamed.DramaItem
import unnamed.GoodsEventTracker
import unnamed.InnerBuyView
import unnamed.MainThreadRunner
import unnamed.RouterUtil
import unnamed.SettingsStore
import unnamed.StringDecryptor
import unnamed.ToastUtil
import unnamed.UserInfo2
import unnamed.UserInfo2.MemberInfo.MemberGoods

@Route(path = "/Drama/DramaInnerBuyFragment")
class DramaInnerBuyFragment : AbDramaInnerBuyFragment<DramaInnerBuyPresenter>() ,
    InnerBuyView {

    /**
     * Created in onViewCreated before any data request and cleared in onDestroy; it loads and
     * blurs the covers for both the carousel holders and the background image.
     */
    private var blurHelper: BlurCache? = null//背景高斯模糊处理

    /**
     * Each lazy view lookup runs on first access and caches its result, including null, so these
     * fields must not be read before onViewCreated has given the fragment a view.
     */
    private val backView: View? by lazy { view?.findViewById(R.id.back_view) }
    private val customerServiceView: View? by lazy {
        view?.findViewById(R.id.customer_service_view)
    }
    private val dramaCoverBgIv: ImageView? by lazy {
        view?.findViewById(R.id.drama_cover_bg_iv)
    }

    private val viewPager: ViewPager2? by lazy { view?.findViewById(R.id.view_pager) }
    private val dramaNameTv: TextView? by lazy { view?.findViewById(R.id.drama_name_tv) }
    private val dramaDescTv: TextView? by lazy { view?.findViewById(R.id.drama_desc_tv) }

    private val goodsRecyclerView: RecyclerView? by lazy {
        view?.findViewById(R.id.goods_recycler_view)
    }
    private val payWayOneAlipayCl: ConstraintLayout? by lazy {
        view?.findViewById(R.id.pay_way_one_alipay_cl)
    }
    private val payWayOneWechatCl: ConstraintLayout? by lazy {
        view?.findViewById(R.id.pay_way_one_wechat_cl)
    }
    private val payWayTwoLl: LinearLayout? by lazy {
        view?.findViewById(R.id.pay_way_two_ll)
    }
    private val payWayTwoAlipayCl: ConstraintLayout? by lazy {
        view?.findViewById(R.id.pay_way_two_alipay_cl)
    }
    private val payWayTwoWechatCl: ConstraintLayout? by lazy {
        view?.findViewById(R.id.pay_way_two_wechat_cl)
    }
    private val payWayTwoAlipaySelectV: View? by lazy {
        view?.findViewById(R.id.pay_way_two_alipay_select_v)
    }
    private val payWayTwoWechatSelectV: View? by lazy {
        view?.findViewById(R.id.pay_way_two_wechat_select_v)
    }
    private val confirmTv: TextView? by lazy { view?.findViewById(R.id.confirm_tv) }
    private val protocolTextTv: TextView? by lazy {
        view?.findViewById(R.id.protocol_text_tv)
    }
    private val productDescTv: TextView? by lazy {
        view?.findViewById(R.id.product_desc_tv)
    }

    private val tvZfb1: TextView? by lazy {
        view?.findViewById(R.id.tv_zfb1)
    }
    private val tvZfb2: TextView? by lazy {
        view?.findViewById(R.id.tv_zfb2)
    }
    private val tvWx1: TextView? by lazy {
        view?.findViewById(R.id.tv_wx1)
    }
    private val tvWx2: TextView? by lazy {
        view?.findViewById(R.id.tv_wx2)
    }
    /**
     * Created on the first call to showStayDialog and reused afterwards; the first goods holder's
     * countdown writes expireTime into it only once it exists.
     */
    var stayDialog: DramaInnerBuyStayDialog?= null
    private var paySuccessDialog: DramaPaySuccessDialog? = null//支付成功
    private var isHadShowStayDialog:Boolean = false//是否已经显示过挽留dialog
    private var isPaySuccess:Boolean = false//是否支付成功

    /**
     * A view inside this fragment's layout found by id, not a separately created dialog window, so
     * it is null whenever the view is.
     */
    private val dramaCustomer1Dialog: DramaCustomer1Dialog? by lazy {
        view?.findViewById<DramaCustomer1Dialog>(R.id.drama_customer_dialog)
    }

    /**
     * Set in setUpViewPager; its itemCount bounds the auto-advance and the edge jumps.
     */
    private var viewPagerAdapter: RecyclerView.Adapter<InnerBuyDramaHolder>? = null
    /**
     * The RecyclerView inside the ViewPager2, kept so page holders can be looked up by adapter
     * position to toggle their cover background.
     */
    private var viewPagerRecyclerView: RecyclerView? = null
    /**
     * Timer for the carousel auto-advance; disposed before a new one starts and in onDestroy.
     */
    private var dramaLooper: Disposable? = null
    /**
     * True only while the user is dragging the carousel; read by the auto-advance tick.
     */
    private var isDramaDragging = false
    /**
     * Time of the last drag start; 0 means no drag yet, which the auto-advance check treats as no
     * recent touch.
     */
    private var touchTimeMillis: Long = 0
    /**
     * Updated in onPageSelected, including for the programmatic jumps made at the carousel edges.
     */
    private var dramaCurPosition = 0

    private val mDramaItemList: MutableList<DramaItem> = mutableListOf()

    /**
     * True until the first onPageSelected has run; that first selection looks up its holder after
     * a post.
     */
    private var isInitSelected: Boolean = true
    /**
     * Overwritten by centerPosition in carouselDramasCallback before the pager is set to it.
     */
    private var dramaDefaultSelectedPosition = 1//初始化应该默认展示哪一个剧

    @JvmField
    @Autowired(name = "activity_page_entry")
    var activityPageEntry: String = ""

    private val mGoodsList: MutableList<UserInfo2.MemberInfo.MemberGoods> = mutableListOf()
    private var goodsAdapter: RecyclerView.Adapter<InnerBuyGoodsHolder>? = null
    /**
     * -1 means no goods is selected yet, so the first click has no previous holder to unselect.
     */
    private var mGoodsSelectedPosition: Int = -1

    /**
     * Guards against placing a second order while one is in flight: set by compareAndSet in
     * onConfirmClick and cleared in orderWithCommodityCallback.
     */
    private val isPaying = AtomicBoolean(false)
    /**
     * The goods last selected in the grid; confirm does nothing beyond tracking while it is null.
     */
    private var selectedGoodsConfig: UserInfo2.MemberInfo.MemberGoods? = null
    /**
     * One of the MemberGoods pay type constants once a pay row has been clicked or chosen in
     * checkPayTypeViewShow.
     */
    private var selectedPayType: Int = 0
    /**
     * Pending check posted by onResume; removed before a new order, on the order result and on the
     * next resume, so at most one is queued.
     */
    private var onResumesCheckPayRunnable: Runnable? = null


    /**
     * Text of the loading dialog, which the repeating title task grows and resets.
     */
    private var loadingV2DialogTitleNew = ""
    /**
     * Built on first use with context!!, so it must first be touched while the fragment is
     * attached.
     */
    private val loadingV2Dialog: CoverPageLoadingDialog by lazy {
        CoverPageLoadingDialog(
            context!!, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), false, false
        )
    }
    /**
     * Main-thread handler that runs the loading title animation; hideLoading and onDestroy clear
     * all its callbacks.
     */
    private val loadingV2DialogHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * 1 and 2 are set in onConfirmClick from the chosen pay type; -1 means no order has been
     * attempted, and onConfirmClick places no order while it is still -1.
     */
    private var payMode = -1


    override fun layoutResID(): Int {
        return R.layout.gz_drama_inner_buy_fragment
    }


    /**
     * Wires every click handler, starts both presenter requests and the confirm pulse, and
     * registers the action the embedded customer dialog runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SettingsStore.incrementUsage()

        // Consume clicks on the root view
        view.setOnClickListener { }

        // Sets the navigation bar to the black color resource while this page is shown.
        activity?.let {
            BarUtils.setNavBarColor(it, ContextCompat.getColor(it, R.color.color_000000))
        }
        val s = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + activityPageEntry
        // The page-visit event is deferred until the component coordinator reports idle, keeping
        // it off the first-frame work.
        ComponentManager.instance.componentLifeCoordinator().runOnIdel {
            GoodsEventTracker.trackPageVisit(activityPageEntry)
        }

        tvZfb1?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvZfb2?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvWx1?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvWx2?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        // When the user-group check matches, the first back tap shows the retention dialog instead
        // of closing; after that, or once payment has succeeded, back closes with a failure
        // result.
        backView?.setOnClickListener {
            if (UserGroupTestManager.getInstance().checkGroupMatch() && !isHadShowStayDialog && !isPaySuccess) {
                isHadShowStayDialog = true
                showStayDialog()
            } else {
                onCloseCallback(false)
            }
        }

        customerServiceView?.setOnClickListener {
            RouterUtil.navigateToPage(DramaRouterPath.customerServicePath(), null)
        }

        // The single-row layouts only record the pay type; their one row stays highlighted without
        // a separate selected marker.
        payWayOneAlipayCl?.setOnClickListener {
            selectedPayType = MemberGoods.PAY_TYPE_ALIPAY
        }
        // In the two-row layout, selecting a row sets the pay type and swaps the selected and
        // unselected backgrounds of both markers; checkPayTypeViewShow also triggers these
        // handlers with performClick.
        payWayTwoAlipayCl?.setOnClickListener {
            selectedPayType = MemberGoods.PAY_TYPE_ALIPAY
            payWayTwoAlipaySelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_selected)
            payWayTwoWechatSelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_unselected)
        }

        payWayOneWechatCl?.setOnClickListener {
            selectedPayType = MemberGoods.PAY_TYPE_WECHAT
        }
        payWayTwoWechatCl?.setOnClickListener {
            selectedPayType = MemberGoods.PAY_TYPE_WECHAT
            payWayTwoAlipaySelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_unselected)
            payWayTwoWechatSelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_selected)
        }

        // The click is tracked even when no goods is selected; a memberType 1 goods in an
        // available user group goes through the customer dialog first, and any other goods orders
        // directly.
        confirmTv?.setOnClickListener {
            GoodsEventTracker.trackGoodsAction(activityPageEntry, selectedGoodsConfig)
            selectedGoodsConfig?.let {
                if (it.memberType == 1 && UserGroupTestManager.getInstance().isAvailable()) {
                    dramaCustomer1Dialog?.showItem(selectedGoodsConfig, activityPageEntry)
                } else {
                    onConfirmClick(selectedPayType, selectedGoodsConfig)
                }
            }

        }

        view.findViewById<View>(R.id.customer_service_view).setOnClickListener {
            DramaRouterPath.navigateTo(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }

        // Created before the presenter requests so that carousel binding finds it set.
        blurHelper = BlurCache(8F, 0.8F)
        presenter.requestCarouselDramas()
        presenter.loadGoodsList()
        startConfirmBtnAnimator()

        // The dialog stores a Runnable that reads selectedGoodsConfig and selectedPayType when it
        // runs, not when it is registered, so it orders whatever is selected at that moment.
        activity?.let {
            dramaCustomer1Dialog?.showWithActivity(it, Runnable {
                onConfirmClick(selectedPayType, selectedGoodsConfig)
            })
        }
        SettingsStore.saveLastDate()
    }

    /**
     * The animation is created once and reused; calling again cancels a running animation before
     * restarting it.
     */
    private fun startConfirmBtnAnimator() {
        confirmTv?.let {
            if (it.animation == null) {
                // Scales from 1.0 to 1.05 around the view's center for 300 ms, reversing forever,
                // so one grow-and-shrink cycle takes 600 ms.
                val scaleAnimation = ScaleAnimation(
                    1F, 1.05F, 1.0F, 1.05F, Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F
                )
                it.animation = scaleAnimation
                it.animation.duration = 300
                it.animation.repeatCount = Animation.INFINITE
                it.animation.repeatMode = Animation.REVERSE
            }

            if (it.animation.hasStarted()) {
                it.animation.cancel()
            }

            it.animation.start()
        }
    }

    /**
     * Auto-advances the carousel one page every 3 seconds unless the user is interacting with it.
     */
    private fun startDramaLoop() {
        dramaLooper?.dispose()
        // Ticks start after the first 3000 ms and are delivered on the main thread, so the pager
        // can be changed directly.
        dramaLooper = Observable.interval(3000, 3000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                // A tick is skipped while dragging or within 3000 ms of the last drag start; for
                // example, a drag at t and a tick at t+2000 is skipped, but the tick at t+5000
                // advances.
                if (isDramaDragging || (touchTimeMillis > 0 && System.currentTimeMillis() - touchTimeMillis < 3000)) {
                    val s = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + isDramaDragging +
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                            (System.currentTimeMillis() - touchTimeMillis)
                } else {

                    // Advances only if a next page exists; wrapping away from the ends is left to
                    // the idle handler in the page callback.
                    val nextPosition = dramaCurPosition + 1
                    if (nextPosition < (viewPagerAdapter?.itemCount ?: 0)) {
                        viewPager?.setCurrentItem(nextPosition, true)
                    }
                }
            }
    }

    /**
     * An empty list leaves the carousel untouched; otherwise the list is replaced, the pager
     * rebuilt at centerPosition, and the auto-advance started once idle.
     */
    override fun carouselDramasCallback(dramaItemList: List<DramaItem>, centerPosition: Int) {
        if (dramaItemList.isNotEmpty()) {
            dramaDefaultSelectedPosition = centerPosition
            mDramaItemList.clear()
            mDramaItemList.addAll(dramaItemList)
            setUpViewPager()

            ComponentManager.instance.componentLifeCoordinator().runOnIdel {
                startDramaLoop()
            }
        } else {
            val s = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
    }

    /**
     * Registers the page callback before assigning the adapter and initial page, so the first
     * selection goes through onPageSelected.
     */
    private fun setUpViewPager() {
        viewPager?.run {
            // Keeps one page built on each side of the current one, so the neighbors peeking
            // through the padding are already bound.
            offscreenPageLimit = 1
            (getChildAt(0) as RecyclerView).run {
                // Horizontal padding with clipToPadding off shows parts of the neighboring pages
                // beside the centered one.
                val mPageItemHorPadding = DimenUtils.getPixelSize(R.dimen.gz_dp_85)
                setPadding(mPageItemHorPadding, 0, mPageItemHorPadding, 0)
                clipToPadding = false

                viewPagerRecyclerView = this
            }
            // The transformer is applied to each page as it scrolls.
            setPageTransformer(InnerBuyViewPagerTransformer())
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)

                    // A drag start is recorded so the auto-advance pauses for the next 3 seconds;
                    // any other state ends the dragging flag.
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        isDramaDragging = true
                        touchTimeMillis = System.currentTimeMillis()
                    } else {
                        isDramaDragging = false
                    }

                    val size = viewPagerAdapter?.itemCount ?: 0
                    // After scrolling settles on a list of six or more, a page at either end jumps
                    // without animation. For size 10: 0 goes to 6, 1 to 7, 8 to 2 and 9 to 3, so
                    // the current page is never left on the two outermost pages.
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        if (size >= 6) {
                            if (dramaCurPosition == 0) {
                                setCurrentItem(size - 4, false)
                            } else if (dramaCurPosition == 1) {
                                setCurrentItem(size - 3, false)
                            } else if (dramaCurPosition == size - 2) {
                                setCurrentItem(2, false)
                            } else if (dramaCurPosition == size - 1) {
                                setCurrentItem(3, false)
                            }
                        }
                    }
                }

                // Hides the cover background of the previous page, shows it on the new one, and
                // fills the title, description and blurred background from the selected item.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    val lastPosition: Int = dramaCurPosition
                    dramaCurPosition = position

                    viewPagerRecyclerView?.also { recyclerView ->
                        (recyclerView.findViewHolderForAdapterPosition(lastPosition) as? InnerBuyDramaHolder)?.hideCoverBg()

                        // On the first selection the RecyclerView has not laid out its children
                        // yet, so the holder lookup is posted until after layout; later selections
                        // find it directly.
                        if (isInitSelected) {
                            recyclerView.post {
                                (recyclerView.findViewHolderForAdapterPosition(dramaCurPosition) as? InnerBuyDramaHolder)?.showCoverBg()
                            }
                        } else {
                            (recyclerView.findViewHolderForAdapterPosition(dramaCurPosition) as? InnerBuyDramaHolder)?.showCoverBg()
                        }
                    }


                    // The bounds check protects the list read when a position outside
                    // mDramaItemList arrives.
                    if (dramaCurPosition < mDramaItemList.size) {
                        val item = mDramaItemList[dramaCurPosition]
                        dramaNameTv?.also {
                            it.text = item?.title ?: ""
                        }
                        dramaDescTv?.also {
                            // The description text is taken from the item's coverUrl field.
                            it.text = item?.coverUrl ?: ""
                        }
                        dramaCoverBgIv?.also {
                            // The background blur is requested only for a non-empty dramaCode;
                            // otherwise the previous background stays.
                            if (!TextUtils.isEmpty(item?.dramaCode)) {
                                blurHelper?.display(it, item!!.dramaCode!!)
                            }
                        }
                    }

                    if (isInitSelected) {
                        isInitSelected = false
                    }
                }
            })

            // The adapter reads mDramaItemList directly, so the list must not change without a
            // matching notify or pager rebuild.
            viewPagerAdapter = object : RecyclerView.Adapter<InnerBuyDramaHolder>() {
                override fun onCreateViewHolder(
                    parent: ViewGroup, viewType: Int
                ): InnerBuyDramaHolder {
                    return InnerBuyDramaHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.gz_drama_inner_buy_drama_holder, parent, false
                        )
                    )
                }

                // A position past the list binds null, which leaves the holder's views as they
                // were.
                override fun onBindViewHolder(holder: InnerBuyDramaHolder, position: Int) {
                    holder.onBind(
                        if (position < mDramaItemList.size) {
                            mDramaItemList[position]
                        } else {
                            null
                        }
                    )
                }

                override fun getItemCount(): Int {
                    return mDramaItemList.size
                }
            }

            adapter = viewPagerAdapter
            // Jumps without animation to the presenter's center position, which triggers the first
            // onPageSelected.
            setCurrentItem(dramaDefaultSelectedPosition, false)
        }
    }

    /**
     * Inner class so that onBind can use the fragment's blurHelper.
     */
    inner class InnerBuyDramaHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val playCountTv: TextView? by lazy { itemView.findViewById(R.id.play_count_tv) }

        private val coverRiv: RoundImageView? by lazy {
            itemView.findViewById(R.id.cover_riv)
        }

        private val coverBgV: View? by lazy {
            itemView.findViewById(R.id.cover_bg_v)
        }

        /**
         * Loads the cover through blurHelper only when dramaCode is non-empty, and always sets the
         * formatted play count for a non-null item.
         */
        fun onBind(item: DramaItem?) {
            item?.run {
                if (!TextUtils.isEmpty(dramaCode)) {
                    coverRiv?.also {
                        blurHelper?.load(itemView.context, it, dramaCode!!)
                    }
                }
                playCountTv?.text = DecimalMath.formatCount(heatNum)
            }
        }

        fun showCoverBg() {
            coverBgV?.run {
                visibility = View.VISIBLE
            }
        }

        fun hideCoverBg() {
            coverBgV?.run {
                visibility = View.INVISIBLE
            }
        }
    }

    /**
     * An empty list keeps the previous grid; otherwise the grid is rebuilt and the first item is
     * clicked once laid out, so something is always selected.
     */
    override fun goodsListCallback(goodsList: List<UserInfo2.MemberInfo.MemberGoods>) {
        if (goodsList.isNotEmpty()) {
            mGoodsList.clear()
            mGoodsList.addAll(goodsList)
            setUpGoodsRecyclerView()
            // The holder for position 0 exists only after layout, hence the post; performClick
            // runs the listener set in onBindViewHolder.
            goodsRecyclerView?.post {
                (goodsRecyclerView?.findViewHolderForAdapterPosition(0) as? InnerBuyGoodsHolder)?.itemView?.performClick()
            }
        }
    }

    /**
     * Lays the goods out in a fixed three-column grid with 12 dp spacing between cells.
     */
    private fun setUpGoodsRecyclerView() {
        goodsRecyclerView?.run {
            val recyclerView = this
            // Vertical scrolling is turned off, so the grid is expected to show every goods item
            // inside the page.
            recyclerView.layoutManager = object : GridLayoutManager(this.context, 3) {
                override fun canScrollVertically(): Boolean = false
            }
            recyclerView.addItemDecoration(
                EdgelessGridSpaceItemDecoration(
                    3, DimenUtils.getPixelSize(R.dimen.gz_dp_12), DimenUtils.getPixelSize(R.dimen.gz_dp_12)
                )
            )

            goodsAdapter = object : RecyclerView.Adapter<InnerBuyGoodsHolder>() {
                override fun onCreateViewHolder(
                    parent: ViewGroup, viewType: Int
                ): InnerBuyGoodsHolder {
                    return InnerBuyGoodsHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.gz_drama_inner_buy_goods_holder, parent, false
                        )
                    )
                }

                override fun getItemCount(): Int {
                    return mGoodsList.size
                }

                override fun onBindViewHolder(holder: InnerBuyGoodsHolder, position: Int) {
                    // The listener is set on every bind; it captures the bind position for the
                    // data but records bindingAdapterPosition as the new selection.
                    holder.itemView.setOnClickListener {
                        holder.setSelected(true)
                        goodsSelectedCallback(mGoodsList[position])
                        val s =
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + mGoodsSelectedPosition
                        // Only a different, previously selected cell is unselected; clicking the
                        // same cell again keeps it selected.
                        if (mGoodsSelectedPosition >= 0 && mGoodsSelectedPosition != position) {
                            (recyclerView.findViewHolderForAdapterPosition(mGoodsSelectedPosition) as? InnerBuyGoodsHolder)?.setSelected(
                                false
                            )
                        }
                        mGoodsSelectedPosition = holder.bindingAdapterPosition
                    }

                    holder.onBind(mGoodsList[position])

                    // Only the first cell's countdown feeds the retention dialog, and only in the
                    // matching user group.
                    if (UserGroupTestManager.getInstance().checkGroupMatch() && position == 0) {
                        holder.setExpireTimeCallback { expireTime ->
                            stayDialog?.expireTime = expireTime
                        }
                    }
                }

                // Countdowns run only while a cell is on screen: attach starts or refreshes the
                // timer, and detach stops it.
                override fun onViewAttachedToWindow(holder: InnerBuyGoodsHolder) {
                    super.onViewAttachedToWindow(holder)

                    holder.onViewAttachedToWindow()
                }

                override fun onViewDetachedFromWindow(holder: InnerBuyGoodsHolder) {
                    super.onViewDetachedFromWindow(holder)

                    holder.onViewDetachedFromWindow()
                }
            }
            recyclerView.adapter = goodsAdapter
        }
    }

    /**
     * Static holder; its countdown depends only on the bound goods and SettingsStore.
     */
    class InnerBuyGoodsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Interval subscription for the countdown; replaced in startTimber and disposed by
         * stopTimber or when the time runs out.
         */
        private var timberDisposable: Disposable? = null;

        private val goodsPriceSignTv: TextView? by lazy { itemView.findViewById(R.id.goods_price_sign_tv) }
        private val goodsTagTv: TextView? by lazy { itemView.findViewById(R.id.goods_tag_tv) }
        private val itemBgCl: ConstraintLayout? by lazy { itemView.findViewById(R.id.item_bg_cl) }
        private val goodsNameTv: TextView? by lazy { itemView.findViewById(R.id.goods_name_tv) }
        private val goodsPriceTv: TextView? by lazy { itemView.findViewById(R.id.goods_price_tv) }
        private val goodsOriginPriceTv: TextView? by lazy {
            itemView.findViewById(R.id.goods_origin_price_tv)
        }

        private val originPriceSelectedColor = Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        private val originPriceUnSelectedColor = Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        private var mBean: UserInfo2.MemberInfo.MemberGoods? = null

        /**
         * Receives each countdown string and the final expiry text, and only when the user-group
         * check matches.
         */
        private var expireTimeCallback: ((String) -> Unit) ?= null

        @SuppressLint("UseCompatLoadingForDrawables")
        fun onBind(mBean: UserInfo2.MemberInfo.MemberGoods) {
            goodsPriceSignTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            this.mBean = mBean

            // A hot drawable is shown at the left of the tag only when remark equals a fixed
            // string; any other value clears the drawable.
            if (TextUtils.equals(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), mBean.remark)) {
                goodsTagTv?.setCompoundDrawablesWithIntrinsicBounds(
                    itemView.context.getDrawable(R.drawable.drama_inner_buy_hot), null, null, null
                )
            } else {
                goodsTagTv?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }

            // An empty tips value hides the tag completely, including any drawable set above.
            if (TextUtils.isEmpty(mBean.tips)) {
                goodsTagTv?.visibility = View.GONE
            } else {
                goodsTagTv?.text = mBean.tips
                goodsTagTv?.visibility = View.VISIBLE
            }

            // showCommodityName takes priority and falls back to commodityName when empty.
            goodsNameTv?.text = if (TextUtils.isEmpty(mBean.showCommodityName)) {
                mBean.commodityName
            } else {
                mBean.showCommodityName
            }
            // firstPrice takes priority over unitPrice, and the price becomes an empty string when
            // the chosen value is null.
            goodsPriceTv?.text = if (TextUtils.isEmpty(mBean.firstPrice)) {
                mBean.unitPrice
            } else {
                mBean.firstPrice
            } ?: ""
        }

        //检查是否需要开启计时
        private fun checkExpireTimber() {
            // A null expireTime counts as 0 and therefore as already expired, showing the static
            // original price instead of a countdown.
            if ((mBean?.expireTime ?: 0) <= System.currentTimeMillis()) {
                //需要停止计时
                stopTimber()

                if (TextUtils.isEmpty(mBean?.originalPrice)) {
                    // Without an original price the strike-through is cleared and a fixed text is
                    // shown; with one, the price is struck through after a fixed prefix.
                    goodsOriginPriceTv?.paint?.flags = 0
                    goodsOriginPriceTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                } else {
                    goodsOriginPriceTv?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    goodsOriginPriceTv?.text =
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + mBean!!.originalPrice
                }
            } else {
                //开启计时
                startTimber(mBean?.expireTime ?: 0)
            }
        }

        //检查是否需要开启计时
        private fun checkExpireTimber2() {
            // In the matching group only memberType 1 goods count down, to the end time kept in
            // SettingsStore rather than to the goods' own expireTime.
            if (mBean != null && mBean!!.memberType == 1) {
                var endTime = SettingsStore.getExpiryTime()
                // Restart the countdown once ten minutes or less remain
                if ((endTime - System.currentTimeMillis()) <= 10*60*1000) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    SettingsStore.resetExpiry()
                    endTime = SettingsStore.getExpiryTime()
                }

                // The end time here is at least ten minutes ahead when the timer starts, so the
                // countdown is visible on every attach.
                startTimber(endTime)
            } else {
                //需要停止计时
                stopTimber()

                if (TextUtils.isEmpty(mBean?.originalPrice)) {
                    goodsOriginPriceTv?.paint?.flags = 0
                    goodsOriginPriceTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                } else {
                    goodsOriginPriceTv?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    goodsOriginPriceTv?.text =
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + mBean!!.originalPrice
                }
            }
        }

        @SuppressLint("")
        private fun startTimber(expireTime: Long) {
            var days: Long = 0
            var hours: Long = 0
            var minutes: Long = 0
            var seconds: Long = 0
            // Observable.interval waits one full period before the first tick, so the line keeps
            // its previous text for the first second.
            timberDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Remaining time is recomputed from the clock on every tick, so a delayed tick
                    // never drifts.
                    val leftTime = expireTime - System.currentTimeMillis()
                    if (leftTime > 0) {
                        days = (leftTime / (1000 * 60 * 60 * 24))
                        hours =
                            (leftTime / (1000 * 60 * 60) - days * 24)
                        minutes =
                            ((leftTime / (1000 * 60)) - days * 24 * 60 - hours * 60)
                        seconds =
                            ((leftTime / 1000) - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60)

                        // Shows hours, minutes and seconds, each padded to two digits; for
                        // example, 3725000 ms left gives 0 days, 1 hour, 2 minutes, 5 seconds and
                        // the text "01:02:05".
                        val timberStr = (if (hours < 10) "0$hours" else "$hours") + ":" +
                                (if (minutes < 10) "0$minutes" else "$minutes") + ":" +
                                (if (seconds < 10) "0$seconds" else "$seconds")
                        goodsOriginPriceTv?.paint?.flags = 0
                        goodsOriginPriceTv?.text = timberStr

                        // The same string is pushed to the registered callback so the retention
                        // dialog shows a matching countdown.
                        if (UserGroupTestManager.getInstance().checkGroupMatch()) {
                            expireTimeCallback?.invoke(timberStr)
                        }
                    } else {
                        // At zero the line switches to a fixed text, the callback gets that text
                        // too, and the subscription disposes itself.
                        goodsOriginPriceTv?.paint?.flags = 0
                        goodsOriginPriceTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

                        if (UserGroupTestManager.getInstance().checkGroupMatch()) {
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
         * The user-group check decides whether the countdown follows the stored end time or the
         * goods' own expiry.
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
         * Selected state changes both the cell background and the original-price color.
         */
        fun setSelected(select: Boolean) {
            if (select) {
                itemBgCl?.setBackgroundResource(R.drawable.drama_inner_buy_goods_selected_bg)
                goodsOriginPriceTv?.setTextColor(originPriceSelectedColor)
            } else {
                itemBgCl?.setBackgroundResource(R.drawable.drama_inner_buy_goods_unselected_bg)
                goodsOriginPriceTv?.setTextColor(originPriceUnSelectedColor)
            }
        }

        fun setExpireTimeCallback(callback: ((String) -> Unit)?) {
            expireTimeCallback = callback
        }

        fun getExpireTimeCallback(): ((String) -> Unit)? {
            return expireTimeCallback
        }
    }

    /**
     * Makes the goods the current selection and updates the pay rows, the confirm button price,
     * the protocol links and the description for it.
     */
    fun goodsSelectedCallback(selectedGoodsConfig: UserInfo2.MemberInfo.MemberGoods) {
        this.selectedGoodsConfig = selectedGoodsConfig
        checkPayTypeViewShow(selectedGoodsConfig)

        // Same price choice as the goods cell: firstPrice if non-empty, otherwise unitPrice, and
        // empty if both are null.
        val currentPrice = if (TextUtils.isEmpty(selectedGoodsConfig.firstPrice)) {
            selectedGoodsConfig.unitPrice
        } else {
            selectedGoodsConfig.firstPrice
        } ?: ""
        confirmTv?.text = "${currentPrice}" + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        // memberType 1 goods use the two-link protocol text, hidden in the available user group;
        // other goods always show the single-link text.
        if (selectedGoodsConfig.memberType == 1) {
            if (UserGroupTestManager.getInstance().isAvailable()) {
                protocolTextTv?.visibility = View.GONE
            } else {
                protocolTextTv?.visibility = View.VISIBLE
            }
            protocolTextTv?.run {
                text = DramaStringUtil.createDualLinkText()
                // LinkMovementMethod makes the clickable spans respond to taps, and a transparent
                // highlight removes the tap background.
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = Color.TRANSPARENT
            }
        } else {
            protocolTextTv?.visibility = View.VISIBLE
            protocolTextTv?.run {
                text = DramaStringUtil.createSingleLinkText()
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = Color.TRANSPARENT
            }
        }

        // The description row appears only when subDesc is non-empty.
        if (!TextUtils.isEmpty(selectedGoodsConfig.subDesc)) {
            productDescTv?.text = selectedGoodsConfig.subDesc
            productDescTv?.visibility = View.VISIBLE
        } else {
            productDescTv?.visibility = View.GONE
        }

        // Selection tracking is deferred to idle, like the page-visit event.
        ComponentManager.instance.componentLifeCoordinator().runOnIdel {
            GoodsEventTracker.trackGoodsView(activityPageEntry, selectedGoodsConfig)
        }
    }

    /**
     * Chooses the pay row layout for the goods and selects a pay row through performClick, so the
     * click handlers update selectedPayType and the markers. Goods supporting neither type leave
     * the rows and selectedPayType as they were.
     */
    private fun checkPayTypeViewShow(goods: UserInfo2.MemberInfo.MemberGoods) {
        if (goods.isPayTypeTwoSupported() && goods.isPayTypeOneSupported()) {//显示支付类型2
            payWayOneAlipayCl?.visibility = View.GONE
            payWayOneWechatCl?.visibility = View.GONE
            payWayTwoLl?.visibility = View.VISIBLE

            // selectedGoodsConfig was just set to these goods by goodsSelectedCallback, so its
            // default pay type is the one applied.
            if (null != selectedGoodsConfig) {
                if (selectedGoodsConfig!!.defaultPayType != 0) {
                    selectedPayType = selectedGoodsConfig!!.resolvePayType()
                    // A default of PAY_TYPE_WECHAT falls back to PAY_TYPE_ALIPAY when
                    // AppHelper.isOverlayAllowed is false and the goods lists PAY_TYPE_ALIPAY,
                    // matching the check that blocks that type in onConfirmClick.
                    if (selectedPayType == MemberGoods.PAY_TYPE_WECHAT && !AppHelper.isOverlayAllowed(
                            context
                        ) && selectedGoodsConfig!!.payTypes
                            .contains(MemberGoods.PAY_TYPE_ALIPAY)
                    ) {
                        selectedPayType = MemberGoods.PAY_TYPE_ALIPAY
                    }
                }
            }
            // Any value other than the two known types, including a leftover value from earlier
            // goods, becomes PAY_TYPE_WECHAT.
            if (selectedPayType != MemberGoods.PAY_TYPE_ALIPAY && selectedPayType != MemberGoods.PAY_TYPE_WECHAT) {
                selectedPayType = MemberGoods.PAY_TYPE_WECHAT
            }

            if (selectedPayType == MemberGoods.PAY_TYPE_WECHAT) {
                payWayTwoWechatCl?.performClick()
            } else {
                payWayTwoAlipayCl?.performClick()
            }

        } else if (goods.isPayTypeTwoSupported()) {//显示支付类型1(只显示支付宝)
            // Only isPayTypeTwoSupported: the single alipay row is shown and clicked so
            // selectedPayType becomes PAY_TYPE_ALIPAY.
            payWayOneAlipayCl?.visibility = View.VISIBLE
            payWayOneAlipayCl?.performClick()
            payWayOneWechatCl?.visibility = View.GONE
            payWayTwoLl?.visibility = View.GONE
        } else if (goods.isPayTypeOneSupported()) {
            payWayOneAlipayCl?.visibility = View.GONE//只显示微信了,就不显示这个了,直接显示微信单独的一行高亮
            payWayOneWechatCl?.visibility = View.VISIBLE
            payWayOneWechatCl?.performClick()
            payWayTwoLl?.visibility = View.GONE
        }

    }

    /**
     * Places an order for the goods with the given pay type, at most one at a time.
     */
    private fun onConfirmClick(payType: Int, bean: UserInfo2.MemberInfo.MemberGoods?) {
        // A pending resume check from an earlier attempt is cancelled first so it cannot fire
        // during the new order.
        onResumesCheckPayRunnable?.also {
            MainThreadRunner.remove(it)
        }

        // PAY_TYPE_WECHAT needs AppHelper.isOverlayAllowed; without it a toast is shown and no
        // order starts.
        if (payType == MemberGoods.PAY_TYPE_WECHAT && !AppHelper.isOverlayAllowed(context)) {
            ToastUtil.show(context, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            return
        }

        // A detached fragment or null goods ends the call silently.
        val activity = this.activity ?: return
        val commodity = bean ?: return

        // PAY_TYPE_ALIPAY maps to payMode 2 and PAY_TYPE_WECHAT to 1; any other type keeps the
        // previous payMode.
        if (payType == MemberGoods.PAY_TYPE_ALIPAY) {
            payMode = 2
        } else if (payType == MemberGoods.PAY_TYPE_WECHAT) {
            payMode = 1
        }
        // compareAndSet lets only the first of several quick taps through; later taps fail until
        // orderWithCommodityCallback resets the flag.
        if (payMode != -1 && isPaying.compareAndSet(false, true)) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            var goodsId = commodity.commodityId
            presenter.orderWithCommodity(activity, goodsId, payMode)
            showLoading()
        }
    }

    /**
     * Handles the presenter's order result: ends loading and the pending resume check, reports the
     * outcome, unlocks ordering and tracks the result message.
     */
    override fun orderWithCommodityCallback(success: Boolean, value: String?) {
        onResumesCheckPayRunnable?.also {
            MainThreadRunner.remove(it)
        }
        val s = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        hideLoading()

        // Success marks the page paid, which also stops the retention dialog from showing again,
        // and replaces it with the pay success dialog.
        val resultMsg = if (success) {
            isPaySuccess = true
            hideStayDialog()
            showPaySuccessDialog()
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            // Failure shows the server message if present, otherwise a fixed message; the shown
            // text is also what gets tracked.
            if (TextUtils.isEmpty(value)) {
                ToastUtil.show(context, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            } else {
                ToastUtil.show(context, value)
                value ?: ""
            }
        }

        // Reset after the result so the user can try again after a failure.
        isPaying.set(false)

        GoodsEventTracker.trackGoodsOrder(activityPageEntry, selectedGoodsConfig, resultMsg)
    }

    private fun showLoading() {
        showLoadingWithAni()
    }

    /**
     * Removing every handler callback stops the title loop before the dialog is dismissed, so the
     * loop cannot reopen it.
     */
    private fun hideLoading() {
        loadingV2DialogHandler.removeCallbacksAndMessages(null)
        loadingV2Dialog.dismiss()
    }

    /**
     * Sets the starting title, shows it and starts the repeating title task; any exception thrown
     * while doing so is caught and ignored.
     */
    private fun showLoadingWithAni() {
        try {

            loadingV2DialogTitleNew = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            loadingV2Dialog.showDesc(loadingV2DialogTitleNew)

            loadingV2DialogTitle()
        } catch (e: Exception) {
        }

    }

    /**
     * Every 300 ms (50 * 6) appends a dot to the title, resets it once it contains a fixed marker,
     * calls show again and reschedules itself until hideLoading or onDestroy clears the handler.
     */
    private fun loadingV2DialogTitle() {
        loadingV2DialogHandler.postDelayed({
            if (loadingV2DialogTitleNew.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))) {
                loadingV2DialogTitleNew = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            } else {
                loadingV2DialogTitleNew = "$loadingV2DialogTitleNew."
            }
            loadingV2Dialog.showDesc(loadingV2DialogTitleNew)
            loadingV2Dialog.show()
            loadingV2DialogTitle()
        }, 50 * 6L)
    }

    /**
     * The presenter gets the fragment both as its view in the constructor and through
     * attachFragment.
     */
    override fun newBasePresenter(): DramaInnerBuyPresenter {
        val inst = DramaInnerBuyPresenter(this)
        inst.attachFragment(this)
        return inst
    }

    /**
     * Tracks the close event, then reports the result to the callback held by the base class;
     * nothing is reported when that callback is null.
     */
    private fun onCloseCallback(isSuccess: Boolean) {
        GoodsEventTracker.trackPageOpen(activityPageEntry)
        mInnerBuyCallback?.onInnerBuyResult(this, isSuccess)
    }

    /**
     * Dismisses the embedded customer dialog first if it reports doing so; otherwise follows the
     * same retention-or-close rule as the back view. Every path returns true, so back is always
     * consumed here.
     */
    override fun onBackPressed(): Boolean {
        dramaCustomer1Dialog?.run {
            if (this.dismissAnimated()) {
                return true
            }
        }

        if (UserGroupTestManager.getInstance().checkGroupMatch() && !isHadShowStayDialog && !isPaySuccess){
            isHadShowStayDialog = true
            showStayDialog()
            return true
        } else {
            onCloseCallback(false)
        }


        return true
    }

    /**
     * Releases the blur cache, the pulse animation, the carousel timer, the loading title loop and
     * the pay success dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        blurHelper?.clear()
        confirmTv?.clearAnimation()
        dramaLooper?.dispose()

        loadingV2DialogHandler.removeCallbacksAndMessages(null)
        paySuccessDialog?.dismiss()
        paySuccessDialog = null
    }

    /**
     * Builds the retention dialog on first use and shows it; if the fragment is detached on that
     * first call, nothing is shown.
     */
    private fun showStayDialog() {
        if (stayDialog == null) {
            if (activity != null) {
                stayDialog = DramaInnerBuyStayDialog(requireActivity())
                // The dialog offers the first memberType 1 goods, falling back to the first goods
                // in the list; with an empty list no price is set and the pay button does nothing.
                var selected:UserInfo2.MemberInfo.MemberGoods? = null
                for (item in mGoodsList) {
                    if (item.memberType == 1) {
                        selected = item
                        break
                    }
                }
                if (selected == null && mGoodsList.isNotEmpty()) {
                    selected = mGoodsList[0]
                }
                selected?.run {
                    stayDialog?.openNowPrice = (if (TextUtils.isEmpty(this.firstPrice)) this.unitPrice else this.firstPrice) ?: ""
                }

                // The dialog's pay button always orders with PAY_TYPE_ALIPAY, whatever pay row is
                // selected on the page.
                stayDialog?.onPayCallback = Runnable {
                    GoodsEventTracker.trackPopupButtonClick(
                        activityPageEntry,
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    )
                    selected?.run {
                        onConfirmClick(MemberGoods.PAY_TYPE_ALIPAY, this)
                    }
                }
                // Leaving from the dialog closes the page with a failure result; closing the
                // dialog only tracks the click and keeps the page open.
                stayDialog?.onLeaveCallback = Runnable {
                    GoodsEventTracker.trackPopupButtonClick(
                        activityPageEntry,
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    )
                    onCloseCallback(false)
                }
                stayDialog?.onCloseCallback = Runnable {
                    GoodsEventTracker.trackPopupButtonClick(
                        activityPageEntry,
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    )
                }
                stayDialog?.onShowCallback = Runnable {
                    GoodsEventTracker.trackPopupShow(
                        activityPageEntry,
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    )
                }
            }
        }
        // Reached on later calls as well, reshowing the dialog that was already built.
        stayDialog?.show()
    }

    private fun hideStayDialog() {
        stayDialog?.run {
            dismiss()
        }
    }

    /**
     * Built once; its close action reports a successful result to the page callback.
     */
    private fun showPaySuccessDialog() {
        if (paySuccessDialog == null) {
            if (activity != null) {
                paySuccessDialog = DramaPaySuccessDialog(requireActivity())
                paySuccessDialog?.closeRunnable = Runnable {
                    onCloseCallback(true)
                }
            }
        }
        paySuccessDialog?.show()
    }

    /**
     * Only for payMode 1: if an order is still pending on return, a member refresh runs after 2
     * seconds unless the order result has arrived by then.
     */
    override fun onResume() {
        super.onResume()
        if (payMode == 1) {
            onResumesCheckPayRunnable?.run {
                MainThreadRunner.remove(this)
            }

            // Any earlier check was removed just above, so repeated resumes queue only one check.
            if (isPaying.get()) {
                onResumesCheckPayRunnable = Runnable {
                    if (isPaying.get()) {
                        presenter.startRefreshMemberUserTimber("")
                    }
                }
                MainThreadRunner.postDelayed(onResumesCheckPayRunnable!!, 2 * 1000L)
            }
        }
    }


    /**
     * Declares a close notification carrying the fragment instance and whether the purchase
     * succeeded.
     */
    interface InnerBuyCallback {
        fun onInnerBuyClosed(inst: Fragment, isSuccess: Boolean)
    }
}
