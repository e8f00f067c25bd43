/*
 * Supplies shared grid and holder logic for drama home detail screens, where an optional trailing
 * case number row follows the drama items. When the config provider reports case numbers enabled,
 * checkCaseNumberItemAdd appends a blank DramaItem to mDramaList, and both the span lookup and
 * getRecyclerViewItemViewType treat the last list position as that row. The list should be filled
 * before checkCaseNumberItemAdd runs, otherwise the last real drama would be laid out and bound as
 * the case number row.
 */
package com.syvetor.drama.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment
import com.syvetor.drama.base.BaseViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import unnamed.DramaHomeDetailView
import unnamed.DramaItem
import unnamed.StringDecryptor
import unnamed.UserSession

abstract class BaseDramaHomeDetailFragment: BasePresenterFragment<DramaHomeDetailPresenter>(),DramaHomeDetailView {

    val mDramaList= mutableListOf<DramaItem>()
    /**
     * View type ids for the adapter; the two values must stay distinct for isHolderTypeCaseNumber
     * to tell the rows apart.
     */
    val holderTypeDefault = 1

    val holderTypeCaseNumber = 2


    fun getDramaCaseNumberHolder(parent: ViewGroup): BaseViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.gz_drama_holder_home_detail_case_number, parent, false)
        return DramaCaseNumberHolder(view)
    }

    fun getGridLayoutManager(spanCount:Int): GridLayoutManager {
        val gridLayoutManager =GridLayoutManager(
            context, spanCount
        )

        // The config is checked once, when the manager is built, so toggling it later does not add
        // or remove the span lookup.
        if (ComponentManager.getInstance().getConfigProvider().isCaseNumberEnabled()) {
            // The last item is the case number row and spans the full width
            gridLayoutManager.spanSizeLookup=object :GridLayoutManager.SpanSizeLookup(){
                // With 7 items and spanCount 3, position 6 takes all 3 spans and every other
                // position takes 1; an empty list gives 1 everywhere.
                override fun getSpanSize(position: Int): Int {
                    val totalSize= mDramaList.size
                    return if(totalSize>0&&totalSize-1==position){
                        gridLayoutManager.spanCount
                    }else{
                        1
                    }
                }

            }
        }

        return gridLayoutManager
    }

    /**
     * Uses the same last-position rule as the span lookup, so the full-width cell and the case
     * number holder are the same item.
     */
    fun getRecyclerViewItemViewType(position: Int): Int {
        return if (ComponentManager.getInstance().getConfigProvider().isCaseNumberEnabled()) {
            val totalSize= mDramaList.size
            if(totalSize>0&&totalSize-1==position){
                holderTypeCaseNumber
            }else{
                holderTypeDefault
            }
        } else {
            holderTypeDefault
        }
    }

    fun isHolderTypeCaseNumber(viewType:Int):Boolean{
        return viewType==holderTypeCaseNumber
    }

    /**
     * Calling this twice appends two placeholders; only the last becomes the case number row and
     * the other is typed as a default item.
     */
    fun checkCaseNumberItemAdd(){
        if (ComponentManager.getInstance().getConfigProvider().isCaseNumberEnabled()) {
            mDramaList.add(DramaItem())
        }
    }

    inner class DramaCaseNumberHolder(itemView: View) : BaseViewHolder(itemView) {


        val caseNumberTv: TextView? by lazy { itemView.findViewById(R.id.case_number_tv) }


        override fun onBind(item: DramaItem, position: Int) {
            super.onBind(item, position)
            // The text and click listener are set only inside this callback, not directly in
            // onBind.
            UserSession.instance.observeUserId { userId ->
                caseNumberTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + userId + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                caseNumberTv?.setOnClickListener {
                    UserSession.instance.openMain()
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }

        }

    }

}
