/*
 * Hosts the drama section's main screen: a ViewPager2 of tab pages driven by a RecyclerView tab
 * bar, with overlays stacked on top, either added to the fragment's root ViewGroup or committed
 * into R.id.fra_container of the parent FragmentManager. The overlays are the guide, the inner-buy
 * page, the new-user red-pocket dialog and its loading views, the tip views and the reward
 * dialogs. onViewCreated registers with EventBus and starts the presenter, which calls back
 * through the overridden methods such as showTabPage, showNewUserRedPocketDialog, goToInnerBuyPage
 * and receiveAward. EventBus events switch pages, fade the tab mask in or out and trigger the
 * guide. onBackPressed offers the back key to the overlays in a fixed order before the current tab
 * page. The loading views, tip views, ad loading view and inner-buy page are held in nullable
 * fields that are nulled when removed, so a non-null field means the overlay is on screen.
 */
package com.syvetor.drama.main

import android.animation.Animator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.base.BasePresenterFragment
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.fuli.DramaFuliFragment
import com.syvetor.drama.guide.GuideViewFragment
import com.syvetor.drama.innerbuy.AbDramaInnerBuyFragment
import com.syvetor.drama.innerbuy.DramaInnerBuyFragment
import com.syvetor.drama.innerbuy.DramaInnerBuyFragmentB
import com.syvetor.drama.play.DoubleItRedEnvelopeView
import com.syvetor.drama.play.DoubleItSuccessRedEnvelopeViewDialog
import com.syvetor.drama.play.UnlockDramaDialog
import com.syvetor.drama.util.DramaUtil
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.TabSwitchUtil
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.drama.util.UserUtil
import com.syvetor.drama.view.DramaAdLoadingView
import com.syvetor.drama.view.NewUserRedPocketLoadingView
import com.syvetor.drama.view.NewUserRedPocketLoadingView2
import com.syvetor.drama.view.NewUserTipUnlockSuccessView
import com.syvetor.drama.view.NewUserTipView
import com.syvetor.drama.web.DramaCommonWebView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DramaTaskEventReceiver
import unnamed.StringDecoder
import unnamed.MovieTicketBalanceBean
import unnamed.DramaAnalytics
import unnamed.TabClickTracker
import unnamed.FragmentState
import unnamed.DramaMainEventReceiver
import unnamed.LoadingView
import unnamed.MainThreadRunner
import unnamed.BalanceRefreshEvent
import unnamed.DoubleRedPacket
import unnamed.NewUserRedPocketSuccessDialog
import unnamed.StatusBarUtils
import unnamed.AwardInfo
import unnamed.TabMaskEvent
import unnamed.FloatWindowController
import unnamed.isDestroyed
import com.syvetor.drama.R
import java.util.concurrent.atomic.AtomicBoolean

/**
 * description ： 剧内主页面
 */
@Route(path = "/Drama/DramaMainFragment")
class DramaMainFragment : BasePresenterFragment<DramaMainPresenter>(), FloatWindowController {

    /**
     * Resolved once on first access. If it is first read before the view exists, lazy caches null
     * and every later read stays null, so the first access must come after onCreateView.
     */
    private val viewPager: ViewPager2? by lazy { view?.findViewById(R.id.view_pager) }

    /**
     * Tab bar; showTabPage gives it a one-row grid layout and a MainTabAdapter.
     */
    private val weatherTabContainer: RecyclerView? by lazy { view?.findViewById(R.id.weather_tab_container) }
    /**
     * Mask laid over the tab bar. tabMaskEvent fades it in and out, and onViewCreated gives it an
     * empty click listener so it consumes taps while visible.
     */
    private val tabContainerMask: View? by lazy { view?.findViewById(R.id.tab_container_mask) }
    /**
     * Built with requireActivity on first use, which throws if the fragment is not attached at
     * that moment. The single instance is reused, so every
     * showStrongNetEarnNewUserRedPocketSuccessDialog call overwrites its bean, texts and
     * callbacks.
     */
    val newUserRedPocketSuccessDialog: NewUserRedPocketSuccessDialog by lazy { NewUserRedPocketSuccessDialog(requireActivity()) }

    /**
     * Public handle on the red-envelope view from the layout, looked up at the end of
     * onViewCreated.
     */
    var doubleItRedEnvelopeView: DoubleItRedEnvelopeView? = null

    //恭喜你获得的翻倍奖页面
    private var doubleItSuccessRedEnvelopeViewDialog: DoubleItSuccessRedEnvelopeViewDialog? = null
    /**
     * Created on the first showGuideViewFragment call and reused by later calls.
     */
    private var guideViewFragment: GuideViewFragment? = null
    /**
     * Set to true once the guide has been added; newUserRedPocketMaskEvent then ignores further
     * guide events.
     */
    private var hasShowGuideViewFragment: Boolean = false
    /**
     * Guide event parked by newUserRedPocketMaskEvent while the guide is not yet allowed;
     * checkShowGuide shows it once permission arrives.
     */
    private var mDramaHolderBUIDone: DramaMainEventReceiver? = null
    /**
     * Inner-buy page that is currently open. innerBuyFragment(isNewUser) builds it, and it is set
     * back to null when the page reports its result, so the next call builds a fresh one.
     */
    private var innerBuyFragment: AbDramaInnerBuyFragment<*>? = null
    /**
     * Created on the first showNewUserRedPocketDialog call. The timer methods do nothing while it
     * is still null.
     */
    private var newUserRedPocketDialog: UnlockDramaDialog? = null
    private var newUserRedPocketLoadingView: NewUserRedPocketLoadingView? = null
    private var newUserRedPocketLoadingView2: NewUserRedPocketLoadingView2? = null
    private var newUserTipUnlockSuccessView: NewUserTipUnlockSuccessView? = null

    /**
     * Non-null while the new-user tip is on screen. onResume and onBackPressed both branch on it.
     */
    private var newUserTipView: NewUserTipView? = null
    /**
     * Last page index reported by onPageSelected; used wherever the current tab's fragment is
     * needed.
     */
    private var selectedPosition = 0
    /**
     * Becomes true after the first showNewUserTip(Boolean) call. Only after that does onResume
     * recheck the float window.
     */
    private var checkTipShowFinish = false
    /**
     * Three states: null means TabSwitchUtil has not answered yet; true or false caches its answer
     * so it is asked only once.
     */
    private var needShowSwitchAd: Boolean? = null

    /**
     * Set by checkShowGuide when no guide event is waiting; newUserRedPocketMaskEvent reads it to
     * decide between showing and parking.
     */
    private var isCanShowGuide = AtomicBoolean(false)

    /**
     * Kept so refreshTabUI can notify the rows whose selection changed.
     */
    private var tabAdapter: MainTabAdapter? = null

    /**
     * 神策
     */
    private fun checkSensorsTrack(position: Int) {
        // Compares simple class names. Only the page whose fragment class is named exactly like
        // DramaFuliFragment opens the fuli page; a missing adapter yields "" and never matches.
        if (((viewPager?.adapter as? TabNewsFragmentFragmentStateAdapter)?.getFragment(position)?.javaClass?.simpleName ?: "") == DramaFuliFragment::class.simpleName) {
            DramaRouterPath.openFuLiPage(CheckSensorsTrackCallback)
        }
    }

    /**
     * 检查是否显示引导
     */
    @Synchronized
    internal fun checkShowGuide() {
        // Locks on the fragment instance. If a guide event was parked earlier it is shown now;
        // otherwise permission is recorded so the next event is shown at once.
        if (mDramaHolderBUIDone != null) {
            showGuideViewFragment(mDramaHolderBUIDone!!)
        } else {
            isCanShowGuide.set(true)
        }
    }

    /**
     * Any position above 0 disables TabSwitchUtil switching and may show a switch ad for that
     * page; position 0 re-enables switching. For example, the first move to tab 2 asks
     * TabSwitchUtil asynchronously; if the answer is true, the ad check runs with tab 2's fragment
     * class name, and later tab changes reuse the cached answer without asking again.
     */
    private fun checkShowSwitchAd(position: Int) {
        if (position > 0) {
            TabSwitchUtil.getInstance().switchEnabled = false
            // The field stays null until the callback runs, so a second tab change made before the
            // answer arrives sends another query.
            if (needShowSwitchAd == null) {
                TabSwitchUtil.getInstance().isNeedShowSwitchAd { need ->
                    needShowSwitchAd = need
                    if (need) {
                        // Uses the position captured when the query was sent, not the page
                        // selected when the answer arrives.
                        val newsFragment =
                            (viewPager?.adapter as? TabNewsFragmentFragmentStateAdapter)?.getFragment(
                                position
                            )
                        activity?.let {
                            TabSwitchUtil.getInstance().checkShowSwitchAd(
                                it,
                                newsFragment?.javaClass?.simpleName ?: "")
                        }
                    }
                }
            } else if (needShowSwitchAd == true) {
                // Cached true answer: check the ad for this page right away.
                val newsFragment =
                    (viewPager?.adapter as? TabNewsFragmentFragmentStateAdapter)?.getFragment(
                        position
                    )
                activity?.let {
                    TabSwitchUtil.getInstance().checkShowSwitchAd(
                        it,
                        newsFragment?.javaClass?.simpleName ?: "")
                }
            }
        } else if (position == 0) {
            // Negative positions fall through both branches and change nothing.
            TabSwitchUtil.getInstance().switchEnabled = true
        }
    }

    private var showTabMaskAnimationListener: Animator.AnimatorListener? = null
    private var hideTabMaskAnimationListener: Animator.AnimatorListener? = null
    /**
     * Full-screen overlay added by showAdLoadingAnimatorView and removed by
     * dismissAdLoadingAnimatorView.
     */
    private var dramaAdLoadingView: DramaAdLoadingView? = null
    private fun dismissAdLoadingAnimatorView() {
        // Nulling the field after removal makes repeat calls do nothing.
        if (dramaAdLoadingView != null) {
            (view as? ViewGroup?)?.removeView(dramaAdLoadingView)
            dramaAdLoadingView = null
        }
    }

    /**
     * The listener is built once from the first lambda passed in, and later arguments are ignored.
     * This only holds because the caller's lambda always hides the same mask view.
     */
    private fun getHideTabMaskAnimationListener(onAnimationEnd: () -> Unit): Animator.AnimatorListener {
        if (hideTabMaskAnimationListener == null) {
            hideTabMaskAnimationListener = AnimationEndCallbackListener(onAnimationEnd)
        }
        return hideTabMaskAnimationListener!!
    }

    private fun getShowTabMaskAnimationListener(onAnimationEnd: () -> Unit): Animator.AnimatorListener {
        if (showTabMaskAnimationListener == null) {
            showTabMaskAnimationListener = AnimationEndRunnableListener(onAnimationEnd)
        }
        return showTabMaskAnimationListener!!
    }

    /**
     * Fades the mask out. An optional hex color is applied first (Color.parseColor throws on an
     * unparseable string), and the navigation bar is set to white. The fade goes to alpha 0 over
     * the given duration with a decelerating curve, and the cached listener sets the mask to GONE
     * when it ends; for example, a duration of 300 fades it out over 300 ms.
     */
    private fun hideTabMask(colorHex: String?, duration: Long) {
        val mask = tabContainerMask
        if (mask == null) return
        if (!colorHex.isNullOrEmpty()) mask.setBackgroundColor(Color.parseColor(colorHex))
        activity?.let {
            BarUtils.setNavBarColor(it, ContextCompat.getColor(mask.context, R.color.color_ffffff))
        }
        // Stops any fade still running on the mask before this one starts.
        mask.animate()?.cancel()
        mask.animate()?.alpha(0f)?.setListener(getHideTabMaskAnimationListener {
            mask.visibility = View.GONE
        })?.setDuration(
            duration
        )?.setInterpolator(
            DecelerateInterpolator(1.0F)
        )?.start()
    }

    /**
     * Builds the inner-buy page through ARouter, with the route, argument keys and type value
     * taken from StringDecoder. UserGroupTestManager.isAnyMatch selects DramaInnerBuyFragmentB;
     * otherwise DramaInnerBuyFragment is used. While a page is cached it is returned as is, and
     * isNewUser has no effect.
     */
    private fun innerBuyFragment(isNewUser: Boolean): AbDramaInnerBuyFragment<*> {
        if (innerBuyFragment == null) {
            // The type string depends on isNewUser and is passed to the page together with the
            // flag itself.
            val type = if (isNewUser) StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) else StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            if (UserGroupTestManager.getInstance().isAnyMatch()) {
                // The `as` cast throws if navigation returns null or a different class.
                innerBuyFragment = ARouter.getInstance()
                    .build(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
                    .withString(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), type)
                    .withBoolean(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), isNewUser)
                    .navigation() as DramaInnerBuyFragmentB

            } else {
                innerBuyFragment = ARouter.getInstance()
                    .build(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
                    .withString(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), type)
                    .withBoolean(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), isNewUser)
                    .navigation() as DramaInnerBuyFragment
            }
        }
        return innerBuyFragment!!
    }

    /**
     * Asks the presenter asynchronously whether the float window belongs on this page. If so, it
     * shows DramaCommonWebView tagged with the class name of the page selected at the moment the
     * answer arrives. Nothing happens if the fragment has been detached from its activity.
     */
    fun pageChangeForFloatWindow() {
        presenter.needShowFloatWindow { showInIndexPage ->
            if (showInIndexPage) {
                activity?.let {
                    val fragment = (viewPager?.adapter as? TabNewsFragmentFragmentStateAdapter?)?.getFragment(
                        selectedPosition
                    )
                    if (fragment != null) {
                        DramaCommonWebView.getInstance().show(
                            it,
                            fragment.javaClass.simpleName
                        )
                    }
                }
            }
        }
    }

    /**
     * Uses FragmentState.isVisible as the tab's selected flag and notifies only the rows whose
     * flag changed. For example, moving from tab 0 to tab 2 with three tabs notifies rows 0 and 2
     * and leaves row 1 alone.
     */
    private fun refreshTabUI(mainTabs: List<FragmentState>, position: Int) {
        var i = 0
        for (tab in mainTabs) {
            val oldSelect = tab.isVisible
            val newSelect = i == position
            tab.isVisible = newSelect
            if (oldSelect != newSelect) tabAdapter?.notifyItemChanged(i)
            i++
        }
    }

    /**
     * Covers the root view with DramaAdLoadingView. When the view reports its result, the fill
     * argument is ignored: the presenter receives the award and the overlay is removed.
     */
    private fun showAdLoadingAnimatorView() {
        if (view is ViewGroup && context != null) {
            dramaAdLoadingView =
                DramaAdLoadingView(context = requireContext()).apply {
                    resultCallback = { fill ->
                        presenter.receiveAward()
                        dismissAdLoadingAnimatorView()
                    }
                }
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            (view as ViewGroup).addView(dramaAdLoadingView, layoutParams)
            StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
        }
    }

    /**
     * The dialog is built and wired on the first call only, and only if a context exists. The
     * close and go actions both record the button click and then fetch the balance, handing this
     * fragment, the shared bean and the action's argument to their callbacks. Every call refreshes
     * the amount and shows the dialog.
     */
    fun showDoubleItSuccessRedEnvelopeViewDialog(awardInfo: AwardInfo?) {
        if (doubleItSuccessRedEnvelopeViewDialog == null && context != null) {
            doubleItSuccessRedEnvelopeViewDialog =
                DoubleItSuccessRedEnvelopeViewDialog(requireContext())
            doubleItSuccessRedEnvelopeViewDialog?.goTvText = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            // One bean is shared by both actions and updated in place on every later call.
            val innerRedpackBean = DoubleRedPacket()
            doubleItSuccessRedEnvelopeViewDialog?.progressRedpackBean = innerRedpackBean
            doubleItSuccessRedEnvelopeViewDialog?.closeRunnable = {
                DramaAnalytics.trackPopButtonClick(
                    StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                    null
                )
                DataCenter.getInstance().getBalanceInfo(DoubleItSuccessCloseCallback(this, innerRedpackBean, it))
            }
            doubleItSuccessRedEnvelopeViewDialog?.goRunnable = {
                DramaAnalytics.trackPopButtonClick(
                    StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                    null
                )
                DataCenter.getInstance().getBalanceInfo(DoubleItSuccessGoCallback(this, innerRedpackBean, it))
            }
        }
        // A missing award or value shows 0.0. If the dialog could not be built, this line and
        // show() do nothing, but the delayed refresh below is still posted.
        doubleItSuccessRedEnvelopeViewDialog?.progressRedpackBean?.amount = awardInfo?.value ?: 0.0
        DramaAnalytics.trackPopShow(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), null)
        doubleItSuccessRedEnvelopeViewDialog?.show()
        StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
        StringDecoder.decrypt(byteArrayOf(), byteArrayOf())

        // The balance refresh is posted 300 ms after the dialog is shown, not immediately.
        MainThreadRunner.runDelayed({
            EventBus.getDefault().post(BalanceRefreshEvent())
        }, 300L)
    }

    /**
     * 展示引导页
     */
    private fun showGuideViewFragment(dramaHolderBUIDone: DramaMainEventReceiver) {
        // Built once. Its result callback shows the float window, except in big-cashback try-out
        // mode, where the window appears only when the callback reports false. That mode also
        // blocks closing the guide with back or by tapping the mask.
        if (guideViewFragment == null) {
            guideViewFragment = GuideViewFragment.newInstance {
                if (OperateModeUtil.getInstance().isBigCashbackTryOutMode()) {
                    if (!it) {
                        showFloatWindow()
                    }
                } else {
                    showFloatWindow()
                }
            }
            if (OperateModeUtil.getInstance().isBigCashbackTryOutMode()) {
                guideViewFragment?.setEnableBackPressed(false)
                guideViewFragment?.setEnableDismissByClickTheMask(false)
            }
        }
        // The transaction is posted to the main thread, so the destroyed check is repeated when it
        // runs. commitAllowingStateLoss avoids an exception after onSaveInstanceState at the cost
        // of possibly losing the transaction, and RESUMED caps the guide's lifecycle.
        // hasShowGuideViewFragment is set only after the add.
        ComponentManager.getInstance().component.postToMain {
            if (guideViewFragment != null && !isDestroyed) {
                guideViewFragment?.setDramaHolderBUIDone(dramaHolderBUIDone)
                parentFragmentManager.beginTransaction().add(R.id.fra_container, guideViewFragment!!).setMaxLifecycle(guideViewFragment!!, Lifecycle.State.RESUMED).commitAllowingStateLoss()
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                hasShowGuideViewFragment = true
            }
        }
    }

    /**
     * 展示新用户加载框
     */
    override fun showNewUserRedPocketLoadingView() {
        // Posted through MainThreadRunner, so the presenter may call it from any thread.
        // LayoutParams(-1, -1) is MATCH_PARENT in both directions, and the view stays on screen
        // until dismissNewUserRedPocketLoadingView removes it.
        MainThreadRunner.run {
            if (view is ViewGroup && context != null) {
                newUserRedPocketLoadingView = NewUserRedPocketLoadingView(context = requireContext())
                val layoutParams = ViewGroup.LayoutParams(-1, -1)
                (view as ViewGroup).addView(newUserRedPocketLoadingView, layoutParams)
                newUserRedPocketLoadingView?.playAnimation()
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                DramaAnalytics.trackPopShow(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), null)
            }
        }
    }

    /**
     * Same flow as the first loading view, using the second variant and its own field and dismiss
     * method.
     */
    override fun showNewUserRedPocketLoadingView2() {
        MainThreadRunner.run {
            if (view is ViewGroup && context != null) {
                newUserRedPocketLoadingView2 =
                    NewUserRedPocketLoadingView2(context = requireContext())
                val layoutParams = ViewGroup.LayoutParams(-1, -1)
                (view as ViewGroup).addView(newUserRedPocketLoadingView2, layoutParams)
                newUserRedPocketLoadingView2?.playAnimation()
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                DramaAnalytics.trackPopShow(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), null)
            }
        }
    }

    /**
     * Builds the tip, which adds itself to the root view through onPrepare. Timeout and button
     * click both fetch the user level, each with its own callback class. Skip opens the
     * unlock-success tip, and onResult tears the tip down.
     */
    private fun showNewUserTip(context: Context) {
        newUserTipView = NewUserTipView(context)
        newUserTipView?.bindCallback(object : NewUserTipView.Callback {
            override fun onTimeout() {
                DataCenter.getInstance().getUserLevel(AutoBtnClickCallback(this@DramaMainFragment))
            }

            override fun onSkip() {
                showNewUserUnLockSuccessTip()
            }

            // getView() is used here because the parameter `view` shadows the fragment's own view
            // property.
            override fun onPrepare(view: View) {
                val layoutParams = ViewGroup.LayoutParams(-1, -1)
                (getView() as? ViewGroup)?.addView(view, layoutParams)
            }

            // Removes the tip and clears the field, so onResume and onBackPressed stop treating it
            // as shown. Only a non-automatic result rechecks the float window.
            override fun onResult(view: View, isAuto: Boolean) {
                view.visibility = View.GONE
                if (!isAuto) {
                    StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                    pageChangeForFloatWindow()
                }
                (getView() as? ViewGroup)?.removeView(view)
                newUserTipView = null
            }

            override fun onClick() {
                DataCenter.getInstance().getUserLevel(BtnClickCallback(this@DramaMainFragment))
            }
        })
    }

    /**
     * The tab adapter must already be set by showTabPage: the plain cast throws if the adapter is
     * missing, and getFragment(0) throws on an empty tab list. The top margin follows the first
     * page's data top only when that page is a LoadingView reporting a value above 0; otherwise
     * the view keeps its default.
     */
    private fun showNewUserUnLockSuccessTip(context: Context) {
        newUserTipUnlockSuccessView = NewUserTipUnlockSuccessView(context)
        viewPager?.let {
            val innerViewPager = it
            val fragmentStateAdapter =
                innerViewPager.adapter as TabNewsFragmentFragmentStateAdapter
            val dramaFragment = fragmentStateAdapter.getFragment(0)
            if (dramaFragment is LoadingView) {
                val dataMargin = dramaFragment.getDramaDataTop()
                if (dataMargin > 0) {
                    newUserTipUnlockSuccessView?.setTopMargin(dataMargin)
                }
            }
        }
        // On dismiss the view removes itself and the field is cleared, which ends this branch of
        // onBackPressed.
        newUserTipUnlockSuccessView?.dismissListener = NewUserTipUnlockSuccessView.OnDismissListener { view ->
            view.visibility = View.GONE
            (getView() as? ViewGroup)?.removeView(view)
            newUserTipUnlockSuccessView = null
        }
        val layoutParams = ViewGroup.LayoutParams(-1, -1)
        (getView() as? ViewGroup)?.addView(newUserTipUnlockSuccessView, layoutParams)
    }

    /**
     * Copies the award into a MovieTicketBalanceBean, with 0 defaults for missing numbers. With
     * show true, both buttons run closeOrGoRunnable, the dialog is shown, and the balance refresh
     * follows 300 ms later. With show false, the button text depends on the withdraw check and
     * showing is left to the callback handed to DramaUtil.whenReady.
     */
    fun showStrongNetEarnNewUserRedPocketSuccessDialog(awardInfo: AwardInfo?, show: Boolean) {
        newUserRedPocketSuccessDialog.touchListener = MovieTicketBalanceBean().also {
            it.title = awardInfo?.title
            it.subTitle = awardInfo?.subTitle
            it.amount = awardInfo?.amount ?: 0L
            it.count = awardInfo?.count ?: 0L
            it.level = awardInfo?.level ?: 0
            it.rate = awardInfo?.value ?: 0.0
            it.money = awardInfo?.money ?: 0.0
            it.total = awardInfo?.total ?: 0.0
            it.icon = awardInfo?.icon
            it.index = awardInfo?.index ?: 0
        }
        if (show) {
            newUserRedPocketSuccessDialog.showExp = true
            newUserRedPocketSuccessDialog.descText = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            newUserRedPocketSuccessDialog.buttonText = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())

            // Both buttons record a click and then go through the same closeOrGoRunnable, so the
            // two paths end the same way.
            newUserRedPocketSuccessDialog.leftTouchCallback = { tag, text ->
                DramaAnalytics.trackPopButtonClick(
                    StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                    null
                )
                closeOrGoRunnable(this)
            }
            newUserRedPocketSuccessDialog.rightTouchCallback = { tag, text ->
                DramaAnalytics.trackPopButtonClick(
                    StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                    null
                )
                closeOrGoRunnable(this)
            }
            DramaAnalytics.trackPopShow(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), null)
            newUserRedPocketSuccessDialog.show()

            MainThreadRunner.runDelayed({
                EventBus.getDefault().post(BalanceRefreshEvent())
            }, 300L)
        } else {
            // Callbacks and description text set by an earlier show = true call stay on the shared
            // dialog.
            newUserRedPocketSuccessDialog.showExp = false
            DataCenter.getInstance().isLotteryAndLevelWithdraw {
                if (it) {
                    newUserRedPocketSuccessDialog.buttonText = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                } else {
                    newUserRedPocketSuccessDialog.buttonText = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                }
                // The withdraw answer is passed on to the callback along with this fragment.
                DramaUtil.whenReady(StrongNetEarnNewUserDialogCallback(this, it))
            }
        }
    }

    /**
     * Every caller passes this fragment; the result is handled by CloseOrGoCallback once the user
     * level arrives.
     */
    private fun closeOrGoRunnable(fragment: DramaMainFragment) {
        DataCenter.getInstance().getUserLevel(CloseOrGoCallback(fragment))
    }

    /**
     * Makes the mask VISIBLE before it fades in linearly to full alpha, and sets the navigation
     * bar to black. setListener(null) is needed because ViewPropertyAnimator keeps its listener
     * between animations; without it, the hide listener would set the mask to GONE when this fade
     * ends.
     */
    private fun showTabMask(colorHex: String?, duration: Long) {
        val mask = tabContainerMask
        if (mask == null) return
        if (!colorHex.isNullOrEmpty()) mask.setBackgroundColor(Color.parseColor(colorHex))
        mask.visibility = View.VISIBLE
        activity?.let {
            BarUtils.setNavBarColor(it, ContextCompat.getColor(mask.context, R.color.color_000000))
        }
        mask.animate()?.cancel()
        mask.animate()?.alpha(1.0f)?.setListener(null)?.setDuration(
            duration
        )?.setInterpolator(
            LinearInterpolator()
        )?.start()
    }

    /**
     * Enables the dialog's opening timer and then asks it to check whether to start. Does nothing
     * before the dialog exists.
     */
    override fun startNewUserRedPocketDialogOpenTimber() {
        MainThreadRunner.run {
            newUserRedPocketDialog?.enableStartOpenTimber(true)
            newUserRedPocketDialog?.checkStartOpenTimber()
        }
    }

    /**
     * Runs on the main thread; the null check makes a repeated dismiss harmless.
     */
    override fun dismissNewUserRedPocketLoadingView() {
        MainThreadRunner.run {
            if (newUserRedPocketLoadingView != null) {
                (getView() as? ViewGroup?)?.removeView(newUserRedPocketLoadingView)
                newUserRedPocketLoadingView = null
            }
        }
    }

    override fun dismissNewUserRedPocketLoadingView2() {
        MainThreadRunner.run {
            if (newUserRedPocketLoadingView2 != null) {
                (getView() as? ViewGroup?)?.removeView(newUserRedPocketLoadingView2)
                newUserRedPocketLoadingView2 = null
            }
        }
    }

    /**
     * Gets the cached page or builds a new one, then adds it to fra_container, capped at RESUMED.
     * When it reports a result, a failed purchase makes the presenter recheck the new-user tip,
     * and in every case the page is removed and the field cleared. The manager is captured up
     * front so the removal goes to the same manager as the add.
     */
    override fun goToInnerBuyPage(isNewUser: Boolean) {
        val fm = parentFragmentManager
        if (isNewUser) {
            StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
        }
        val buyFragment = innerBuyFragment(isNewUser)
        innerBuyFragment = buyFragment
        buyFragment.mInnerBuyCallback = object : AbDramaInnerBuyFragment.InnerBuyCallback {
            override fun onInnerBuyResult(fragment: Fragment, isBuySuccess: Boolean) {
                if (!isBuySuccess) {
                    presenter.checkNewUserTip()
                }
                fm.beginTransaction().remove(buyFragment).commitAllowingStateLoss()
                innerBuyFragment = null
            }
        }
        fm.beginTransaction().add(R.id.fra_container, buyFragment)
            .setMaxLifecycle(buyFragment, Lifecycle.State.RESUMED).commitAllowingStateLoss()
    }

    override fun layoutResID(): Int {
        return R.layout.gz_drama_main_fragment
    }

    /**
     * Sticky, so an event posted before registration is delivered on register. The checks run in
     * order and the first substring that matches picks page 0, 1 or 2, switching without scroll
     * animation; other values change nothing. The sticky event is not removed here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun mainTransitEvent(mainTransitEvent: DramaTaskEventReceiver) {
        when {
            mainTransitEvent.value.contains(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) -> {
                viewPager?.setCurrentItem(0, false)
            }

            mainTransitEvent.value.contains(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) -> {
                viewPager?.setCurrentItem(1, false)
            }

            mainTransitEvent.value.contains(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) -> {
                viewPager?.setCurrentItem(2, false)
            }
        }
    }

    /**
     * True when the dialog was never created or is not showing.
     */
    override fun newUserRedPocketDialogIsDismiss(): Boolean {
        return newUserRedPocketDialog?.isShowing != true
    }

    /**
     * Ignored when the event is null, the fragment is destroyed or the guide has already been
     * added. Otherwise the user level is fetched: source-8 users see the guide only once
     * checkShowGuide has granted permission, and the event is parked until then. Every other user
     * sees it straight away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun newUserRedPocketMaskEvent(newUserRedPocketMaskEvent: DramaMainEventReceiver?) {
        StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
        StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
        if (newUserRedPocketMaskEvent == null) {
            return
        }
        if (isDestroyed) {
            return
        }
        if (hasShowGuideViewFragment) {
            return
        }
        DataCenter.getInstance().getUserLevel {
            if (UserUtil.isSource8(it)) {
                synchronized(this) {
                    if (isCanShowGuide.get()) {
                        showGuideViewFragment(newUserRedPocketMaskEvent)
                    } else {
                        mDramaHolderBUIDone = newUserRedPocketMaskEvent
                        StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                    }
                }
            } else {
                showGuideViewFragment(newUserRedPocketMaskEvent)
            }
        }

    }

    /**
     * The back key goes, in order, to the guide, the showing web view (which just consumes it),
     * the inner-buy page, the new-user tip, the unlock-success tip, and the current tab page if it
     * is a LayoutBaseFragment. Only after all of them does the fragment defer to super. Each
     * branch returns true to consume the key.
     */
    override fun onBackPressed(): Boolean {
        guideViewFragment?.let {
            if (it.isAdded && !it.isRemoving) {
                it.onBackPressed()
                return true
            }
        }
        if (DramaCommonWebView.getInstance().isShowing()) {
            return true
        }
        innerBuyFragment?.let {
            if (it.isAdded && !it.isRemoving) {
                it.onBackPressed()
                return true
            }
        }
        // The award for source-1004 users is requested asynchronously, and notifyResult(false)
        // runs without waiting for it. Because false marks the result as not automatic, the tip's
        // onResult also rechecks the float window.
        newUserTipView?.let {
            DataCenter.getInstance().getUserLevel { level ->
                if (UserUtil.isSource1004(level)) {
                    StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                    presenter.receiveAward(true)
                }
            }
            DramaAnalytics.trackPopButtonClick(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                null
            )
            newUserTipView?.notifyResult(false)
            return true
        }
        newUserTipUnlockSuccessView?.let {
            it.notifyDismiss()
            return true
        }
        val fragment = (viewPager?.adapter as? TabNewsFragmentFragmentStateAdapter)?.getFragment(
            selectedPosition
        )
        if (fragment is LayoutBaseFragment
            && fragment.onBackPressed()
        ) {
            return true
        }
        return super.onBackPressed()
    }

    /**
     * Unregisters from EventBus, hides the web view and destroys the presenter before the base
     * class tears down.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        DramaCommonWebView.getInstance().hide()
        presenter.destroy()
        super.onDestroy()
    }

    /**
     * Once the tip flow has started and no tip is on screen, every resume rechecks the float
     * window for the current page.
     */
    override fun onResume() {
        super.onResume()
        if (checkTipShowFinish && newUserTipView == null) {
            StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            pageChangeForFloatWindow()
        }
    }

    /**
     * Registers with EventBus first; onDestroy undoes this. Swiping is disabled so only the tab
     * bar changes pages. The presenter calls other than requestTab run only while an activity is
     * attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        StatusBarUtils.setDarkStatusIcons(activity)
        viewPager?.isUserInputEnabled = false
        tabContainerMask?.setOnClickListener { }

        /**
         * 主页面数据加载
         */
        presenter.requestTab()
        activity?.let {
            DramaCommonWebView.getInstance().show(it)
            presenter.checkPreLoadDramaA(it)
            presenter.checkShowFloatWindow()
            presenter.startMainFlow(it)
        }
        doubleItRedEnvelopeView = view.findViewById(R.id.double_it_red_envelope_view)
    }

    override fun pauseNewUserRedPocketDialogOpenTimber() {
        MainThreadRunner.run {
            newUserRedPocketDialog?.pauseOpenTimber()
        }
    }

    /**
     * Fetches the user level and leaves the reward handling to ReceiveAwardCallback.
     */
    override fun receiveAward(awardTip: Boolean, awardInfo: AwardInfo?) {
        DataCenter.getInstance().getUserLevel(ReceiveAwardCallback(awardTip, this, awardInfo))
    }

    override fun resumeNewUserRedPocketDialogOpenTimber() {
        MainThreadRunner.run {
            newUserRedPocketDialog?.resumeOpenTimber()
        }
    }

    /**
     * Shows the web view without a page name, unlike pageChangeForFloatWindow.
     */
    override fun showFloatWindow() {
        activity?.let { DramaCommonWebView.getInstance().show(it) }
    }

    /**
     * The dialog is built once. Opening it, or letting its open timer run out, records a click and
     * shows the ad loading overlay, whose result grants the award. Backing out grants the award
     * via receiveAward(true) and then fetches the user level for NewUserRedPocketCallback. Every
     * call applies enableCheckOpenTimber before showing.
     */
    override fun showNewUserRedPocketDialog(enableCheckOpenTimber: Boolean) {
        MainThreadRunner.run {
            activity?.let {
                if (newUserRedPocketDialog == null) {
                    newUserRedPocketDialog = UnlockDramaDialog(it)
                    newUserRedPocketDialog?.enableBackPressedCancel = true
                    newUserRedPocketDialog?.openRunnable = Runnable {
                        StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                        DramaAnalytics.trackPopButtonClick(
                            StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                            null
                        )
                        showAdLoadingAnimatorView()
                    }
                    newUserRedPocketDialog?.openTimeOutRunnable = Runnable {
                        StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                        DramaAnalytics.trackPopButtonClick(
                            StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                            null
                        )
                        showAdLoadingAnimatorView()
                    }
                    newUserRedPocketDialog?.backPressedRunnable = Runnable {
                        StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                        DramaAnalytics.trackPopButtonClick(
                            StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                            null
                        )
                        presenter.receiveAward(true)
                        DataCenter.getInstance().getUserLevel(NewUserRedPocketCallback(this@DramaMainFragment))
                    }
                }
                newUserRedPocketDialog?.enableStartOpenTimber(enableCheckOpenTimber)
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                newUserRedPocketDialog?.show(null, null, 4)
                DramaAnalytics.trackPopShow(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), null)
            }
        }
    }

    /**
     * With show true, the tip is built on the main thread, using a context captured while the view
     * exists. With show false, the float window is rechecked after 1000 ms. Both paths mark the
     * tip flow as started, even when no view is present.
     */
    override fun showNewUserTip(show: Boolean) {
        if (show) {
            if (view is ViewGroup && context != null) {
                val tipContext = requireContext()
                MainThreadRunner.run {
                    showNewUserTip(tipContext)
                }
            }
        } else {
            MainThreadRunner.postDelayed({
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                pageChangeForFloatWindow()
            }, 1000L)
        }
        checkTipShowFinish = true
    }

    /**
     * Captures the context while the view exists and builds the tip on the main thread.
     */
    override fun showNewUserUnLockSuccessTip() {
        if (view is ViewGroup && context != null) {
            val tipContext = requireContext()
            MainThreadRunner.run {
                showNewUserUnLockSuccessTip(tipContext)
            }
        }
    }

    /**
     * Needs a non-empty tab list: GridLayoutManager rejects a span count below 1, and ViewPager2
     * rejects an offscreen limit of 0. One column per tab puts every tab in a single row, and the
     * offscreen limit keeps every page alive. The first onPageSelected, fired when the adapter is
     * set, only syncs the tab UI and the position. For example, the initial load selecting page 0
     * skips the float-window, switch-ad and tracking checks, and a later tap on tab 2 runs all
     * three.
     */
    override fun showTabPage(mainTabs: List<FragmentState>) {
        weatherTabContainer?.let {
            val gridLayoutManager = GridLayoutManager(it.context, mainTabs.size)
            it.layoutManager = gridLayoutManager
            val mainTabAdapter = MainTabAdapter()
            mainTabAdapter.setOnItemClickListener { _, _, position ->
                // 处理点击事件
                viewPager?.setCurrentItem(position, false)
                TabClickTracker.track(position)
            }
            tabAdapter = mainTabAdapter
            it.adapter = tabAdapter
            tabAdapter?.setNewData(mainTabs)
        }
        viewPager?.let {
            val tempViewPager = it
            tempViewPager.offscreenPageLimit = mainTabs.size
            tempViewPager.adapter = TabNewsFragmentFragmentStateAdapter(this, mainTabs)
            tempViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                private var viewpageInitFinish = false

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    refreshTabUI(mainTabs, position)
                    selectedPosition = position
                    if (viewpageInitFinish) {
                        StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                        pageChangeForFloatWindow()
                        checkShowSwitchAd(position)
                        checkSensorsTrack(position)
                    }
                    if (!viewpageInitFinish) {
                        viewpageInitFinish = true
                    }
                }
            })
        }
    }

    /**
     * Hiding always happens. Showing is filtered: for the withdrawal and home tags, the mask
     * appears only when the current page's lowercased class name contains the required text, and
     * any other tag always shows it. A missing tag falls back to a string from StringDecoder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tabMaskEvent(event: TabMaskEvent) {
        if (event.value) {
            val fragmentName =
                ((viewPager?.adapter as? TabNewsFragmentFragmentStateAdapter)?.getFragment(
                    selectedPosition
                )?.javaClass?.simpleName ?: "").lowercase()
            val tag = event.tag ?: StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            //提现
            if (DramaRouterPath.WITHDRAWAL_ACTIVITY_PATH == tag && !fragmentName.contains(
                    StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                )
            ) {
                return
            }
            if (DramaRouterPath.HOME_FRAGMENT_PATH == tag && !fragmentName.contains(
                    StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                )
            ) {
                return
            }
            showTabMask(event.color, event.duration)
        } else {
            hideTabMask(event.color, event.duration)
        }
    }

    /**
     * Creates the presenter and attaches this fragment as its view.
     */
    @Suppress("DEPRECATION")
    override fun newBasePresenter(): DramaMainPresenter {
        return DramaMainPresenter().apply { attach(this@DramaMainFragment) }
    }

    /**
     * Each tab's fragment already exists inside its FragmentState, and createFragment hands back
     * that stored instance. This is what lets getFragment reach the live page. A position outside
     * the list throws IndexOutOfBoundsException.
     */
    class TabNewsFragmentFragmentStateAdapter(
        parentFragment: Fragment, private val tabs: List<FragmentState>
    ) : FragmentStateAdapter(parentFragment) {
        override fun createFragment(position: Int): Fragment {
            return getFragment(position)
        }

        override fun getItemCount(): Int {
            return tabs.size
        }

        fun getFragment(position: Int): Fragment {
            return tabs[position].fragment
        }

        fun getTabs(): List<FragmentState> {
            return tabs
        }
    }
}
