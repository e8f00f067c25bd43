/*
 * Builds the bottom tab list for the main screen and hands it to the presenter's view. If the view
 * is null, nothing is built. The first tab is a home fragment chosen by sourceType and the integer
 * argument. It is followed by the DramaFuliFragment tab and the DramaMineFragment tab. When the
 * argument is 4 and sourceType is not 2, the home tab is added through DataCenter and
 * TabListCallback instead of here.
 */
package com.syvetor.drama.main

import android.graphics.Color
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.fuli.DramaFuliFragment
import com.syvetor.drama.home.DramaHomeFragment
import com.syvetor.drama.home.DramaHomeFragmentB
import com.syvetor.drama.home.kuaishou.DramaKSHomeFragment
import com.syvetor.drama.mine.DramaMineFragment
import unnamed.FragmentState
import unnamed.StringDecryptor

/**
 * tab页回调
 */
class TabPageCallback(private val holder:DramaMainPresenter,
                      private val sourceType:Int):((Int) -> kotlin.Unit){
    override fun invoke(p1: Int) {
        holder.view?.let {
            val tabStates = ArrayList<FragmentState>()
            // Source type 2 ignores p1 entirely. For example, sourceType 2 with p1 5 still gives
            // the DramaKSHomeFragment tab, not DramaHomeFragmentB.
            if (sourceType == 2){
                //快手渠道
                tabStates.add(FragmentState(DramaKSHomeFragment()).apply {
                    tag = StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())

                    isVisible = true
                    pageSize = Color.parseColor(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()))
                    itemCount = Color.parseColor(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()))
                    maxCount = R.drawable.drama_main_tab_icon_home_selected
                    scrollOffset = R.drawable.drama_main_tab_icon_home_unselected
                })
            }else{
                // For other source types, p1 picks the home tab: 5 gives DramaHomeFragmentB, 4
                // defers to DataCenter, and anything else gives DramaHomeFragment. For example,
                // sourceType 1 with p1 5 yields DramaHomeFragmentB, DramaFuliFragment,
                // DramaMineFragment.
                when(p1){
                    5 ->{
                        tabStates.add(FragmentState(DramaHomeFragmentB()).apply {
                            tag = StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())

                            isVisible = true
                            pageSize = Color.parseColor(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()))
                            itemCount = Color.parseColor(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()))
                            maxCount = R.drawable.drama_main_tab_icon_home_selected
                            scrollOffset = R.drawable.drama_main_tab_icon_home_unselected
                        })
                    } 4 ->{
                        // TabListCallback appends to this same list. The home tab is first only if
                        // DataCenter invokes the callback before this call returns. Otherwise it
                        // is appended after the DramaFuliFragment and DramaMineFragment tabs, or
                        // after showTabPage has already received the list.
                        DataCenter.getInstance().getLotteryAndLevelWithdrawVersion(TabListCallback(tabStates =  tabStates))

                    }
                    else ->{
                        tabStates.add(FragmentState(DramaHomeFragment()).apply {
                            tag = StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())
                            isVisible = true
                            pageSize = Color.parseColor(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()))
                            itemCount = Color.parseColor(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()))
                            maxCount = R.drawable.drama_main_tab_icon_home_selected
                            scrollOffset = R.drawable.drama_main_tab_icon_home_unselected
                        })
                    }
                }

            }
            // Unlike the home tab, the DramaFuliFragment and DramaMineFragment tabs leave
            // isVisible unset and use their own selected and unselected icons.
            tabStates.add(FragmentState(DramaFuliFragment()).apply {
                tag = StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())
                pageSize = Color.parseColor(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()))
                itemCount = Color.parseColor(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()))
                maxCount = R.drawable.drama_main_tab_icon_tixian_selected
                scrollOffset = R.drawable.drama_main_tab_icon_tixian_unselected
            })
            tabStates.add(FragmentState(DramaMineFragment()).apply {
                tag = StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())

                pageSize = Color.parseColor(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()))
                itemCount = Color.parseColor(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()))
                maxCount = R.drawable.drama_main_tab_icon_mine_selected
                scrollOffset = R.drawable.drama_main_tab_icon_mine_unselected
            })

            // The list is passed in tab order. It holds three tabs whenever the home tab was added
            // before this point, and two when the DataCenter callback has not yet run.
            it.showTabPage(tabStates)
        }
    }
}
