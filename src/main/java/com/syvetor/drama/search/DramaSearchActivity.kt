/*
 * Drives a drama search screen with three panels, only one shown at a time: recommendations with
 * search history, live suggestions while typing, and search results with an extra all-see list.
 * Typing flows through the EditText watcher into setSearchKey and presenter.searchDramaTip. The
 * confirm button, a history tag or the hint starts presenter.searchDramaResult. The presenter's
 * answers come in through the DramaListCallbacks overrides, which fill DramaSearchAdapter
 * instances and then call switchShow. mSearchKey is the shared query: the watcher writes it and
 * every search request reads it, so the text must be set before a search is issued, and
 * curShowType records the visible panel for onResume.
 */
package com.syvetor.drama.search

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.syvetor.basis.base.decoration.RecycleViewDivider
import com.syvetor.basis.base.dialog.LoadingV2Dialog
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterActivity
import com.syvetor.drama.util.DramaUtil
import com.syvetor.drama.view.ScrollStateScrollView
import com.syvetor.drama.view.SearchFlowLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.DimenUtils
import unnamed.DramaItem
import unnamed.DramaListCallbacks
import unnamed.MainThreadRunner
import unnamed.SensorsEventTracker
import unnamed.StringDecryptor
import unnamed.TitleBarOptions

/**
 * Acts both as the view that creates DramaSearchPresenter in newBasePresenter and as the receiver
 * of its list results. The view properties are lazy findViewById lookups, so the first access to
 * any of them must come after the layout from layoutResID is inflated.
 */
class DramaSearchActivity : BasePresenterActivity<DramaSearchPresenter>(), DramaListCallbacks {

    companion object {
        // 剧名搜索_显示类型_推荐搜索
        const val SHOW_TYPE_RECOMMEND = 1

        // 剧名搜索_显示类型_输入中
        const val SHOW_TYPE_INPUTTING = 2

        // 剧名搜索_显示类型_搜索结果
        const val SHOW_TYPE_SEARCH_RESULT = 3

        /**
         * Opens the screen from any Context. A non-Activity context has no task of its own to
         * join, and Android requires FLAG_ACTIVITY_NEW_TASK in that case, so the flag is added
         * only then.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, DramaSearchActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val TAG = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    override fun layoutResID(): Int = R.layout.gz_drama_search_activity

    private val backV: View by lazy { findViewById<View>(R.id.back_v) }

    private val inputEt: EditText by lazy { findViewById<EditText>(R.id.input_et) }
    private val clearSearchKeyV: View by lazy { findViewById<View>(R.id.clear_search_key_v) }
    private val searchConfirmTv: TextView by lazy { findViewById<TextView>(R.id.search_confirm_tv) }

    private val searchRecordTextTv: TextView by lazy { findViewById<TextView>(R.id.search_record_text_tv) }
    private val recommendScrollView: ScrollStateScrollView by lazy { findViewById<ScrollStateScrollView>(R.id.recommend_scroll_view) }
    private val deleteRecordV: View by lazy { findViewById<View>(R.id.delete_record_v) }
    private val searchRecordEmptyTextTv: TextView by lazy { findViewById<TextView>(R.id.search_record_empty_text_tv) }
    private val guestYouLikeTextTv: TextView by lazy { findViewById<TextView>(R.id.guest_you_like_text_tv) }

    private val searchResultTextTv: TextView by lazy { findViewById<TextView>(R.id.search_result_text_tv) }
    private val searchRecordCfl: SearchFlowLayout by lazy { findViewById<SearchFlowLayout>(R.id.search_record_cfl) }
    private val guestYouLikeRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.guest_you_like_recycler_view) }

    private val inputtingRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.inputting_recycler_view) }

    private val searchResultScrollView: ScrollStateScrollView by lazy { findViewById<ScrollStateScrollView>(R.id.search_result_scrollView) }
    private val searchResultNumberTv: TextView by lazy { findViewById<TextView>(R.id.search_result_number_tv) }
    private val searchResultRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.search_result_recycler_view) }
    private val allSeeRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.all_see_recycler_view) }
    private val noResultTv: TextView by lazy { findViewById<TextView>(R.id.no_result_tv) }
    private val allSeeTextTv: TextView by lazy { findViewById<TextView>(R.id.all_see_text_tv) }

    /**
     * Current query text, written only by setSearchKey from the input watcher. Blank input never
     * resets it, so after the box is cleared it still holds the last non-blank text.
     */
    private var mSearchKey = ""

    /**
     * Starts at 0, which matches no SHOW_TYPE constant, so the first
     * switchShow(SHOW_TYPE_RECOMMEND) in initView is not skipped by the early return.
     */
    private var curShowType = 0

    /**
     * setText notifies the TextWatcher synchronously. Raising this flag just before a programmatic
     * setText and clearing it just after covers exactly that one notification: the watcher still
     * updates mSearchKey but skips the suggestion request.
     */
    private var isIgnoreInputChange = AtomicBoolean(false)

    /**
     * Not cancelable, so the user cannot dismiss it with back. In this class it is closed only
     * through hideLoading in searchDramaResultCallback.
     */
    private val loadingV2Dialog by lazy {
        LoadingV2Dialog(this, ContextCompat.getColor(this, R.color.color_000000)).apply {
            setCancelable(false)
        }
    }

    /**
     * Any exception thrown by dismiss is swallowed, so a result arriving late does not propagate
     * an error from here.
     */
    private fun hideLoading() {
        try {
            loadingV2Dialog.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * A failure to show the dialog is swallowed, and the search request that the callers issue
     * next to it still goes out.
     */
    private fun showLoading() {
        try {
            loadingV2Dialog.show()
        } catch (e: Exception) {
        }
    }

    override fun newBasePresenter(): DramaSearchPresenter {
        return DramaSearchPresenter(this)
    }

    /**
     * Wires every listener and adapter before the first switchShow and before the presenter is
     * asked for history and recommendations, so the adapters exist by the time those requests are
     * made.
     */
    override fun initView() {
        BarUtils.setNavBarColor(this, Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
        findViewById<ViewGroup>(R.id.root_rl).setBackgroundColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
        backV.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        initInputEditText()
        // Clearing the text already makes the watcher switch to the recommend panel. The explicit
        // switchShow then returns early, and it only has an effect if the watcher did not switch.
        clearSearchKeyV.setOnClickListener {
            inputEt.setText("")
            switchShow(SHOW_TYPE_RECOMMEND)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        searchConfirmTv.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        searchRecordTextTv.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        searchRecordEmptyTextTv.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        guestYouLikeTextTv.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        searchResultTextTv.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        noResultTv.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        allSeeTextTv.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        // Has two paths. With blank input, the hint becomes the query if there is one. With typed
        // text, the current mSearchKey is searched and added to the history.
        searchConfirmTv.setOnClickListener {
            val keyWordStr = inputEt.text
            if (keyWordStr == null || keyWordStr.isEmpty() || inputEt.text.isBlank()) {
                if (!TextUtils.isEmpty(inputEt.hint)) {
                    KeyboardUtils.hideSoftInput(this)
                    // Raising the flag before setText lets the watcher copy the hint into
                    // mSearchKey without firing a suggestion request, so the following
                    // searchDramaResult call receives the hint as its key.
                    isIgnoreInputChange.set(true)
                    inputEt.setText(inputEt.hint)
                    presenter.searchDramaResult(mSearchKey, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                    isIgnoreInputChange.set(false)
                    showLoading()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }

            KeyboardUtils.hideSoftInput(this)
            showLoading()
            presenter.searchDramaResult(mSearchKey, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))

            // Persists history only when addTag returns true, and then saves the whole tag list
            // rather than just the new entry.
            MainThreadRunner.execute {
                if (searchRecordCfl.addTag(mSearchKey)) {
                    presenter.saveSearchRecords(searchRecordCfl.getTagList())
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Empties both the persisted history, through the presenter, and the in-memory tags of the
        // flow layout, and shows the empty-history state at once.
        deleteRecordV.setOnClickListener {
            showSearchRecordNoDataView(true)
            presenter.clearSearchRecords()
            searchRecordCfl.setTagList(emptyList())
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Uses the same flag pattern as the hint path. The clicked tag becomes both the text and
        // mSearchKey without triggering a suggestion search, and then the full search runs for it.
        searchRecordCfl.setOnTagClickListener {
            KeyboardUtils.hideSoftInput(this@DramaSearchActivity)
            isIgnoreInputChange.set(true)
            inputEt.setText(it)
            presenter.searchDramaResult(mSearchKey, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            isIgnoreInputChange.set(false)
            showLoading()
        }
        initRecommendRecyclerView()
        initInputTipRecyclerView()
        initSearchResultRecyclerView()

        initScrollView()

        switchShow(SHOW_TYPE_RECOMMEND)


        presenter.loadSearchRecords()
        presenter.getRecommendDramaList()
    }

    override fun titleBarOptions(): TitleBarOptions? = null

    /**
     * The recycler views inside these scroll views cannot scroll themselves. The enclosing
     * ScrollStateScrollView's stop event is therefore what tells their adapters that scrolling
     * ended.
     */
    private fun initScrollView() {
        recommendScrollView.setOnScrollStateListener(object : ScrollStateScrollView.OnScrollStateListener {
            override fun onScrollStop() {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                if (guestYouLikeRecyclerView.adapter is DramaSearchAdapter) {
                    (guestYouLikeRecyclerView.adapter as DramaSearchAdapter).onScrollStop()
                }
            }

            override fun onScrollStart() {
            }

        })
        // The result panel holds two lists, search results and all-see, so both adapters are
        // notified when it stops.
        searchResultScrollView.setOnScrollStateListener(object : ScrollStateScrollView.OnScrollStateListener {
            override fun onScrollStop() {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                if (searchResultRecyclerView.adapter is DramaSearchAdapter) {
                    (searchResultRecyclerView.adapter as DramaSearchAdapter).onScrollStop()
                }
                if (allSeeRecyclerView.adapter is DramaSearchAdapter) {
                    (allSeeRecyclerView.adapter as DramaSearchAdapter).onScrollStop()
                }
            }

            override fun onScrollStart() {
            }

        })
    }

    /**
     * The hint comes from DramaUtil.instance.getSourceTag(). It is later used as the query when
     * the confirm button is pressed with blank input.
     */
    private fun initInputEditText() {
        inputEt.hint = DramaUtil.instance.getSourceTag()

        inputEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Order matters here. Clear-button visibility is set first, then blank text returns to
            // recommendations, then mSearchKey is updated even for programmatic edits, and only
            // user typing reaches the suggestion request.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    clearSearchKeyV.visibility = View.VISIBLE
                } else {
                    clearSearchKeyV.visibility = View.GONE
                }
                // Blank text, such as only spaces, returns before setSearchKey, which is why
                // mSearchKey keeps its previous value.
                if (s.isBlank()) {
                    switchShow(SHOW_TYPE_RECOMMEND)
                    return
                }
                setSearchKey(s.toString())

                // Checked after setSearchKey so that programmatic text still becomes the key used
                // by the search issued right after setText.
                if (isIgnoreInputChange.get()) {
                    // 忽略键盘输入
                    return
                }

                val logMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + s
                if (TextUtils.isEmpty(s)) {
                    inputtingRecyclerView.adapter.let {
                        (it as? DramaSearchAdapter)?.clearData()
                    }
                    inputEt.post {
                        switchShow(SHOW_TYPE_RECOMMEND)
                    }
                } else {
                    // Each non-blank user edit records an exposure event and sends one suggestion
                    // request carrying the full current text.
                    SensorsEventTracker.trackSearchExpose()
                    // 拿输入框中的字到接口里面搜索
                    presenter.searchDramaTip(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    /**
     * Builds the two lists that never receive mSearchKey: the recommended list on the recommend
     * panel and the all-see list of the result panel. Their layout managers refuse vertical
     * scrolling so that the outer scroll views move the whole panel. setHasFixedSize tells
     * RecyclerView that data changes will not change the view's own size.
     */
    private fun initRecommendRecyclerView() {
        guestYouLikeRecyclerView.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val dramaSearchAdapter = DramaSearchAdapter()
        dramaSearchAdapter.recyclerView = guestYouLikeRecyclerView
        dramaSearchAdapter.adapterModuleName = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        guestYouLikeRecyclerView.adapter = dramaSearchAdapter
        guestYouLikeRecyclerView.setHasFixedSize(true)
        guestYouLikeRecyclerView.addItemDecoration(
            RecycleViewDivider(
                this, 1,
                DimenUtils.getPixelSize(R.dimen.gz_dp_0_5),
                Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            )
        )

        allSeeRecyclerView.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val dramaSearchAdapter2 = DramaSearchAdapter()
        dramaSearchAdapter2.recyclerView = allSeeRecyclerView
        dramaSearchAdapter2.adapterModuleName = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        allSeeRecyclerView.adapter = dramaSearchAdapter2
        allSeeRecyclerView.setHasFixedSize(true)
        allSeeRecyclerView.addItemDecoration(
            RecycleViewDivider(
                this, 1,
                DimenUtils.getPixelSize(R.dimen.gz_dp_0_5),
                Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            )
        )
    }

    /**
     * Like the suggestion adapter, and unlike the two recommend-side lists, this adapter sets
     * needSpannableString. These are the two adapters that setSearchKey keeps updated with
     * mSearchKey.
     */
    private fun initSearchResultRecyclerView() {
        searchResultRecyclerView.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val dramaSearchAdapter = DramaSearchAdapter()
        dramaSearchAdapter.recyclerView = searchResultRecyclerView
        dramaSearchAdapter.adapterModuleName = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        dramaSearchAdapter.needSpannableString = true
        searchResultRecyclerView.adapter = dramaSearchAdapter
        searchResultRecyclerView.setHasFixedSize(true)
        searchResultRecyclerView.addItemDecoration(
            RecycleViewDivider(
                this, 1,
                DimenUtils.getPixelSize(R.dimen.gz_dp_0_5),
                Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            )
        )
    }

    /**
     * The suggestion list is the only one with a plain LinearLayoutManager. It scrolls itself, so
     * it must detect scroll stops from its own scroll state rather than from a
     * ScrollStateScrollView.
     */
    private fun initInputTipRecyclerView() {
        inputtingRecyclerView.layoutManager = LinearLayoutManager(this)
        val dramaSearchAdapter3 = DramaSearchAdapter()
        dramaSearchAdapter3.recyclerView = inputtingRecyclerView
        dramaSearchAdapter3.adapterModuleName = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        dramaSearchAdapter3.needSpannableString = true
        inputtingRecyclerView.adapter = dramaSearchAdapter3
        inputtingRecyclerView.setHasFixedSize(true)
        inputtingRecyclerView.addItemDecoration(
            RecycleViewDivider(
                this, 1,
                DimenUtils.getPixelSize(R.dimen.gz_dp_0_5),
                Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            )
        )
        // The adapter stores the previous scroll state, and onScrollStop fires only on a change
        // into IDLE. DRAGGING, then SETTLING, then IDLE calls it once, while a repeated IDLE
        // report does not.
        inputtingRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (recyclerView.adapter is DramaSearchAdapter) {
                    val recyclerViewOnScrollStateChangedLastState =
                        (recyclerView.adapter as DramaSearchAdapter).recyclerViewOnScrollStateChangedLastState
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerViewOnScrollStateChangedLastState != RecyclerView.SCROLL_STATE_IDLE) {
                        (recyclerView.adapter as DramaSearchAdapter).onScrollStop()
                    }
                    (recyclerView.adapter as DramaSearchAdapter).recyclerViewOnScrollStateChangedLastState =
                        newState
                }
            }
        })
    }

    /**
     * Only the adapters of the panel recorded in curShowType get onResume. For the result panel,
     * that means both the result list and the all-see list.
     */
    override fun onResume() {
        super.onResume()
        when(curShowType) {
            SHOW_TYPE_RECOMMEND -> {
                if (guestYouLikeRecyclerView.adapter is DramaSearchAdapter) {
                    (guestYouLikeRecyclerView.adapter as DramaSearchAdapter).onResume()
                }
            }

            SHOW_TYPE_INPUTTING -> {
                if (inputtingRecyclerView.adapter is DramaSearchAdapter) {
                    (inputtingRecyclerView.adapter as DramaSearchAdapter).onResume()
                }
            }

            SHOW_TYPE_SEARCH_RESULT -> {
                if (searchResultRecyclerView.adapter is DramaSearchAdapter) {
                    (searchResultRecyclerView.adapter as DramaSearchAdapter).onResume()
                }
                if (allSeeRecyclerView.adapter is DramaSearchAdapter) {
                    (allSeeRecyclerView.adapter as DramaSearchAdapter).onResume()
                }
            }
        }
    }

    /**
     * Returns early when the requested panel is already showing, so repeated calls from the
     * watcher or from posted callbacks do not redo the history check. Each branch hides the other
     * two containers and records the new type, and an unknown showType changes nothing.
     */
    private fun switchShow(showType: Int) {
        if (curShowType == showType) return
        when(showType) {
            SHOW_TYPE_RECOMMEND -> {
                recommendScrollView.visibility = View.VISIBLE
                inputtingRecyclerView.visibility = View.GONE
                searchResultScrollView.visibility = View.GONE
                // Entering the recommend panel re-reads the flow layout's current tags, so an
                // emptied history shows its placeholder and a non-empty one shows the tags with
                // the delete button.
                if (searchRecordCfl.tagList.size > 0) {
                    showSearchRecordNoDataView(false)
                } else {
                    showSearchRecordNoDataView(true)
                }
                curShowType = SHOW_TYPE_RECOMMEND
            }
            SHOW_TYPE_INPUTTING -> {
                recommendScrollView.visibility = View.GONE
                inputtingRecyclerView.visibility = View.VISIBLE
                searchResultScrollView.visibility = View.GONE
                curShowType = SHOW_TYPE_INPUTTING
            }
            SHOW_TYPE_SEARCH_RESULT -> {
                inputtingRecyclerView.visibility = View.GONE
                recommendScrollView.visibility = View.GONE
                searchResultScrollView.visibility = View.VISIBLE
                curShowType = SHOW_TYPE_SEARCH_RESULT
            }
        }
    }

    /**
     * Fills the adapter right away, while the switch to the suggestion panel is posted to run on a
     * later pass of the main thread's message queue.
     */
    override fun searchDramaTipCallback(data: List<DramaItem>) {
        val logMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + data.size
        val dramaSearchAdapter = (inputtingRecyclerView.adapter as? DramaSearchAdapter)
        dramaSearchAdapter?.setNewData(data)
        inputtingRecyclerView.post {
            switchShow(SHOW_TYPE_INPUTTING)
        }
    }

    /**
     * Closes the loading dialog opened by the search triggers and writes the result count into
     * searchResultNumberTv. It then shows either the no-result text or the filled list, and in
     * both cases posts the switch to the result panel.
     */
    @SuppressLint("")
    override fun searchDramaResultCallback(data: List<DramaItem>) {
        val logMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + data.size
        hideLoading()

        searchResultNumberTv.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + data.size + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        if (data.isEmpty()) {
            noResultTv.visibility = View.VISIBLE
            searchResultRecyclerView.visibility = View.GONE
        } else {
            noResultTv.visibility = View.GONE
            searchResultRecyclerView.visibility = View.VISIBLE
            val dramaSearchAdapter = (searchResultRecyclerView.adapter as? DramaSearchAdapter)
            dramaSearchAdapter?.setNewData(data)
            // -------------------设置search_result_recycler_view高度---------------------
            val layoutParams = searchResultRecyclerView.layoutParams
            val dividerHeight = DimenUtils.getPixelSize(R.dimen.gz_dp_0_5)
            // The list cannot scroll and sits inside a scroll view, so its height is set
            // explicitly to fit every row: n rows of gz_dp_101 plus n - 1 dividers of gz_dp_0_5.
            // With rows of 303 px and dividers of 2 px, 3 results give 909 + 4 = 913 px, and one
            // result gives just the row height.
            layoutParams.height = data.size * DimenUtils.getPixelSize(R.dimen.gz_dp_101) + dividerHeight * (data.size - 1).coerceAtLeast(0)
            searchResultRecyclerView.requestLayout()
        }

        // Posted like the suggestion callback, so the panel change runs after the layout request
        // above has been queued. The switch also happens for empty results, which is how the
        // no-result text becomes visible.
        searchResultRecyclerView.post {
            switchShow(SHOW_TYPE_SEARCH_RESULT)
        }
    }

    /**
     * Fills the all-see adapter only. Its visibility belongs to the result panel, which this
     * callback does not switch to.
     */
    override fun allSeeDramaListCallback(data: List<DramaItem>) {
        val logMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + data.size
        val dramaSearchAdapter = (allSeeRecyclerView.adapter as? DramaSearchAdapter)
        dramaSearchAdapter?.setNewData(data)
    }

    /**
     * An empty history shows the placeholder without touching the flow layout's tags. Otherwise
     * the tags are replaced by the loaded list.
     */
    override fun searchRecordListCallback(data: List<String>) {
        val logMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + data
        if (data.isEmpty()) {
            showSearchRecordNoDataView(true)
        } else {
            showSearchRecordNoDataView(false)
            searchRecordCfl.setTagList(data)
        }
    }

    /**
     * Only feeds the recommended list's adapter; the recommend panel is already chosen in
     * initView.
     */
    override fun guestYouLikeDramaListCallback(data: List<DramaItem>) {
        val logMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + data.size
        val dramaSearchAdapter = (guestYouLikeRecyclerView.adapter as? DramaSearchAdapter)
        dramaSearchAdapter?.setNewData(data)
    }

    /**
     * The delete button is hidden together with the tags, so it is visible only while there is
     * history to delete.
     */
    private fun showSearchRecordNoDataView(isNoData: Boolean) {
        if (isNoData) {
            searchRecordCfl.visibility = View.GONE
            searchRecordEmptyTextTv.visibility = View.VISIBLE
            deleteRecordV.visibility = View.GONE
        } else {
            searchRecordCfl.visibility = View.VISIBLE
            searchRecordEmptyTextTv.visibility = View.GONE
            deleteRecordV.visibility = View.VISIBLE
        }
    }

    /**
     * Does nothing when the text has not changed. Otherwise the new key goes to the suggestion and
     * result adapters, while the recommended and all-see adapters never receive it.
     */
    private fun setSearchKey(toSearchKey: String) {
        if (mSearchKey != toSearchKey) {
            mSearchKey = toSearchKey
            (inputtingRecyclerView.adapter as? DramaSearchAdapter)?.mSearchKey = mSearchKey
            (searchResultRecyclerView.adapter as? DramaSearchAdapter)?.mSearchKey = mSearchKey
        }
    }
}
