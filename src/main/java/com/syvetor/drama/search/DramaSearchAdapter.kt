/*
 * Shows drama search results in a list, one row per item, with cover, title, description and
 * episode count, and opens the player when a row is tapped. setNewData and clearData replace the
 * backing list and refresh the view. pageItemViewHolder holds the holders that are currently live,
 * so that onResume and onScrollStop can be passed on to them. When needSpannableString is set, the
 * first match of mSearchKey in each title is coloured.
 */
package com.syvetor.drama.search

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvetor.basis.widget.RoundImageView
import com.syvetor.drama.R
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.play.DramaPlayActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import unnamed.DramaItem
import unnamed.DramaTrackUtils
import unnamed.MediaLoader
import unnamed.StringDecryptor

class DramaSearchAdapter : RecyclerView.Adapter<DramaSearchAdapter.SearchHolder>() {
    companion object

    private val mList = mutableListOf<DramaItem>()

    var needSpannableString: Boolean = false
    var recyclerView: RecyclerView? = null
    var mSearchKey: String = ""
    var adapterModuleName = ""

    /**
     * Refreshes only when there were items, so clearing an empty list causes no redraw.
     */
    fun clearData() {
        if (!mList.isEmpty()) {
            mList.clear()
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * A holder is added on creation, moved to the end on each bind and removed on recycle, so
     * recycled holders get no onResume or onScrollStop.
     */
    private val pageItemViewHolder = mutableListOf<BaseViewHolder>()

    fun onResume() {
        for (holder in pageItemViewHolder) {
            holder.onResume()
        }
    }

    var recyclerViewOnScrollStateChangedLastState = -1

    fun onScrollStop() {
        for (holder in pageItemViewHolder) {
            holder.onScrollStop()
        }
    }

    /**
     * Always refreshes, even when both the old and the new list are empty.
     */
    fun setNewData(newList: List<DramaItem>) {
        if (!mList.isEmpty()) {
            mList.clear()
        }
        if (!newList.isEmpty()) {
            mList.addAll(newList)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SearchHolder, position: Int) {
        holder.let {
            val dramaItem = mList[position]
            if (dramaItem != null) {
                holder.onBind(dramaItem, position)
                // Removing before adding keeps each holder in the list only once, since
                // onCreateViewHolder has already added it.
                pageItemViewHolder.remove(holder)
                pageItemViewHolder.add(holder)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.gz_drama_search_holder, parent, false)
        return SearchHolder(root).also {
            pageItemViewHolder.add(it)
            // Holders take recyclerView when they are created, so holders made before that field
            // is set keep null.
            it.recyclerView = recyclerView
        }
    }

    override fun onViewRecycled(holder: SearchHolder) {
        super.onViewRecycled(holder)
        pageItemViewHolder.remove(holder)
    }

    inner class SearchHolder(itemView: View) : BaseViewHolder(itemView) {
        val coverRiv: RoundImageView by lazy { itemView.findViewById(R.id.cover_riv) }
        val titleTv: TextView by lazy { itemView.findViewById(R.id.title_tv) }
        val descTv: TextView by lazy { itemView.findViewById(R.id.desc_tv) }

        //剧集数量
        val totalNoTv: TextView by lazy { itemView.findViewById(R.id.total_no_tv) }

        //去观看
        val goToWatchTv: TextView by lazy { itemView.findViewById(R.id.go_to_watch_tv) }

        override fun onBind(item: DramaItem, position: Int) {
            super.onBind(item, position)
            goToWatchTv.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            moduleName = adapterModuleName
            // Order is 1-based, matching the position + 1 sent with the click tracking and to the
            // player.
            moduleOrder = position + 1
            MediaLoader.loadImageDefault(itemView.context, coverRiv, item.dpDrama.coverUrl)
            val title: String = item.dpDrama.title
            if (needSpannableString) {
                // Case-sensitive first match: for title "Moon River" and key "River", indexOf is 5
                // and the colour covers 5 until 10.
                val indexOf = title.indexOf(mSearchKey, 0, false)
                if (indexOf == -1) {
                    titleTv.text = title
                } else {
                    val valueSp2Span = SpannableString(title)
                    val parseColor = Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                    valueSp2Span.setSpan(
                        ForegroundColorSpan(parseColor),
                        indexOf,
                        indexOf + mSearchKey.length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    titleTv.text = valueSp2Span
                }
            } else {
                titleTv.text = title
            }
            // A description containing this text is swapped for the title.
            val desc = if (item.dpDrama.desc.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            ) item.dpDrama.title else {
                item.dpDrama.desc
            }
            descTv.text = desc
            // indexUnlock 0 picks one fixed suffix; any other value appends totalNum to a
            // different text.
            val free = if (item.indexUnlock == 0) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            } else {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +"${item.dpDrama.totalNum}"
            }
            totalNoTv.text = "${item.dpDrama.totalNum}${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}" + free
            itemView.setOnClickListener {
                // Tracking runs before the player opens, using the same module name and 1-based
                // position.
                DramaTrackUtils.trackStateSimple2(item, adapterModuleName, position + 1)
                it?.let { _ ->
                    DramaPlayActivity.openDramaPlay(item.dpDrama.dramaCode.toString(), adapterModuleName, position + 1, mSearchKey, it.context)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        }
    }
}
