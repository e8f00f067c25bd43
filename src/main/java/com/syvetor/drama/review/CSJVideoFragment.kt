/*
 * Embeds a fragment supplied by the drama provider and relays visibility to it. Once the view
 * exists, the provider is asked for that fragment, which is stored and placed into R.id.container.
 * onVideoResume and onVideoPause then mark it shown or hidden, and do nothing before it arrives.
 */
package com.syvetor.drama.review

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R

@Route(path = "/Drama/CSJVideoFragment")
class CSJVideoFragment : LayoutBaseFragment() {

    private var csjFragment: Fragment? = null

    override fun layoutResID(): Int {
        return R.layout.gz_csj_video_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buildDrawWidget()
    }

    private fun buildDrawWidget() {

        ComponentManager.getInstance().getDramaProvider().loadContentFragment(context, true, 2, DrawWidgetViewFactory()) { fragment, _ ->
            csjFragment = fragment
            addFragment(fragment)
        }
    }

    private fun addFragment(fragment: Fragment) {
        // Uses replace so a newly delivered fragment takes the container's place, and commits
        // allowing state loss so the swap still runs if the callback comes after state was saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            .commitAllowingStateLoss()
    }

    fun onVideoResume() {
        // 手动通知内嵌fragment可见性变化
        csjFragment?.onHiddenChanged(false)

    }

    fun onVideoPause() {
        csjFragment?.onHiddenChanged(true)
    }

}
