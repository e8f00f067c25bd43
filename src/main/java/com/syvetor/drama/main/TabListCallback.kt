/*
 * Appends one home tab to a list the caller owns, choosing the fragment from an integer code: 2
 * gives DramaHomeFragmentB and any other value gives DramaHomeFragment. TabPageCallback passes its
 * own list in, so the tab goes wherever the end of that list is at the moment this runs.
 */
package com.syvetor.drama.main

import android.graphics.Color
import com.syvetor.drama.R
import com.syvetor.drama.home.DramaHomeFragment
import com.syvetor.drama.home.DramaHomeFragmentB
import unnamed.FragmentState
import unnamed.StringDecryptor

/**
 * tab列表
 */
class TabListCallback( private val tabStates: MutableList<FragmentState>):((Int) -> kotlin.Unit) {
    override fun invoke(it: Int) {
        // Both branches set the same fields, and only the fragment class differs, so a change to
        // colours or icons must be made in both.
        if (it == 2){
            tabStates.add(FragmentState(DramaHomeFragmentB()).apply {
                tag = StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())

                isVisible = true
                pageSize = Color.parseColor(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()))
                itemCount = Color.parseColor(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()))
                maxCount = R.drawable.drama_main_tab_icon_home_selected
                scrollOffset = R.drawable.drama_main_tab_icon_home_unselected
            })
        }else{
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
