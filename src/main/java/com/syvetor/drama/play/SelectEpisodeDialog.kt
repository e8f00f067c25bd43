/*
 * Shows a bottom-sheet style dialog for choosing an episode of one drama, opened through
 * showDialog, which builds it and calls show(). init() fills the header, splits the episodes into
 * pages of 21, and builds one TabEpisodePageFragment per page. A TabLayoutMediator ties those
 * pages to tabs, and updateTabTextView restyles each tab as selection moves. The caller gets
 * results only through the three callbacks: a picked episode, a tap on the ticket area, a tab
 * change, or null when the dialog is cancelled.
 */
package com.syvetor.drama.play

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.animation.AnimationSet
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syvetor.basis.base.dialog.AnimationDialog
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

import unnamed.AnimationHelper
import unnamed.BuyDoneEvent
import unnamed.CollectionUtils
import unnamed.DramaItem
import unnamed.StringDecoder

class SelectEpisodeDialog(
    val activity: FragmentActivity,
    val dramaItem: DramaItem,
    onEpisodeClickListener: (DramaItem.Episode?) -> Unit,
    onTicketContentClickListener: () -> Unit,
    onTabChangeClickListener: () -> Unit
) : AnimationDialog(activity,R.style.drama_common_animation_dialog) {

    /**
     * Callers may reassign these after construction. The lambdas in init() read the property when
     * they run, not when they were created, so a new value takes effect even after the dialog is
     * shown.
     */
    var onEpisodeClickListener: (DramaItem.Episode?) -> Unit
    var onTicketContentClickListener: () -> Unit
    var onTabChangeClickListener: () -> Unit
    /**
     * Kept so the mediator stays reachable for as long as the dialog exists.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    init {
        this.onEpisodeClickListener = onEpisodeClickListener
        this.onTicketContentClickListener = onTicketContentClickListener
        this.onTabChangeClickListener = onTabChangeClickListener
    }

    override fun getLayoutResource(): Int =
        R.layout.gz_drama_detail_select_episode_dialog

    /**
     * Runs as the AnimationDialog setup hook. Every view lookup uses a safe call, except tabLayout
     * and viewPager, which must exist in the layout.
     */
    override fun init() {
        window?.let {
            BarUtils.setNavBarColor(it, ContextCompat.getColor(it.context, R.color.color_ffffff))
            BarUtils.setNavBarVisibility(it, false)
        }

        val titleTv = findViewById<TextView>(R.id.drama_title)
        val episodeTotalTv = findViewById<TextView>(R.id.drama_episode_total)
        val ticketCount = findViewById<TextView>(R.id.current_tickect_count)


        val tabLayout = findViewById<TabLayout>(R.id.tab_episode_layout)
        val viewPager= findViewById<ViewPager2>(R.id.tab_episode_view_pager)
        val groupTicket = findViewById<Group>(R.id.g_tickect)

        val dramaMineDesc = findViewById<TextView>(R.id.drama_mine_desc)
        val tvMoreTickectDesc = findViewById<TextView>(R.id.tv_more_tickect_desc)

        dramaMineDesc?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        tvMoreTickectDesc?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())


        titleTv?.text = dramaItem.dpDrama.title
        if (episodeTotalTv != null) {
            // Ongoing dramas put the count before a decoded suffix. Completed ones put a decoded
            // prefix before the count and a fixed suffix.
            episodeTotalTv.text =
                if (!dramaItem.dpDrama.isCompleted) "${dramaItem.dpDrama.episodeCount}" + StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dramaItem.dpDrama.episodeCount + "\u96c6"

        }



        // The dialog is dismissed before the callbacks and the routing run. A dismiss, unlike a
        // cancel, does not trigger the cancel listener that reports null.
        findViewById<View>(R.id.ticket_content)?.setOnClickListener { v ->
            dismiss()
            onTicketContentClickListener.invoke()
            EventBus.getDefault().post(BuyDoneEvent(1))
            // The route value is the string handed back by openFuLiPage, then a decoded separator,
            // then this drama's dramaCode.
            DramaRouterPath.openFuLiPage { s ->
                ARouter.getInstance()
                    .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()),s+StringDecoder.decode(byteArrayOf(), byteArrayOf())+dramaItem.dpDrama.dramaCode)
                    .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()),true)
                    .navigation()
            }

        }

        //查询运营模式，模式4、5下隐藏看剧券
        OperateModeUtil.getInstance().getOperateMode{ operateMode ->
            if (operateMode == 4 || operateMode == 5){
                // INVISIBLE rather than GONE keeps the group's space, so the rest of the layout
                // does not shift between modes.
                groupTicket?.visibility = View.INVISIBLE
            }else{
                groupTicket?.visibility = View.VISIBLE
            }
        }

        // Only the first value is shown. The second value is ignored.
        DataCenter.getInstance().requestUserMovieTicket { movieTicket, uselessTicket ->
            ticketCount?.text = "" + movieTicket
        }

        //按每21集分组
        val episodes = dramaItem.episodes
        // Example: 50 episodes give chunks of 21, 21 and 8, so three tabs.
        val episodeArrays = CollectionUtils.chunked(episodes, 21)
        val tabItems = mutableListOf<TabItem>()
        // Counts the chunks that end before the current episode. With indexes 1–50 and
        // currentEpisode 30: the first chunk ends at 21, which is less than 30, so the count
        // becomes 1. The second ends at 42, which is not, so tab 1 (22-42) opens first. This
        // assumes indexes rise across the chunks.
        var currentTabIndex = 0//初始选中的tab
        val currentEpisodeIndex =  dramaItem.dpDrama.currentEpisode//初始选中剧集
        episodeArrays.forEach {
            val episode1 = it[0].episodeIndex
            val episode2 = it[it.size-1].episodeIndex


            // A one-episode chunk, such as a last chunk holding only episode 43, gets the plain
            // title "43" instead of a range.
            val tabTitle = if (it.size > 1) "${episode1}-${episode2}" else "${episode1}"//tab title

            if(episode2 < currentEpisodeIndex){
                currentTabIndex++
            }

            val itemFragment = TabEpisodePageFragment()
            val newItems = ArrayList<DramaItem.Episode>()
            newItems.addAll(it)
            itemFragment.episodes = newItems
            itemFragment.currentIndex = currentEpisodeIndex
            // A pick closes the dialog through callDismiss and then passes the episode on. It does
            // not go through cancel, so the null callback is not sent.
            itemFragment.onItemClickListener = { episode ->
                callDismiss()
                onEpisodeClickListener.invoke(episode)
            }
            tabItems.add(TabItem("${tabTitle}", itemFragment))
        }



        // The adapter holds the fragments already built above, one for each tab, in chunk order.
        val tabPagerAdapter = TabPagerAdapter(activity, tabItems)
        viewPager?.adapter = tabPagerAdapter
        tabLayoutMediator = TabLayoutMediator(
            tabLayout!!,
            viewPager!!,
            object : TabLayoutMediator.TabConfigurationStrategy {
                // currentTabIndex already holds its final value when this runs, so the starting
                // tab gets its selected style here.
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    // The custom view must contain android.R.id.text1 and under_line, because
                    // updateTabTextView needs both.
                    tab.setCustomView(R.layout.gz_drama_detail_select_episode_tab)
                    updateTabTextView(tab, currentTabIndex == position)
                    tab.text = tabItems[position].title
                    // 消费长按事件
                    tab.view.setOnLongClickListener {
                        true
                    }
                    tab.view.setOnClickListener {
                    }
                }
            })
        tabLayoutMediator?.attach()

        // Posting waits until the pager has been laid out. The selection listener is added only
        // after the initial page is set, so the start tab is styled by onConfigureTab rather than
        // by this listener.
        viewPager.post {
            viewPager.currentItem = currentTabIndex
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // 在这里处理 Tab 选中事件
                    if (tab != null) {
                        updateTabTextView(tab, true)
                    }
                    // Runs on every selection, whether from a tap or a swipe, and after the
                    // restyle.
                    onTabChangeClickListener.invoke()

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // 在这里处理 Tab 取消选中事件
                    if (tab != null) {
                        updateTabTextView(tab, false)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        }

        // Back press or touch outside counts as a cancel and reports null. The caller can tell
        // this apart from a real pick.
        setOnCancelListener {
            onEpisodeClickListener.invoke(null)
        }
    }


    /**
     * Selected tabs get bold text, a decoded color and a visible underline. Unselected ones get
     * normal weight, another decoded color and an invisible underline. Throws NullPointerException
     * if the tab has no custom view or no text1.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {

        if (isSelect) {
            // 获取自定义布局的根View
            val customView = tab.customView

            // 获取自定义布局中的标签TextView
            val tabLabelTextView =
                customView?.findViewById<TextView>(android.R.id.text1) ?: throw NullPointerException()
            // 获取自定义布局中的下划线View
            val underLine = customView.findViewById<View>(R.id.under_line)
            tabLabelTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            tabLabelTextView.setTextColor(
                Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            )
            underLine.visibility = View.VISIBLE

        } else {
            // 获取自定义布局的根View
            val customView = tab.customView

            // 获取自定义布局中的标签TextView
            val tabLabelTextView =
                customView?.findViewById<TextView>(android.R.id.text1) ?: throw NullPointerException()
            // 获取自定义布局中的下划线View
            val underLine = customView.findViewById<View>(R.id.under_line)
            tabLabelTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            tabLabelTextView.setTextColor(
                Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            )
            // INVISIBLE keeps the underline's space, so tab widths do not change with selection.
            underLine.visibility = View.INVISIBLE
        }


    }
    companion object {

        /**
         * Returns the already-shown dialog so the caller can keep a reference or dismiss it.
         */
        fun showDialog(
            activity: FragmentActivity,
            dramaItem: DramaItem,
            onEpisodeClickListener: (DramaItem.Episode?) -> Unit,
            onTicketContentClickListener: () -> Unit,
            onTabChangeClickListener: () -> Unit
        ): SelectEpisodeDialog {

            val dialog = SelectEpisodeDialog(activity, dramaItem, onEpisodeClickListener, onTicketContentClickListener, onTabChangeClickListener)
            dialog.show()
            return dialog
        }
    }

    /**
     * Pairs a tab title with its page fragment. One instance exists per 21-episode chunk.
     */
    class TabItem(var title: String, var fragment: TabEpisodePageFragment)


    class TabPagerAdapter(activity: FragmentActivity, var tabs: List<TabItem>) :
        FragmentStateAdapter(activity) {

        override fun getItemCount(): Int {
            return tabs.size
        }

        /**
         * Hands back the fragment prepared for that position in init() instead of creating a new
         * one.
         */
        override fun createFragment(position: Int): TabEpisodePageFragment {
            return tabs.get(position).fragment
        }
    }

    /**
     * Entry and exit animations come from AnimationHelper, created for this dialog's context.
     */
    override fun getInAnimation(): AnimationSet? {
        return AnimationHelper.createInAnimation(context)
    }

    override fun getOutAnimation(): AnimationSet? {
        return AnimationHelper.createOutAnimation(context)
    }


}
