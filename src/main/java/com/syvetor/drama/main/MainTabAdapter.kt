/*
 * Binds each FragmentState to one tab item, showing its tag as text and picking colour and icon by
 * visibility.
 */
package com.syvetor.drama.main

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syvetor.drama.R
import unnamed.FragmentState

class MainTabAdapter : BaseQuickAdapter<FragmentState, BaseViewHolder>(R.layout.gz_drama_main_tab_item) {
    public override fun convert(holder: BaseViewHolder, item: FragmentState) {
        holder.setText(R.id.drama_tab_text,  item.tag)
        // A visible tab uses pageSize as colour and maxCount as icon; otherwise itemCount and
        // scrollOffset are used.
        holder.setTextColor(R.id.drama_tab_text,
            if (item.isVisible) item.pageSize else item.itemCount)
        holder.setImageResource(R.id.drama_tab_icon,
            if (item.isVisible) item.maxCount else item.scrollOffset)
    }

}
