/*
 * Shows one drama category as a two-column grid. On view creation it reads the category name and
 * order from its arguments and builds the RecyclerView. It then fills mDramaList, either from a
 * preset dramaList or through the presenter's heat-type request, whose callback picks the matching
 * category. The adapter tracks bound holders in pageItemViewHolder so that scroll-stop and resume
 * events reach visible items, and scrolling fades in the list background. Each DramaHolderB binds
 * cover, title, badge and reward text, opens the player on tap, and may post a one-time new-user
 * guide event.
 */
package com.syvetor.drama.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.syvetor.basis.base.dialog.LoadingV2Dialog
import com.syvetor.drama.R
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.util.DramaUtil
import com.syvetor.drama.util.GridSpaceItemDecoration
import com.syvetor.drama.util.UserUtil
import org.greenrobot.eventbus.EventBus
import unnamed.DimenUtils
import unnamed.Drama
import unnamed.DramaAnalytics
import unnamed.DramaItem
import unnamed.DramaMainEventReceiver
import unnamed.DramaTrackUtils
import unnamed.MediaLoader
import unnamed.StringDecryptor

class DramaHomeDetailFragmentB : BaseDramaHomeDetailFragment() {

    /**
     * Category name from the arguments; it selects the matching Drama in the callback list and
     * prefixes the module and tracking names.
     */
    private var mTypeName: String = "";

    /**
     * Category order from the arguments; only order 0 lets its first item set the pending pair and
     * run the new-user guide check.
     */
    private var mTypeOrder = 0

    /**
     * When set before the view is created, requestData uses it directly and skips the presenter
     * request.
     */
    var dramaList: List<Drama>? = null

    private val mRecyclerView: RecyclerView?
        get() = view?.findViewById(R.id.recycler_view)

    /**
     * Holders added on creation and kept while bound; onViewRecycled drops them, and onBind moves
     * a holder to the end.
     */
    private val pageItemViewHolder: MutableList<BaseViewHolder> = mutableListOf()
    /**
     * Running sum of dy from onScrolled; it is not reset when the data changes.
     */
    private var recyclerViewScrollY = 0
    /**
     * Starts at -1 so the first IDLE notification counts as a change into IDLE.
     */
    var recyclerViewOnScrollStateChangedLastState = -1;

    /**
     * Scroll distance in pixels over which the background goes from transparent to opaque.
     */
    private val gradientHeight = DimenUtils.getPixelSize(R.dimen.gz_dp_584)

    private var mAdapter: RecyclerView.Adapter<BaseViewHolder>? = null

    /**
     * Created on first use and needs the fragment attached, because activity!! throws otherwise;
     * the back button cannot cancel it.
     */
    private val loadingV2Dialog: LoadingV2Dialog by lazy {
        LoadingV2Dialog(activity!!, ContextCompat.getColor(activity!!, R.color.color_ffffff)).apply {
            setCancelable(false)
        }
    }

    private val loadingV2DialogHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Clears any pending delayed show first, so a show posted less than 300 ms earlier never pops
     * up after the hide; exceptions are swallowed.
     */
    private fun hideLoading() {
        try {
            loadingV2DialogHandler.removeCallbacksAndMessages(null)
            loadingV2Dialog.setHint("")
            loadingV2Dialog.dismiss()
        } catch (e: Exception) {
        }
    }

    // Shows the loading dialog after a short delay so quick loads don't flash it
    private fun showLoading(hint: String) {
        try {
            loadingV2DialogHandler.removeCallbacksAndMessages(null)
            loadingV2DialogHandler.postDelayed({
                loadingV2Dialog.setHint(hint)
                loadingV2Dialog.show()
            }, 300L)
        } catch (e: Exception) {
        }
    }

    /**
     * Must run after the view exists, because mRecyclerView is looked up from view; nothing is set
     * up if there is no view or no recycler_view.
     */
    private fun initRecyclerView() {
        mRecyclerView?.apply recyclerView@{
            layoutManager = getGridLayoutManager(2)
            // Spacing is built for two columns, matching the two-span grid layout manager.
            addItemDecoration(
                GridSpaceItemDecoration(
                    2,
                    DimenUtils.getPixelSize(R.dimen.gz_dp_10),
                    DimenUtils.getPixelSize(R.dimen.gz_dp_4),
                    DimenUtils.getPixelSize(R.dimen.gz_dp_12),
                    DimenUtils.getPixelSize(R.dimen.gz_dp_12)
                )
            )

            mAdapter = object : RecyclerView.Adapter<BaseViewHolder>() {
                override fun getItemCount(): Int {
                    return mDramaList.size
                }

                // The base class decides the view type, and onCreateViewHolder asks
                // isHolderTypeCaseNumber which holder kind to build for it.
                override fun getItemViewType(position: Int): Int {
                    return getRecyclerViewItemViewType(position)
                }

                override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
                    // DramaHolderB also takes the category name; other holders use the base
                    // two-argument bind. Each element is cast to DramaItem, so any other element
                    // type throws here.
                    if (holder is DramaHolderB) {
                        holder.onBind(mDramaList[position] as DramaItem, mTypeName, position)
                    } else {
                        holder.onBind(mDramaList[position] as DramaItem, position)
                    }

                    // Removing first keeps a rebound holder in the list only once.
                    pageItemViewHolder.remove(holder)
                    pageItemViewHolder.add(holder)
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): BaseViewHolder {
                    return if (isHolderTypeCaseNumber(viewType)) {
                        getDramaCaseNumberHolder(parent)
                    } else {
                        DramaHolderB(
                            LayoutInflater.from(parent.context)
                                .inflate(R.layout.gz_drama_holder_home_detail_b, parent, false)
                        )
                    }.apply {
                        pageItemViewHolder.add(this)
                        // The recyclerView@ label makes this the outer RecyclerView rather than
                        // the adapter object.
                        recyclerView = this@recyclerView
                    }
                }

                override fun onViewRecycled(holder: BaseViewHolder) {
                    super.onViewRecycled(holder)
                    pageItemViewHolder.remove(holder)
                }
            }

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Calls onScrollStop once per change into IDLE, not on repeated IDLE
                    // callbacks.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerViewOnScrollStateChangedLastState != RecyclerView.SCROLL_STATE_IDLE) {
                        pageItemViewHolder.forEach {
                            it.onScrollStop()
                        }
                    }

                    recyclerViewOnScrollStateChangedLastState = newState
                }

                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    recyclerViewScrollY += dy;
                    // Alpha ramps linearly and then stays at 255. For example, with a
                    // gradientHeight of 584 and a scroll of 292, integer division gives
                    // 292*255/584 = 127; past 584 it stays 255.
                    var alpha = 255
                    if (recyclerViewScrollY <= gradientHeight) {
                        alpha = recyclerViewScrollY * 255 / gradientHeight
                    }

                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val scrollMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                            recyclerViewScrollY + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                            gradientHeight + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + alpha

                    recyclerView.background?.alpha = alpha
                }
            })

            // The background starts fully transparent so the fade begins from zero.
            mRecyclerView?.background?.alpha = 0
            adapter = mAdapter
        }
    }

    /**
     * A preset dramaList is applied right away; otherwise the result arrives later through
     * allDramaListByHeatTypeCallback.
     */
    private fun requestData() {
        if (dramaList != null) {
            allDramaListByHeatTypeCallback(dramaList!!)
            return
        }

        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val requestMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + mTypeName +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        presenter.requestAllDramaListByHeatType()
    }

    /**
     * Replaces mDramaList with the items of a Drama whose typeName equals mTypeName. Null or empty
     * item lists leave the current data as it is. If several entries match, the last non-empty one
     * wins, because each match clears the list first.
     */
    override fun allDramaListByHeatTypeCallback(dramaList: List<Drama>) {
        for (drama in dramaList) {
            if (drama.typeName == mTypeName) {
                if (drama.dramaItems?.isNotEmpty() == true) {
                    mDramaList.clear()
                    mDramaList.addAll(drama.dramaItems)

                    // Runs after the list is replaced, so any entry the base class adds is in
                    // place before the full refresh.
                    checkCaseNumberItemAdd()
                    mAdapter?.notifyDataSetChanged();
                }
            }
        }
    }

    override fun layoutResID(): Int {
        return R.layout.gz_drama_home_detail_fragment;
    }

    /**
     * Forwards resume to every tracked holder.
     */
    override fun onResume() {
        super.onResume()
        val pageName = mTypeName + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        pageItemViewHolder.forEach {
            it.onResume()
        }
    }

    /**
     * Arguments are read before initRecyclerView and requestData, because both depend on
     * mTypeName.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            mTypeName = it.getString(TYPE_NAME) ?: ""
            mTypeOrder = it.getInt(TYPE_ORDER, 0)

        }

        initRecyclerView()
        requestData()
    }

    /**
     * Links both ways: it stores the presenter and makes this fragment the presenter's view for
     * callbacks.
     */
    override fun newBasePresenter(): DramaHomeDetailPresenter {
        return DramaHomeDetailPresenter().apply {
            presenter = this
            this.view = this@DramaHomeDetailFragmentB
        }
    }

    /**
     * Holder for a normal grid item; it is inner so it can read mTypeName and mTypeOrder. Views
     * are looked up lazily once per holder and are null if the layout lacks them.
     */
    inner class DramaHolderB(itemView: View) :
        BaseViewHolder(itemView) {

        val coverRiv: ImageView? by lazy {
            itemView.findViewById(R.id.cover_riv)
        }

        val noV: View? by lazy {
            itemView.findViewById(R.id.no_v)
        }

        val getMoneyDescTv: TextView? by lazy {
            itemView.findViewById(R.id.get_money_desc_tv)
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

        /**
         * s receives mTypeName from the adapter. Only the first item of the order-0 category
         * stores itself and s as the pending pair in DramaUtil; moduleOrder is 1-based.
         */
        @SuppressLint("")
        fun onBind(i: DramaItem, s: String, itemPosition: Int) {
            super.onBind(i, itemPosition)

            if (mTypeOrder == 0 && itemPosition == 0) {
                DramaUtil.instance.setPendingPair(Pair(i, s))
            }

            moduleName = s + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            moduleOrder = itemPosition + 1

            if (itemPosition < 3) {
                noV?.background
            }
            noV?.let { DramaUtil.instance.applyRankBadge(it, itemPosition) }
            tipTv?.let { DramaUtil.instance.bindTypeLabel(it, i.gzType, i.dpDrama.typeLabel) }

            MediaLoader.loadImageDefault(
                itemView.context,
                coverRiv,
                i.dpDrama.coverImage
            )

            titleTv?.text = i.dpDrama.title;
            // Shows the title instead of desc when desc contains the given text.
            descTv?.text = if (i.dpDrama.desc.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))) i.dpDrama.title else i.dpDrama.desc;

            // A tap records tracking and analytics, then opens the player with the drama id, a
            // page name built from mTypeName and the 1-based position.
            itemView.setOnClickListener {
                DramaTrackUtils.trackStateSimple2(
                    i,
                    mTypeName + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                    itemPosition + 1
                )
                DramaAnalytics.trackDramaSelect(i)
                if (it != null) {
                    DramaPlayActivity.openDramaPlay(
                        i.dpDrama.id.toString(), mTypeName + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                        itemPosition + 1, "", itemView.context
                    )
                }
            }

            // The reward text is the per-episode award times episodeCount, truncated to Int; for
            // example, an award of 0.5 with 21 episodes gives 10.5, shown as 10.
            DataCenter.getInstance().getEpisodeBalanceAward { award ->
                    getMoneyDescTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                            (award * i.dpDrama.episodeCount).toInt() + ""
            }

            checkNewUserAnimator(itemPosition)
        }

        /**
         * The flag lives in the companion object, so the check runs at most once per process
         * across all instances and holders. The flag is set even when this is not the first item
         * of order 0, so whichever holder binds first uses up the check.
         */
        private fun checkNewUserAnimator(itemPosition: Int) {
            if (isCheckNewUserAnimator) return
            isCheckNewUserAnimator = true

            if (mTypeOrder == 0 && itemPosition == 0) {
                // Posts the event with this item's view and an 8dp offset only when the guide is
                // needed at step 2.
                UserUtil.instance.needShowNewUserGuide{ need, step ->
                    if (need && step == 2) {

                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

                        EventBus.getDefault()
                            .post(
                                DramaMainEventReceiver(
                                    itemView,
                                    DimenUtils.getDimensionPx(R.dimen.gz_dp_8).toInt()
                                )
                            )
                    }
                }
            }
        }
    }


    /**
     * TYPE_NAME and TYPE_ORDER are the argument keys that onViewCreated reads.
     */
    companion object {
        @JvmField
        val TYPE_NAME: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        @JvmField
        val TYPE_ORDER: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        @JvmField
        val MY_TAG: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        /**
         * Builds a fragment whose arguments carry the category name and position.
         */
        fun newInstance(typeName: String, typePosition: Int) =
            DramaHomeDetailFragmentB().apply {
                arguments = Bundle().apply {
                    putString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), typeName)
                    putInt(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), typePosition)
                }
            }

        /**
         * Shared by all fragment instances and never reset by this code; see checkNewUserAnimator.
         */
        var isCheckNewUserAnimator = false
    }
}
