/*
 * Drives a home screen that shows the user's balance and level, a horizontal row of recently
 * watched dramas, and a tabbed pager of drama categories, with pull-to-refresh and a search entry.
 * When the view is created it registers with EventBus, wires the clicks, shows a loading view and
 * asks the presenter for the user mode and the category list. Each onResume asks for balance,
 * history, user info and level. The presenter answers through the DramaHomeCallback methods, which
 * fill the shared lists, rebuild the tabs and pager, and end a running refresh through
 * checkRefresh. Holders in the recent row are tracked in pageItemViewHolder, so scroll-stop and
 * resume events reach each holder in use.
 */
package com.syvetor.drama.home

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.widget.SpaceItemDecoration
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.search.DramaSearchActivity
import com.syvetor.drama.util.DramaUtil
import com.syvetor.drama.web.DramaCommonWebView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppChannelChecker
import unnamed.BalanceRefreshEvent
import unnamed.Drama
import unnamed.DramaHomeCallback
import unnamed.DramaItem
import unnamed.DramaTrackUtils
import unnamed.DimenUtils
import com.bumptech.glide.Glide
import unnamed.LoadingView
import unnamed.MediaLoader
import unnamed.SensorsEventTracker
import unnamed.StringDecryptor
import unnamed.UserInfo2

class DramaHomeFragment : BasePresenterFragment<DramaHomePresenter>(), DramaHomeCallback, LoadingView {
    private val TAG: String = StringDecryptor.decrypt(
        byteArrayOf(),byteArrayOf())
    /**
     * Set when a pull-to-refresh starts. The next data callback that calls checkRefresh clears it
     * and finishes the header, so the refresh ends as soon as any such callback arrives.
     */
    private var isRefresh = false
    /**
     * Each of these view getters runs findViewById on every access and returns null whenever the
     * fragment has no view. Callers therefore use safe calls, and no view reference outlives a
     * view recreation.
     */
    private val refreshLayout: SmartRefreshLayout?
        get() = view?.findViewById(R.id.refresh_layout)
    private val searchLl: LinearLayout?
        get() = view?.findViewById(R.id.search_ll)
    private val searchTv: TextView?
        get() = view?.findViewById(R.id.search_tv)
    private val amountTv: TextView?
        get() = view?.findViewById(R.id.amount_tv)
    private val recentWatchTitleTv: TextView?
        get() = view?.findViewById(R.id.recent_watch_title_tv)
    private val recentWatchRecyclerView: RecyclerView?
        get() = view?.findViewById(R.id.recent_watch_recycler_view)
    private val dramaViewPager: ViewPager2?
        get() = view?.findViewById(R.id.drama_view_pager)
    private val tabLayout: TabLayout?
        get() = view?.findViewById(R.id.drama_tab_layout)
    private val withdrawTv: TextView?
        get() = view?.findViewById(R.id.withdraw_tv)
    private val pageLoadingView: View?
        get() = view?.findViewById(R.id.page_loading)
    private val userLevelCl: ViewGroup?
        get() = view?.findViewById(R.id.user_level_cl)
    private val userHeadIv: ImageView?
        get() = view?.findViewById(R.id.user_head_iv)
    private val userLevelNumTv: TextView?
        get() = view?.findViewById(R.id.user_level_num_tv)
    private val userLevelTextTv: TextView?
        get() = view?.findViewById(R.id.user_level_text_tv)
    private val myPocketTextTv: TextView?
        get() = view?.findViewById(R.id.my_pocket_text_tv)
    private val amountUnitTv: TextView?
        get() = view?.findViewById(R.id.amount_unit_tv)
    /**
     * Backing list of the recent-watch adapter. It is changed in place, so the adapter and its
     * notify calls always refer to the same instance.
     */
    private val recentWatchList = ArrayList<DramaItem>()
    private var recentWatchAdapter: RecyclerView.Adapter<RecentWatchHolder>? = null
    /**
     * Category list shared by reference with the detail fragments through getCacheFragment. The
     * pager adapter and the tab mediator also read it for page counts and names.
     */
    private val dramaListByHeatList = ArrayList<Drama>()
    /**
     * Detail fragments keyed by pager position, looked up by getCacheFragment.
     */
    private var fragments = HashMap<Int, DramaHomeDetailFragment>()
    /**
     * Tab widths in pixels used by the tab mediator: dp80 for the first tab, dp49 for the last and
     * dp69 for the others.
     */
    private val dp80 = DimenUtils.getPixelSize(R.dimen.gz_dp_80)
    private val dp69 = DimenUtils.getPixelSize(R.dimen.gz_dp_69)
    private val dp49 = DimenUtils.getPixelSize(R.dimen.gz_dp_49)

    /**
     * Called at the top of the data callbacks; it does nothing unless a pull-to-refresh is
     * pending.
     */
    private fun checkRefresh() {
        if (isRefresh) {
            refreshLayout?.finishRefresh()
            isRefresh = false
        }
    }

    /**
     * 首页内容
     */
    private fun getCacheFragment(position: Int): Fragment {
        // Returns the fragment stored for this position when there is one. Otherwise it builds one
        // titled with the category name and hands it the shared category list, so position must be
        // below dramaListByHeatList.size.
        var fragment = fragments[position]
        if (fragment == null) {
            fragment = DramaHomeDetailFragment.newInstance(dramaListByHeatList[position].name)
            fragment.dramaList = dramaListByHeatList
        }
        return fragment
    }

    /**
     * 最近播放
     */
    private fun initRecentWatchRecyclerView() {
        // Skipped entirely when the recycler view is absent. Otherwise it sets a horizontal
        // layout, an adapter over recentWatchList, a scroll listener and item spacing.
        recentWatchRecyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL,false)
            recentWatchAdapter = object : RecyclerView.Adapter<RecentWatchHolder>() {
                override fun getItemCount(): Int = recentWatchList.size

                override fun onBindViewHolder(holder: RecentWatchHolder, position: Int) {
                    holder.onBind(recentWatchList[position], position)
                    // Removing before adding keeps each holder in pageItemViewHolder only once and
                    // moves it to the end when it is rebound.
                    pageItemViewHolder.remove(holder)
                    pageItemViewHolder.add(holder)
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentWatchHolder {
                    val holder = RecentWatchHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.gz_drama_holder_recent_watch, parent, false))
                    // Holders are registered at creation and given their recycler view;
                    // onViewRecycled removes them again, so the list follows the holders currently
                    // in use.
                    pageItemViewHolder.add(holder)
                    holder.recyclerView = it
                    return holder
                }

                override fun onViewRecycled(holder: RecentWatchHolder) {
                    super.onViewRecycled(holder)
                    pageItemViewHolder.remove(holder)
                }
            }
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Fires onScrollStop once per transition into idle. The stored state starts at
                    // NO_POSITION, which differs from SCROLL_STATE_IDLE, so the first idle report
                    // also triggers it; a repeated idle report does not.
                    if(newState == RecyclerView.SCROLL_STATE_IDLE && recyclerViewOnScrollStateChangedLastState != RecyclerView.SCROLL_STATE_IDLE){
                        pageItemViewHolder.forEach {
                            it.onScrollStop()
                        }
                    }
                    recyclerViewOnScrollStateChangedLastState = newState
                }
            })
            it.adapter = recentWatchAdapter
            it.setHasFixedSize(true)
            it.addItemDecoration(
                SpaceItemDecoration(
                    DimenUtils.getPixelSize(R.dimen.gz_dp_8), DimenUtils.getPixelSize(R.dimen.gz_dp_12),
                    DimenUtils.getPixelSize(R.dimen.gz_dp_8)))
        }
    }

    /**
     * Builds the tabs and the category pager from dramaListByHeatList. It runs on every category
     * callback, including the one that follows each refresh.
     */
    private fun initTabLayout() {
        tabLayout?.let { tabLayout ->
            for (i in 0 until dramaListByHeatList.size) {
                val tab = tabLayout.newTab()
                tab.view.setOnLongClickListener {
                    true
                }
                tab.view.setOnClickListener {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
                tabLayout.addTab(tab)
            }
        }
        dramaViewPager?.let {
            // Keeps one page on each side of the visible page alive.
            it.offscreenPageLimit = 1

            // The FragmentStateAdapter is bound to this fragment, creates its pages through
            // getCacheFragment and takes its item count from the shared list.
            it.adapter = object : FragmentStateAdapter(this) {

                override fun createFragment(position: Int): Fragment {
                    return getCacheFragment(position)
                }

                override fun getItemCount(): Int {
                    return dramaListByHeatList.size
                }
            }
        }

        if (tabLayout != null && dramaViewPager != null) {
            // The mediator sets each tab's text to its category name and inflates the custom tab
            // layout, and the position checks pick alignment, width and divider. With three
            // categories, position 0 is left-aligned at dp80, position 1 is centred at dp69, and
            // position 2 is right-aligned at dp49 with its line hidden. With a single category,
            // the first branch wins.
            TabLayoutMediator(tabLayout!!, dramaViewPager!!) { tab, position ->
                tab.text = dramaListByHeatList[position].name
                tab.setCustomView(R.layout.gz_drama_home_tab)

                tab.customView?.let {
                    val layout = it.findViewById<RelativeLayout>(R.id.tab_content)
                    val line = it.findViewById<View>(R.id.line)
                    if (position == 0) {
                        (layout.layoutParams as FrameLayout.LayoutParams).gravity = (Gravity.LEFT or Gravity.CENTER_VERTICAL)
                        it.layoutParams.width = dp80
                        line.visibility = View.VISIBLE
                    } else if (position == (dramaListByHeatList.size - 1)) {
                        (layout.layoutParams as FrameLayout.LayoutParams).gravity = (Gravity.RIGHT or Gravity.CENTER_VERTICAL)
                        it.layoutParams.width = dp49
                        line.visibility = View.INVISIBLE
                    } else {
                        (layout.layoutParams as FrameLayout.LayoutParams).gravity = (Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
                        it.layoutParams.width = dp69
                        line.visibility = View.VISIBLE
                    }
                    // Needed because only the layout params were changed, and assigning their
                    // width does not by itself trigger a new layout pass.
                    it.requestLayout()
                }

                // Position 0 starts styled as selected, matching the pager's initial page; the
                // listener below restyles tabs as the selection changes.
                updateTabTextView(tab, position == 0)
            }.attach()
            // Keeps the bold text, colour and underline in step with the selected tab, and reports
            // the selection to the analytics helper.
            tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
                @SensorsDataInstrumented
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let { updateTabTextView(it, true) }
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.let { updateTabTextView(it, false) }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        }
    }

    /**
     * Sets the fixed texts, pull-to-refresh, click handlers and the recent row. It runs once per
     * view creation, from onViewCreated.
     */
    private fun initView() {
        userLevelTextTv?.text = StringDecryptor.decrypt(
            byteArrayOf(),byteArrayOf())
        myPocketTextTv?.text = StringDecryptor.decrypt(
            byteArrayOf(),byteArrayOf())
        amountUnitTv?.text = StringDecryptor.decrypt(
            byteArrayOf(),byteArrayOf())
        amountTv?.text = StringDecryptor.decrypt(
            byteArrayOf(),byteArrayOf())
        withdrawTv?.text = StringDecryptor.decrypt(
            byteArrayOf(),byteArrayOf())
        recentWatchTitleTv?.text = StringDecryptor.decrypt(
            byteArrayOf(),byteArrayOf())

        refreshLayout?.setRefreshHeader(ClassicsHeader(context))
        // A pull reruns requestData and marks the refresh, so the next callback that calls
        // checkRefresh ends it.
        refreshLayout?.setOnRefreshListener {
            requestData()
            isRefresh = true
        }
        searchLl?.setOnClickListener {
            SensorsEventTracker.trackSearchClick()
            activity?.apply { DramaSearchActivity.startActivity(this) }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // The bind-info request is skipped only when an activity exists, the app carries the
        // primary channel tag and the ad app id equals a fixed string from StringDecryptor. In
        // every other case loadUserBindInfo runs.
        userLevelCl?.setOnClickListener {
            var canJumpToBindPhonePage = true
            activity?.apply {
                val adAppId = ComponentManager.getInstance().statisticService.adConfig.appId
                if(AppChannelChecker.isPrimaryTag(this) && StringDecryptor.decrypt(
                        byteArrayOf(),byteArrayOf()
                    ) == adAppId){
                    StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())
                    canJumpToBindPhonePage = false
                }
            }
            if(canJumpToBindPhonePage){
                presenter.loadUserBindInfo()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        withdrawTv?.setOnClickListener {
            // The destination depends on the user mode passed to this callback. With the lottery
            // flag, the shared web view is shown on the activity; otherwise the withdraw page is
            // opened.
            DataCenter.getInstance().userMode { mode ->
                if(DataCenter.getInstance().hasLotteryFlag(mode)) {
                    activity?.let { DramaCommonWebView.getInstance().show(it) }
                }
                else {
                    DramaRouterPath.openWithDrawPage(activity)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        initRecentWatchRecyclerView()
    }

    /**
     * Requests the user mode and the category list; their answers arrive in userModeCallback and
     * allDramaListByHeatTypeCallback.
     */
    private fun requestData(){
        presenter.requestUserMode()
        presenter.requestAllDramaListByHeatType()
    }

    /**
     * Uses the title of the first item of the first category as both the source tag and the search
     * text. An empty list, null or empty items, or a null or empty title leave both untouched.
     */
    private fun setNumOneDramaName(dramaTypeList: List<Drama>){
        if (dramaTypeList.isNotEmpty()) {
            val dramaList = dramaTypeList.first()
            val dramaItem1s = dramaList.dramaItems
            if(!dramaItem1s.isNullOrEmpty()){
                val title = dramaItem1s.first().dpDrama.title
                if(!title.isNullOrEmpty()){
                    DramaUtil.setSourceTag(title)
                    searchTv?.text = title
                }
            }
        }
    }

    /**
     * Selected tabs get bold text, one parsed colour and a visible underline; unselected tabs get
     * normal text, another colour and an invisible underline. A tab without a custom view is left
     * unchanged.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        tab.customView?.let {
            if (isSelect) {
                val text = it.findViewById<TextView>(android.R.id.text1)
                val line = it.findViewById<View>(R.id.under_line)
                text.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                text.setTextColor(Color.parseColor(StringDecryptor.decrypt(
                    byteArrayOf(),byteArrayOf())))
                line.visibility = View.VISIBLE
            } else {
                val text = it.findViewById<TextView>(android.R.id.text1)
                val line = it.findViewById<View>(R.id.under_line)
                line.visibility = View.INVISIBLE
                text.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                text.setTextColor(Color.parseColor(StringDecryptor.decrypt(
                    byteArrayOf(),byteArrayOf())))
            }
        }
    }

    override fun layoutResID(): Int {
        return R.layout.gz_drama_home_fragment
    }

    override fun showLoading() {
        pageLoadingView?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        pageLoadingView?.visibility = View.GONE
    }

    /**
     * Sums the refresh layout's top and the recent-watch title's top, each counted as 0 when
     * absent. For example, 120 and 300 give 420.
     */
    override fun getDramaDataTop(): Int {
        return (refreshLayout?.top ?: 0) + (recentWatchTitleTv?.top ?: 0)
    }

   override fun balanceInfoCallback(balanceInfo: UserInfo2.BalanceInfo){
       StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())
       // Ends a pending refresh and then shows the balance text exactly as supplied.
       checkRefresh()
       amountTv?.text = balanceInfo.showBalance
    }

    override fun dramaListHistoryCallback(dramaList: List<DramaItem>) {
        StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())
        checkRefresh()
        // Skips the rebuild when the new list's first item has the same id and last update time as
        // the current first item. If both lists start with the same drama at the same update time,
        // later entries are not compared. An empty new list never returns here and goes on to
        // clear the row.
        if(dramaList.isNotEmpty() && recentWatchList.size > 0
            && recentWatchList[0].dpDrama.id ==dramaList[0].dpDrama.id
            && recentWatchList[0].dpDrama.lastUpdateTime ==dramaList[0].dpDrama.lastUpdateTime) return

        // Clearing and re-inserting with range notifications makes the adapter see oldSize items
        // removed, then newSize items inserted at index 0.
        if(recentWatchList.isNotEmpty()){
            val oldSize = recentWatchList.size
            recentWatchList.clear()
            recentWatchAdapter?.notifyItemRangeRemoved(0,oldSize)
        }

        if(dramaList.isNotEmpty()){
            val newSize = dramaList.size
            recentWatchList.addAll(dramaList)
            recentWatchAdapter?.notifyItemRangeInserted(0,newSize)
        }

        // The title and the row are hidden or shown together, depending on whether any history
        // remains.
        if(recentWatchList.isEmpty()){
            recentWatchTitleTv?.visibility = View.GONE
            recentWatchRecyclerView?.visibility = View.GONE
        }else{
            recentWatchTitleTv?.visibility = View.VISIBLE
            recentWatchRecyclerView?.visibility = View.VISIBLE
        }
    }

    override fun allDramaListByHeatTypeCallback(dramaTypeList: List<Drama>) {
        StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())
        checkRefresh()
        // Refilled in place because the detail fragments and the pager adapter hold this same list
        // instance.
        dramaListByHeatList.clear()
        dramaListByHeatList.addAll(dramaTypeList)
        // initTabLayout reads the refilled list; hideLoading then removes the loading view shown
        // in onViewCreated.
        initTabLayout()
        hideLoading()
        //初始化第一热门剧
        setNumOneDramaName(dramaTypeList)
    }

    /**
     * Runs on the main thread for each posted BalanceRefreshEvent, between the register in
     * onViewCreated and the unregister in onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBalanceEvent(balanceRefreshEvent: BalanceRefreshEvent){
        presenter?.requestBalanceInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers once per view; onDestroyView undoes this, so the event handler does not run
        // while there is no view.
        EventBus.getDefault().register(this)
        initView()
        showLoading()
        // showLoading runs before requestData, so the loading view stays visible until the
        // category callback hides it.
        requestData()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun newBasePresenter(): DramaHomePresenter {
        // Creates the presenter, binds this fragment as its view and returns it.
        presenter  = DramaHomePresenter()
        presenter.setView(this)
        return presenter
    }

    override fun onResume() {
        super.onResume()
        StringDecryptor.decrypt(
            byteArrayOf(),byteArrayOf())
        // These requests run on every resume, so balance, history, user info and level are
        // refreshed whenever the screen comes back.
        presenter.requestBalanceInfo()
        presenter.requestDramaListHistory()
        presenter.loadUserInfo(true)
        presenter.checkAndRefreshUserLevel()
        // Forwards the resume to each holder currently in pageItemViewHolder.
        pageItemViewHolder.forEach {
            it.onResume()
        }
    }

    override fun userBindInfoCallback(userIconUrl: String?) {
        // A null or empty URL shows the default head image; otherwise Glide loads the URL and
        // crops it to a circle.
        if(userIconUrl.isNullOrEmpty()) userHeadIv?.setImageResource(R.drawable.drama_user_head_default_icon)
        else userHeadIv?.apply { Glide.with(context).load(userIconUrl).apply(RequestOptions.bitmapTransform(
            CircleCrop())).into(this) }
    }

    override fun userModeCallback(userMode: String?) {
        // The level area is shown only when the user mode has the lottery flag.
        if(DataCenter.getInstance().hasLotteryFlag(userMode)) userLevelCl?.visibility = View.VISIBLE
        else userLevelCl?.visibility = View.GONE
    }

    override fun userLevelCallback(userLevel: Int) {
        userLevelNumTv?.text = userLevel.toString()
    }

    /**
     * Holders in the recent row that have been created or bound and not yet recycled; read by the
     * scroll listener and by onResume.
     */
    private val pageItemViewHolder = ArrayList<BaseViewHolder>()
    /**
     * Last scroll state seen by the listener. It starts at NO_POSITION, so the first idle state
     * counts as a change.
     */
    private var recyclerViewOnScrollStateChangedLastState = RecyclerView.NO_POSITION
    /**
     * Holder for one recent-watch card; each of its view lookups is lazy, so it runs at most once
     * per holder.
     */
    class RecentWatchHolder(itemView: View) : BaseViewHolder(itemView) {
        val coverRiv: ImageView? by lazy {
            itemView.findViewById(R.id.cover_riv)
        }
        val titleTv: TextView? by lazy {
            itemView.findViewById(R.id.title_tv)
        }
        val watchedNoTv: TextView? by lazy {
            itemView.findViewById(R.id.watched_no_tv)
        }
        val totalNoTv: TextView? by lazy {
            itemView.findViewById(R.id.total_no_tv)
        }
        @SuppressLint("")
        override fun onBind(dramaItem: DramaItem, position: Int) {
            super.onBind(dramaItem, position)
            moduleName = StringDecryptor.decrypt(
                byteArrayOf(),byteArrayOf())
            // The module order is 1-based: position 0 is reported as 1, the same number passed on
            // click to tracking and to the play screen.
            moduleOrder = position + 1
            MediaLoader.loadImageDefault(itemView.context, coverRiv, dramaItem.dpDrama.coverUrl)
            titleTv?.text = dramaItem.dpDrama.title
            // The watched text is a fixed string from StringDecryptor followed by lastViewNo; the
            // total text shows totalNum.
            watchedNoTv?.text = StringDecryptor.decrypt(
                byteArrayOf(),byteArrayOf()) + dramaItem.lastViewNo + ""
            totalNoTv?.text = dramaItem.dpDrama.totalNum.toString() + ""
            // The tag stores the adapter position as of this bind.
            itemView.tag = position
            // A click records a tracking event, opens the play screen with the drama id as a
            // string and the 1-based position, then reports the click to the analytics helper.
            itemView.setOnClickListener {
                DramaTrackUtils.trackStateSimple2(dramaItem, StringDecryptor.decrypt(
                    byteArrayOf(),byteArrayOf()), position + 1)
                if (it != null) {
                    DramaPlayActivity.openDramaPlay(dramaItem.dpDrama.id.toString() + "", StringDecryptor.decrypt(
                        byteArrayOf(),byteArrayOf()), position + 1, "", itemView.context)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }
}
