/*
 * Shows a two-column grid of drama episodes for one section, chosen by the section name passed in
 * the arguments. onViewCreated reads that name, builds the list with its adapter and scroll
 * listener, then loads data. A preset dramaList is used directly; otherwise the presenter is
 * asked, and allDramaListByHeatTypeCallback fills the inherited mDramaList and refreshes the
 * adapter. Holders that are live are kept in pageItemViewHolder, so scroll-stop and resume events
 * reach them. Scrolling fades the list background in over gradientHeight pixels.
 */
package com.syvetor.drama.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvetor.drama.R
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.util.DramaUtil
import com.syvetor.drama.util.GridSpaceItemDecoration
import unnamed.DecimalMath
import unnamed.Drama
import unnamed.DramaItem
import unnamed.DramaTrackUtils
import unnamed.DimenUtils
import unnamed.MediaLoader
import unnamed.StringDecryptor

class DramaHomeDetailFragment : BaseDramaHomeDetailFragment() {
    /**
     * Starts at -1, which differs from SCROLL_STATE_IDLE, so the first move into idle still
     * notifies holders.
     */
    var recyclerViewOnScrollStateChangedLastState = -1
    private var mTypeName: String = ""
    /**
     * Running sum of every dy from onScrolled, the only place it changes; it drives the background
     * alpha.
     */
    private var recyclerViewScrollY = 0

    /**
     * Looked up on each access, so it is null whenever the fragment has no view.
     */
    private val mRecyclerView: RecyclerView?
        get() = view?.findViewById(R.id.recycler_view)

    /**
     * When set before onViewCreated, requestData uses it instead of asking the presenter.
     */
    var dramaList: List<Drama>? = null
    /**
     * Scroll distance in pixels over which the background alpha rises from 0 to 255.
     */
    private val gradientHeight = DimenUtils.getPixelSize(R.dimen.gz_dp_584)

    private var mAdapter: RecyclerView.Adapter<BaseViewHolder>? = null

    /**
     * Holders that were created or bound and not yet recycled; the remove-then-add in
     * onBindViewHolder keeps one entry per holder.
     */
    private val pageItemViewHolder = mutableListOf<BaseViewHolder>()


    private fun initRecyclerView() {
        mRecyclerView?.apply {
            layoutManager = getGridLayoutManager(2)
            val outPx = DimenUtils.getPixelSize(R.dimen.gz_dp_12)
            this.addItemDecoration(
                GridSpaceItemDecoration(
                    2,
                    DimenUtils.getPixelSize(R.dimen.gz_dp_10),
                    DimenUtils.getPixelSize(R.dimen.gz_dp_4),
                    outPx, outPx
                )
            )
            mAdapter = object : RecyclerView.Adapter<BaseViewHolder>() {
                override fun getItemCount(): Int {
                    // The count follows the inherited mDramaList, so it changes only after that
                    // list is refilled and notifyDataSetChanged runs.
                    return mDramaList.size
                }

                override fun getItemViewType(position: Int): Int {
                    return getRecyclerViewItemViewType(position)
                }

                override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
                    // Episode cards also need the section name for their tracking fields; other
                    // holders use the base binding.
                    if (holder is DramaHolder) {
                        holder.onBind(mDramaList[position], mTypeName, position)
                    } else {
                        holder.onBind(mDramaList[position], position)
                    }
                    pageItemViewHolder.remove(holder)
                    pageItemViewHolder.add(holder)
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): BaseViewHolder {
                    val holder: BaseViewHolder
                    // The view type picks either the base class's case-number holder or an episode
                    // card inflated from the detail layout.
                    if (isHolderTypeCaseNumber(viewType)) {
                        holder = getDramaCaseNumberHolder(parent)
                    } else {
                        val view = LayoutInflater.from(parent.context)
                            .inflate(R.layout.gz_drama_holder_home_detail, parent, false)
                        holder = DramaHolder(view)
                    }
                    // Added at creation as well as at bind; the removal before each add in
                    // onBindViewHolder stops duplicate entries.
                    pageItemViewHolder.add(holder)
                    holder.recyclerView = this@apply
                    return holder
                }

                override fun onViewRecycled(holder: BaseViewHolder) {
                    super.onViewRecycled(holder)
                    // A recycled holder no longer gets onScrollStop or onResume calls.
                    pageItemViewHolder.remove(holder)
                }
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Notifies only on the move into idle, so repeated idle callbacks do not call
                    // onScrollStop twice.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerViewOnScrollStateChangedLastState != RecyclerView.SCROLL_STATE_IDLE) {
                        for (holder in pageItemViewHolder) {
                            holder.onScrollStop()
                        }
                    }
                    recyclerViewOnScrollStateChangedLastState = newState
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    recyclerViewScrollY += dy
                    // 背景透明度随滑动距离渐变, 超过渐变高度后完全不透明
                    var alpha = 255
                    // Multiplies before dividing, so integer division keeps precision: with
                    // gradientHeight 1000 and scrollY 250, alpha is 63750 / 1000 = 63; past the
                    // height it stays 255.
                    if (recyclerViewScrollY <= gradientHeight) {
                        alpha = 255 * recyclerViewScrollY / gradientHeight
                    }
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val msg = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + recyclerViewScrollY +
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + gradientHeight +
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + alpha
                    // Does nothing when the list has no background.
                    recyclerView.background?.alpha = alpha
                }
            })
            // Starts fully transparent to match a scroll offset of zero.
            mRecyclerView?.background?.alpha = 0
            adapter = mAdapter
        }

    }

    private fun requestData() {
        if (dramaList != null) {
            // The preset list goes through the same callback, so filtering by mTypeName works the
            // same way on both paths.
            allDramaListByHeatTypeCallback(dramaList!!)
        } else {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val msg = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + mTypeName +
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            // The presenter has this fragment as its view, set in newBasePresenter.
            presenter.requestAllDramaListByHeatType()
        }

    }


    /**
     * Scans every section. Each one whose typeName equals mTypeName and has episodes replaces
     * mDramaList, so if several match, the last non-empty one wins. Null or empty episode lists
     * leave the current items unchanged.
     */
    override fun allDramaListByHeatTypeCallback(allBoutiqueDramaList: List<Drama>) {
        for (drama in allBoutiqueDramaList) {
            if (drama.typeName == mTypeName) {
                val dramaItemList: List<DramaItem>? = drama.episodes
                if (dramaItemList != null && dramaItemList.isNotEmpty()) {
                    mDramaList.clear()
                    mDramaList.addAll(dramaItemList)
                    // Runs after the new items are in place and before the adapter is told, so any
                    // extra case-number entry is counted in getItemCount.
                    checkCaseNumberItemAdd()
                    // The adapter is null if initRecyclerView found no view.
                    if (mAdapter != null) {
                        mAdapter!!.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun layoutResID(): Int {
        return R.layout.gz_drama_home_detail_fragment
    }

    override fun onResume() {
        super.onResume()
        val msg = mTypeName + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // Passes the resume to every holder that is still tracked.
        for (holder in pageItemViewHolder) {
            holder.onResume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing key leave mTypeName empty. It must be set before
        // initRecyclerView and requestData, because the data filter and the holders both read it.
        arguments?.let {
            val typeName = it.getString(TYPE_NAME)
            mTypeName = typeName ?: ""
        }

        initRecyclerView()
        requestData()
    }

    override fun newBasePresenter(): DramaHomeDetailPresenter {
        // Sets the inherited presenter field and links it back to this fragment.
        presenter = DramaHomeDetailPresenter()
        presenter.view = this
        return presenter
    }

    /**
     * Inner class, so the click handler can read the fragment's mTypeName when it runs.
     */
    inner class DramaHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * Each view is looked up once, on first use, and is null when the layout lacks the id.
         */
        val coverRiv: ImageView? by lazy {
            itemView.findViewById(R.id.cover_riv)
        }
        val hotTv: TextView? by lazy {
            itemView.findViewById(R.id.hot_tv)
        }
        val noV: View? by lazy {
            itemView.findViewById(R.id.no_v)
        }
        val tipTv: TextView? by lazy {
            itemView.findViewById(R.id.tip_tv)
        }
        val titleTv: TextView? by lazy {
            itemView.findViewById(R.id.title_tv)
        }
        val descTv: TextView? by lazy {
            itemView.findViewById(R.id.desc_tv)
        }


        @SuppressLint("")
        fun onBind(dramaItem: DramaItem, typeName: String, position: Int) {
            super.onBind(dramaItem, position)
            // The tracking fields are the section name with a fixed suffix and a 1-based order, so
            // position 0 gives order 1.
            moduleName = typeName + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            moduleOrder = (position + 1)
            if (position < 3) {
                noV?.background
            }
            // The badge look depends on the position, which gives the grid its ranking style.
            noV?.let { DramaUtil.instance.applyRankBadge(it, position) }
            tipTv?.let { DramaUtil.instance.bindTypeLabel(it, dramaItem.gzType, dramaItem.dpDrama.tipText) }
            MediaLoader.loadImageDefault(itemView.context, coverRiv, dramaItem.dpDrama.coverUrl)
            hotTv?.text = DecimalMath.formatCount(dramaItem.heatNum)
            titleTv?.text = dramaItem.dpDrama.title
            // When the description contains a fixed marker string, the title is shown in its
            // place.
            descTv?.text =
                if (dramaItem.dpDrama.desc.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                    dramaItem.dpDrama.title
                else dramaItem.dpDrama.desc
            // A tap first records a tracking event, then opens the player with the episodes as
            // text, the suffixed section name, the 1-based position and an empty string.
            itemView.setOnClickListener { view ->
                DramaTrackUtils.trackStateSimple2(
                    dramaItem,
                    mTypeName + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                    position + 1
                )
                view?.let {
                    val innerTypeName = mTypeName + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val context = itemView.context
                    DramaPlayActivity.openDramaPlay(
                        dramaItem.dpDrama.episodes.toString(),
                        innerTypeName, position + 1, "", context
                    )
                }
            }
        }

    }

    /**
     * TYPE_NAME is the argument key that onViewCreated reads; newInstance writes the name under a
     * key decoded separately in its own call.
     */
    companion object {
        /**
         * 各个板块名称
         */
        @JvmField
        val TYPE_NAME: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        @JvmField
        val MY_TAG: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        /**
         * 提供创建该Fragment的方法, 各个具体板块的Fragment将会传入板块名称
         *
         * @param typeName 热剧板块名称
         * @return 各个热剧板块的Fragment
         */
        fun newInstance(typeName: String): DramaHomeDetailFragment {
            // Each section gets its own instance whose only argument is the section name.
            val fragment = DramaHomeDetailFragment()
            val bundle = Bundle()
            bundle.putString(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                typeName
            )
            fragment.arguments = bundle
            return fragment
        }
    }
}
