/*
 * Builds a drama home screen from a pull-to-refresh container, a horizontal "recent watch" strip
 * and a tab row bound to a ViewPager2 of per-category detail pages. It starts a loading state and
 * requests data through the presenter, which calls back into allDramaListByHeatTypeCallback and
 * dramaListHistoryCallback. The category callback fills dramaListByHeatList and then builds tabs
 * and pages from it. The history callback swaps the contents of recentWatchList under the strip's
 * adapter. Bound recent-watch holders are kept in pageItemViewHolder so that scroll-stop and
 * resume events can be passed on to them.
 */
package com.syvetor.drama.home

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextPaint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.widget.SpaceItemDecoration
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.play.DramaBalanceView
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.search.DramaSearchActivity
import com.syvetor.drama.util.OperateModeUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.Drama
import unnamed.DramaAnalytics
import unnamed.DramaHomeCallback
import unnamed.DramaItem
import unnamed.DramaTrackUtils
import unnamed.DimenUtils
import unnamed.LoadingView
import unnamed.MediaLoader
import unnamed.SensorsEventTracker
import unnamed.StatusBarUtils
import unnamed.StringDecryptor
import unnamed.UserInfo2

internal class DramaHomeFragmentB : BasePresenterFragment<DramaHomePresenter>(), DramaHomeCallback, LoadingView {

    private val TAG = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Creates the presenter, stores it in `presenter` and registers this fragment as its view, so
     * later requestData and onResume calls reach the same instance.
     */
    override fun newBasePresenter() = DramaHomePresenter().also {
        presenter = it
        it.setView(this)
    }

    override fun layoutResID(): Int {
        return R.layout.gz_drama_home_fragment_b
    }

    /**
     * Set when a pull-to-refresh starts. It lets checkRefresh close the refresh header once the
     * next data callback arrives.
     */
    private var isRefresh: Boolean = false

    /**
     * Called at the start of both data callbacks, so whichever result arrives first after a pull
     * finishes the refresh. Outside a pull-to-refresh it does nothing.
     */
    private fun checkRefresh() {
        if (isRefresh) {
            refreshLayout?.finishRefresh()
            isRefresh = false
        }
    }

    /**
     * Each of these getters runs findViewById on every access, so it yields null before the view
     * is created or after it is destroyed. Callers therefore use `?.` throughout.
     */
    private val refreshLayout: SmartRefreshLayout?
        get() = view?.findViewById(R.id.refresh_layout)
    private val searchIconV: View?
        get() = view?.findViewById(R.id.search_icon_v)
    private val recentWatchTitleTv: TextView?
        get() = view?.findViewById(R.id.recent_watch_title_tv)
    private val recentWatchRecyclerView: RecyclerView?
        get() = view?.findViewById(R.id.recent_watch_recycler_view)
    private val dramaViewPager: ViewPager2?
        get() = view?.findViewById(R.id.drama_view_pager)
    private val tabLayout: TabLayout?
        get() = view?.findViewById(R.id.drama_tab_layout)
    private val pageLoadingView: View?
        get() = view?.findViewById(R.id.page_loading)
    private val dramaBalanceView: DramaBalanceView?
        get() = view?.findViewById(R.id.drama_balance_view)
    private val recentWatchList = mutableListOf<DramaItem>()

    /**
     * Category list shared by the tab row, the pager adapter and each detail page, which is handed
     * this same list object.
     */
    private val dramaListByHeatList = mutableListOf<Drama>()
    private var recentWatchAdapter: RecyclerView.Adapter<DramaHomeFragment.RecentWatchHolder>? = null

    /**
     * Looked up by pager position in getCacheFragment.
     */
    private var fragments = HashMap<Int, DramaHomeDetailFragmentB>()

    /**
     * Fixed tab widths used in the fallback layout: 73dp for the first tab and 56dp for every
     * other tab.
     */
    private val dp73 = DimenUtils.getPixelSize(R.dimen.gz_dp_73)
    private val dp56 = DimenUtils.getPixelSize(R.dimen.gz_dp_56)
    private val dp49 = DimenUtils.getPixelSize(R.dimen.gz_dp_49)

    /**
     * Holders currently bound in the recent-watch strip. They receive onScrollStop when scrolling
     * settles and onResume when the fragment resumes.
     */
    private val pageItemViewHolder = mutableListOf<BaseViewHolder>()
    /**
     * Returns the entry in `fragments` for this position when one exists. Otherwise it creates a
     * detail page from the category name at that index and gives it the shared category list. The
     * position must be within dramaListByHeatList.
     */
    private fun getCacheFragment(position: Int): Fragment {
        var fragment = fragments.get(position)
        if (fragment == null) {
            val dramaName = dramaListByHeatList[position].name
            fragment = DramaHomeDetailFragmentB.newInstance(dramaName, position)
            fragment.dramaList = dramaListByHeatList
        }
        return fragment
    }

    private fun initRecentWatchRecyclerView() {
        recentWatchRecyclerView?.let {
            fun initRecentWatchView(recyclerView: RecyclerView) {
                var ctx = recyclerView.context
                recyclerView.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)

                // Reads recentWatchList directly, so dramaListHistoryCallback must mutate that
                // list and then send the matching notify calls.
                recentWatchAdapter = object : RecyclerView.Adapter<DramaHomeFragment.RecentWatchHolder>() {
                    override fun getItemCount(): Int {
                        return recentWatchList.size
                    }

                    override fun onBindViewHolder(holder: DramaHomeFragment.RecentWatchHolder, position: Int) {
                        holder.onBind(recentWatchList[position], position)
                        // Removing before adding keeps a holder in the list only once, even when
                        // it is rebound, and moves it to the end.
                        pageItemViewHolder.remove(holder)
                        pageItemViewHolder.add(holder)
                    }

                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DramaHomeFragment.RecentWatchHolder {
                        val viewHolder = DramaHomeFragment.RecentWatchHolder(
                            LayoutInflater.from(parent.context).inflate(
                                R.layout.gz_drama_holder_recent_watch, parent, false
                            )
                        )
                        pageItemViewHolder.add(viewHolder)
                        // Here `it` is the recent-watch RecyclerView captured from the enclosing
                        // let, not the parent passed in.
                        viewHolder.recyclerView = it
                        return viewHolder
                    }

                    // Drops recycled holders so they no longer receive scroll-stop or resume
                    // events.
                    override fun onViewRecycled(holder: DramaHomeFragment.RecentWatchHolder) {
                        super.onViewRecycled(holder)
                        pageItemViewHolder.remove(holder)
                    }
                }
                it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Fires only on a change into IDLE. Because the stored state starts at -1,
                        // the first IDLE report also counts. A repeated IDLE report does not fire
                        // again.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                            recyclerViewOnScrollStateChangedLastState != RecyclerView.SCROLL_STATE_IDLE
                        ) {
                            for (item in pageItemViewHolder) {
                                item.onScrollStop()
                            }
                        }
                        recyclerViewOnScrollStateChangedLastState = newState
                    }
                })
                it.adapter = recentWatchAdapter
                // The SpaceItemDecoration arguments are 8dp, 12dp and 8dp pixel sizes. Their
                // meaning is defined by that class.
                it.setHasFixedSize(true)
                var divider8 = DimenUtils.getPixelSize(R.dimen.gz_dp_8)
                var divider12 = DimenUtils.getPixelSize(R.dimen.gz_dp_12)
                it.addItemDecoration(SpaceItemDecoration(divider8, divider12, divider8))
            } //end initRecentWatchView
            initRecentWatchView(it)
        }
    }

    /**
     * Previous scroll state of the recent-watch strip, used to detect the change into IDLE.
     */
    private var recyclerViewOnScrollStateChangedLastState = -1

    /**
     * 更新Item的显示样式
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        val customView = tab.customView
        if (customView != null) {
            // Both branches require the custom view to contain android.R.id.text1 and
            // R.id.under_line. The `as` casts throw if either lookup returns null.
            if (isSelect) {
                //选中
                val tabTextView = customView.findViewById<TextView>(android.R.id.text1) as TextView
                val underLine = customView.findViewById(R.id.under_line) as View
                tabTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tabTextView.setTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                underLine.visibility = View.VISIBLE
            } else {
                //未选中
                val tabTextView = customView.findViewById<TextView>(android.R.id.text1) as TextView
                val underLine = customView.findViewById(R.id.under_line) as View
                underLine.visibility = View.INVISIBLE
                tabTextView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tabTextView.setTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
            }
        }
    }

    /**
     * Replaces the category list, then waits for the operate mode before building the UI. In mode
     * 5 the tabs are built and loading is hidden only after the user-level callback returns. Every
     * other mode does this at once. In both paths onAppReady is registered to notify
     * DramaAnalytics.
     */
    override fun allDramaListByHeatTypeCallback(dramaTypeList: List<Drama>) {
        checkRefresh()
        dramaListByHeatList.clear()
        dramaListByHeatList.addAll(dramaTypeList)
        var operateModeUtil = OperateModeUtil.getInstance()
        operateModeUtil.getOperateMode { mode ->
            when (mode) {
                5 -> {
                    DataCenter.getInstance().getUserLevel {
                        ComponentManager.getInstance().managerService.onAppReady {
                            DramaAnalytics.onAppReady()
                        }
                        initTabLayout()
                        hideLoading()
                    }
                }
                else -> {
                    ComponentManager.getInstance().managerService.onAppReady {
                        DramaAnalytics.onAppReady()
                    }
                    initTabLayout()
                    hideLoading()
                }
            }
        }
    }

    /**
     * If the first item has the same drama id and index as before, the update is skipped entirely,
     * even when later items differ. For example, old [id 7, index 3, …] and new [id 7, index 3]
     * returns early. Otherwise all old rows are removed and the new rows inserted with range
     * notifications. The title and strip are then hidden when the list is empty.
     */
    override fun dramaListHistoryCallback(dramaList: List<DramaItem>) {
        checkRefresh()
        if (dramaList.isNotEmpty()
            && recentWatchList.size > 0
            && recentWatchList[0].dpDrama.id == dramaList[0].dpDrama.id
            && recentWatchList[0].dpDrama.index == dramaList[0].dpDrama.index
        ) {
            return
        }
        if (recentWatchList.isNotEmpty()) {
            val oldCount = recentWatchList.size;
            recentWatchList.clear()
            recentWatchAdapter?.notifyItemRangeRemoved(0, oldCount)
        }
        val size = dramaList.size
        if (size != 0) {
            recentWatchList.addAll(dramaList)
            recentWatchAdapter?.notifyItemRangeInserted(0, size)
        }

        if (recentWatchList.isEmpty()) {
            recentWatchTitleTv?.visibility = View.GONE
            recentWatchRecyclerView?.visibility = View.GONE
        } else {
            recentWatchTitleTv?.visibility = View.VISIBLE
            recentWatchRecyclerView?.visibility = View.VISIBLE
        }
    }

    /**
     * Adds the refresh layout's top to the title's top within it. A view that is missing
     * contributes 0.
     */
    override fun getDramaDataTop(): Int {
        return (refreshLayout?.top ?: 0) + (recentWatchTitleTv?.top ?: 0)
    }

    override fun userLevelCallback(userLevel: Int) {
    }

    override fun userModeCallback(userMode: String?) {
    }

    override fun userBindInfoCallback(userIconUrl: String?) {
    }

    override fun balanceInfoCallback(info: UserInfo2.BalanceInfo) {
    }

    /**
     * Builds the UI from dramaListByHeatList, so it must run after that list is filled. It runs in
     * three steps: tabs are added per category, the pager gets a FragmentStateAdapter sized to the
     * list, and a TabLayoutMediator links the two with custom tab views.
     */
    fun initTabLayout() {
        tabLayout?.let {
            val size = dramaListByHeatList.size
            for (item in 0 until size) {
                var tab = it.newTab()
                // Consumes long-presses on the tab view. The click listener only reports the click
                // to the analytics helper.
                tab.view.setOnLongClickListener { true }
                tab.view.setOnClickListener { view ->
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
                it.addTab(tab)
            }
        }

        dramaViewPager?.let {
            // Keeps one page on each side of the current one alive.
            it.offscreenPageLimit = 1
            it.adapter = object : FragmentStateAdapter(this) {
                override fun createFragment(position: Int): Fragment {
                    return getCacheFragment(position)
                }

                override fun getItemCount(): Int {
                    return dramaListByHeatList.size
                }
            }
        }

        val that = tabLayout
        val that1 = dramaViewPager
        if (that != null && that1 != null) {
            var totalWidth = 0f // 全部字符串宽度
            val dramaSize = dramaListByHeatList.size
            // Read at call time. If the tab layout has not been measured yet, this is 0 and
            // genericPadding comes out non-positive.
            val tablayoutWidth = that.width
            // tab宽度减去文字总宽度后均分给每个item的padding
            var genericPadding = 0 // 中间平均的padding
            // Spacing is computed only for five or fewer categories. Text is measured at 15dp, and
            // the leftover width is split evenly. Example: a width of 1000px, with names totalling
            // 400px across 4 tabs, gives (1000-400)/4 = 150px.
            if (dramaSize <= 5) {
                val textSize = DimenUtils.getPixelSize(R.dimen.gz_dp_15).toFloat()
                val paint = TextPaint().apply { this.textSize = textSize }
                dramaListByHeatList.forEach {
                    totalWidth += paint.measureText(it.name)
                }
                genericPadding = 0
                if (dramaSize > 0) {
                    genericPadding = ((tablayoutWidth - totalWidth) / dramaSize).toInt()
                }
            }


            fun defaultStrategyFunction(tab: TabLayout.Tab, position: Int) {
                tab.text = dramaListByHeatList[position].name
                tab.setCustomView(R.layout.gz_drama_home_tab)
                val customView = tab.customView
                if (customView != null) {
                    val tabContent = customView.findViewById<RelativeLayout>(R.id.tab_content)
                    val lineView = customView.findViewById<View>(R.id.line)
                    lineView.visibility = View.GONE
                    // Fallback layout for more than five categories, no spare room or no measured
                    // text. The first tab is 73dp wide with its content at the left, and the
                    // others are 56dp wide with their content centred.
                    if (dramaSize > 5 || genericPadding <= 0 || totalWidth <= 0f) {
                        if (position == 0) {
                            var innerParams = tabContent.layoutParams as FrameLayout.LayoutParams
                            innerParams.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                            val outParams = customView.layoutParams
                            outParams.width = dp73
                        } else {
                            var the = tabContent.layoutParams as FrameLayout.LayoutParams
                            the.gravity = Gravity.CENTER
                            val outParams = customView.layoutParams
                            outParams.width = dp56
                        }
                    } else {
                        // Distributed layout. Content wraps its text, and every tab after the
                        // first gets genericPadding as a left margin. The first tab gets no
                        // margin.
                        if (position == 0) {
                            var outerParams = tabContent.layoutParams as FrameLayout.LayoutParams
                            outerParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        } else {
                            var outerParams = tabContent.layoutParams as FrameLayout.LayoutParams
                            outerParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            outerParams.leftMargin = genericPadding
                        }
                    }
                    customView.requestLayout()
                }
                // Only position 0 starts with the selected style. Later changes come from the
                // tab-selected listener below.
                updateTabTextView(tab, position == 0)
            }

            val tabConfigurationStrategy = TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                defaultStrategyFunction(tab, position)
            }
            TabLayoutMediator(that, that1, tabConfigurationStrategy).attach()
            // Restyles tabs as they are selected and deselected, and reports selections to the
            // analytics helper. A reselect changes nothing.
            tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                @SensorsDataInstrumented
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.apply {
                        updateTabTextView(this, true)
                    }
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.apply {
                        updateTabTextView(this, false)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) = Unit
            })
        }
    }

    /**
     * Wires the refresh header and listener, and makes the search icon open the search screen. It
     * also sets up the recent-watch strip and pushes the balance view below the status bar by
     * setting its top margin to the status bar height.
     */
    private fun initView() {
        recentWatchTitleTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        refreshLayout?.setRefreshHeader(ClassicsHeader(context))
        // A pull re-requests the category list and marks the refresh as pending, so the next data
        // callback finishes it.
        refreshLayout?.setOnRefreshListener {
            requestData()
            isRefresh = true
        }
        searchIconV?.setOnClickListener { view ->
            SensorsEventTracker.trackSearchClick()
            activity?.let { DramaSearchActivity.startActivity(it) }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        initRecentWatchRecyclerView()
        dramaBalanceView?.apply {
            (layoutParams as ConstraintLayout.LayoutParams).topMargin = StatusBarUtils.getStatusBarHeight(activity)
            requestLayout()
        }

    }

    /**
     * Only requests categories. History is requested in onResume.
     */
    private fun requestData() {
        presenter.requestAllDramaListByHeatType()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are wired before the request, so the adapter and listeners exist when
        // callbacks arrive. The loading view stays visible until allDramaListByHeatTypeCallback
        // hides it.
        initView()
        showLoading()
        requestData()
    }

    /**
     * Recent-watch item holder. It binds the cover, the title, the last watched number with a
     * prefix, and the total count.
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
        override fun onBind(data: DramaItem, position: Int) {
            super.onBind(data, position)
            moduleName = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            // Module order is 1-based, so position 0 is reported as 1.
            moduleOrder = position + 1
            MediaLoader.loadImageDefault(itemView.context, coverRiv, data.dpDrama.coverImage)
            titleTv?.text = data.dpDrama.title
            watchedNoTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + "${data.lastViewNo}"
            totalNoTv?.text = "${data.dpDrama.total}"
            itemView.setTag(position)
            // Click reports the item with its 1-based position, then opens the play screen with
            // the drama id, a series string, the 1-based position and an empty string.
            itemView.setOnClickListener { view ->
                val previousModuleName = "${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}"
                DramaTrackUtils.trackStateSimple2(data, previousModuleName, position + 1)
                if (view != null) {
                    val dramaId = "${data.dpDrama.id}"
                    val dramaSeriesNo = "${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}"
                    DramaPlayActivity.openDramaPlay(dramaId, dramaSeriesNo, position + 1, "", itemView.context)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }


    override fun showLoading() {
        pageLoadingView?.apply {
            visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        pageLoadingView?.apply {
            visibility = View.GONE
        }
    }

    /**
     * Runs on every resume. It reloads watch history, forwards the resume to every tracked holder
     * and refreshes the balance view.
     */
    override fun onResume() {
        super.onResume()
        presenter.requestDramaListHistory()
        for (item in pageItemViewHolder) {
            item.onResume()
        }
        dramaBalanceView?.refresh()
    }
}
