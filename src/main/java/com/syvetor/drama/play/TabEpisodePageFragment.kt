/*
 * Shows a three-column grid of a drama's episodes, highlights the one whose index matches
 * currentIndex, and passes taps to onItemClickListener. The adapter is built only when
 * DataCenter's checkNewUser callback answers, and that answer is passed into every row's styling.
 * The episodes and currentIndex fields are read inside that callback, so callers must set them
 * before it runs.
 */
package com.syvetor.drama.play

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.GridSpaceItemDecoration

import unnamed.DimenUtils
import unnamed.DramaItem
import unnamed.StringDecryptor

class TabEpisodePageFragment : LayoutBaseFragment() {

    /**
     * Gets the episode found by tapped position in episodes, or null when episodes is null.
     */
    var onItemClickListener: ((DramaItem.Episode?) -> Unit)? = null

    private var tabEpisodePageAdapter: TabEpisodePageAdapter? = null

    /**
     * Copied into the adapter when it is built, so later changes do not reach rows already bound.
     */
    var currentIndex: Int? = null
    var episodes: List<DramaItem.Episode>? = null
    /**
     * Holds the boolean from checkNewUser; it is stored before the adapter that reads it is
     * created.
     */
    private var memberUserWhetherItWorks: Boolean = false

    override fun layoutResID(): Int = R.layout.gz_fragment_tab_episode_page

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.apply {
            val rvContent = findViewById<RecyclerView>(R.id.rv_content)
            // Decoration, layout manager and adapter are all attached inside this callback, so the
            // list shows nothing until it fires.
            DataCenter.getInstance().checkNewUser { whetherItWorks: Boolean ->
                memberUserWhetherItWorks = whetherItWorks
                tabEpisodePageAdapter = TabEpisodePageAdapter(currentIndex, memberUserWhetherItWorks)
                tabEpisodePageAdapter?.setNewData(episodes)
                val space = DimenUtils.getPixelSize(R.dimen.gz_dp_8)
                // The 3 here must match the span count of the GridLayoutManager below, or spacing
                // will not line up with the columns.
                rvContent.addItemDecoration(GridSpaceItemDecoration(3, space, space, space, space))
                // The position indexes episodes directly, because that same list was given to
                // setNewData.
                tabEpisodePageAdapter?.setOnItemClickListener { _, _, position ->
                    onItemClickListener?.invoke(episodes?.get(position))
                }
                rvContent.layoutManager = GridLayoutManager(this@TabEpisodePageFragment.context, 3)
                rvContent.adapter = tabEpisodePageAdapter
            }
        }
    }

    /**
     * Both values are fixed at construction, so a new adapter is needed to change the highlight or
     * flag.
     */
    class TabEpisodePageAdapter(val currentIndex: Int?, val memberUserWhetherItWorks: Boolean) :
        BaseQuickAdapter<DramaItem.Episode, BaseViewHolder>(R.layout.gz_fragment_tab_episode_page_item) {
        /**
         * A null item binds nothing, and a null episodeName leaves the title text unset.
         */
        public override fun convert(helper: BaseViewHolder, item: DramaItem.Episode?) {
            item?.let { episode ->
                episode.episodeName?.let { episodeName ->
                    helper.setText(R.id.tv_title, episodeName)
                }
                // Matches on episodeIndex, not list position: with currentIndex 4, the episode
                // whose episodeIndex is 4 gets the selected background wherever it sits.
                if (episode.episodeIndex == currentIndex) {
                    helper.setBackgroundRes(R.id.fl_item, R.drawable.gz_fragment_tab_episode_page_select_item)
                    helper.setTextColor(R.id.tv_title, Color.parseColor(StringDecryptor.stringToDecrypt(byteArrayOf(), byteArrayOf())))
                } else {
                    // Checked only for non-current rows; the flag is tested before episode.locked,
                    // so a true flag skips the locked check.
                    if (memberUserWhetherItWorks) {
                        helper.setTextColor(R.id.tv_title, Color.parseColor(StringDecryptor.stringToDecrypt(byteArrayOf(), byteArrayOf())))
                        helper.setBackgroundRes(R.id.fl_item, R.drawable.gz_fragment_tab_episode_page_unlock_item)
                    } else {
                        if (episode.locked) {
                            helper.setTextColor(R.id.tv_title, Color.parseColor(StringDecryptor.stringToDecrypt(byteArrayOf(), byteArrayOf())))
                            helper.setBackgroundRes(R.id.fl_item, R.drawable.gz_fragment_tab_episode_page_unlock_item)
                        } else {
                            helper.setTextColor(R.id.tv_title, Color.parseColor(StringDecryptor.stringToDecrypt(byteArrayOf(), byteArrayOf())))
                            helper.setBackgroundRes(R.id.fl_item, R.drawable.gz_fragment_tab_episode_page_unlock_item)
                        }
                    }
                }
            }
        }
    }
}
