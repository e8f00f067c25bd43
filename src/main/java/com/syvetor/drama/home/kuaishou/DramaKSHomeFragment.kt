/*
 * Shows a home screen that hosts a content page built by a component service, above a balance row
 * with a withdraw action. Once the view exists it labels the row, shows the loading indicator and
 * fetches the unlock-episode config, then runs the new-user check, and only then creates the
 * content page and puts it in the container. newBasePresenter creates the presenter and attaches
 * this fragment as its view. Every resume asks the presenter for the balance, which comes back
 * through balanceInfoCallback.
 */
package com.syvetor.drama.home.kuaishou

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.play.DramaPlayActivity
import unnamed.UserInfo2.BalanceInfo
import unnamed.DramaKSHomeView
import unnamed.LoadingView
import unnamed.StringDecryptor
import unnamed.UserSession

class DramaKSHomeFragment : BasePresenterFragment<DramaKSHomePresenter>(), DramaKSHomeView, LoadingView {

    private val TAG = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Stays null until both data callbacks have finished, and also if creating the page throws.
     */
    private var ksTubePageFragment: Fragment? = null

    /**
     * Each lazy lookup runs once and its result is kept from then on, including a null if it is
     * first read before the view exists.
     */
    private val myPocketTextTv by lazy {
        view?.findViewById<TextView>(R.id.my_pocket_text_tv)
    }

    private val amountTv by lazy {
        view?.findViewById<TextView>(R.id.amount_tv)
    }

    private val amountUnitTv by lazy {
        view?.findViewById<TextView>(R.id.amount_unit_tv)
    }

    private val withdrawTv by lazy {
        view?.findViewById<TextView>(R.id.withdraw_tv)
    }

    private val containerLayout by lazy {
        view?.findViewById<View>(R.id.container_layout)
    }

    private val pageLoadingView by lazy {
        view?.findViewById<View>(R.id.page_loading)
    }

    override fun newBasePresenter(): DramaKSHomePresenter {
        return DramaKSHomePresenter().also {
            presenter = it
            it.attachView(this@DramaKSHomeFragment)
        }
    }

    override fun layoutResID() = R.layout.gz_drama_ks_home_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        showLoading()
        requestData()
    }

    override fun onResume() {
        super.onResume()
        // onResume can run before the async setup has attached the page, so the resume call and
        // visibility hint are forwarded only once it is added.
        if (ksTubePageFragment?.isAdded == true) {
            ksTubePageFragment?.onResume()
            ksTubePageFragment?.userVisibleHint = true
        }
        // The balance is requested again on every resume, and the answer arrives later in
        // balanceInfoCallback.
        presenter.requestBalanceInfo()
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    private fun initView() {
        myPocketTextTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        amountUnitTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        withdrawTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        withdrawTv?.setOnClickListener {
            DramaRouterPath.instance.openWithDrawPage(activity)
        }
    }

    private fun requestData() {
        // The config request and the new-user check are nested, so the page is built only after
        // both have answered.
        DataCenter.getInstance().requestUnlockEpisodeConfig { globalUnlockEpisode ->

            //进来第一次去掉限制
            DataCenter.getInstance().checkNewUser {
                val bean = it
                try {
                    val service = ComponentManager.instance.dramaKSService
                    // The unlock count depends on the check. For example, with a config value of 5
                    // a returning user gets 5, while a user the check marks as new gets
                    // Int.MAX_VALUE.
                    ksTubePageFragment = service.createKsContentPage(
                        context,
                        UserSession.instance.userInfo.userId,
                        if (bean) Int.MAX_VALUE else globalUnlockEpisode,
                        1
                    ) { tubeInfo ->
                        tubeInfo?.let {
                            // An item tap opens the play screen only if it carries info and the
                            // fragment still has a context.
                            context?.let { context ->
                                DramaPlayActivity.openDramaPlayWithParams(
                                    context,
                                    it
                                )
                            }
                        }
                    }.fragment
                    val fragment = ksTubePageFragment
                    // This commit comes from an async callback and may land after the state is
                    // saved, which commitAllowingStateLoss allows.
                    if (fragment != null) {
                        childFragmentManager.beginTransaction()
                            .replace(R.id.container_layout, fragment)
                            .commitAllowingStateLoss()
                    }
                } catch (e: Exception) {
                }
                // This runs after the try block, so the indicator is hidden even when page
                // creation fails, leaving the container empty.
                hideLoading()
            }
        }
    }


    override fun balanceInfoCallback(balanceInfo: BalanceInfo) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // 余额
        amountTv?.text = balanceInfo.showBalance
    }

    override fun hideLoading() {
        pageLoadingView?.visibility = View.GONE
    }

    override fun showLoading() {
        pageLoadingView?.visibility = View.VISIBLE
    }

    /**
     * Falls back to 0 while there is no view or container to measure.
     */
    override fun getDramaDataTop(): Int {
        return containerLayout?.top ?: 0
    }

}
