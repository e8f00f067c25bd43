/*
 * Hosts one buy fragment in a single container and closes once that fragment reports a result.
 * onCreate picks one of two fragment classes through ARouter, passes activityPageEntry on,
 * installs the result callback and shows the fragment. Back presses go to the fragment while it is
 * attached and not yet removed; after removal they reach the default handling. Each destroy posts
 * a BuyResultEvent on the default EventBus.
 */
package com.syvetor.drama.innerbuy

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.base.activity.BaseLoadingActivity
import com.syvetor.drama.R
import com.syvetor.drama.util.UserGroupTestManager
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus
import unnamed.BuyResultEvent
import unnamed.StringDecryptor

@Route(path = "/Drama/DramaInnerBuyActivity")
class DramaInnerBuyActivity : BaseLoadingActivity() {

    /**
     * Set from the launch intent's extras by the Autowired injector and passed unchanged to the
     * fragment in onCreate, so an empty value goes through as is.
     */
    @JvmField
    @Autowired(name = "activity_page_entry")
    var activityPageEntry: String = ""

    /**
     * Assigned in onCreate, and onBackPressed reads it, so a back press before that would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var innerBuyFragment: AbDramaInnerBuyFragment<*>
    /**
     * Needed because commitAllowingStateLoss runs later, so isAdded can still be true right after
     * the remove is requested.
     */
    var isRemovedFragment = false

    override fun onBackPressed() {
        if (innerBuyFragment.isAdded && !isRemovedFragment) {
            innerBuyFragment.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_include_fragment_activity)

        // the user's test group decides which fragment variant is shown
        innerBuyFragment = if (UserGroupTestManager.getInstance().isAnyMatch()) {
            // The cast throws if the route yields anything other than a DramaInnerBuyFragmentB.
            ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                .withString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activityPageEntry)
                .navigation() as DramaInnerBuyFragmentB
        } else {
            ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                .withString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activityPageEntry)
                .navigation() as DramaInnerBuyFragment
        }

        // Set before the fragment is added, so it is already in place whenever the fragment
        // reports a result.
        innerBuyFragment.mInnerBuyCallback = (object : AbDramaInnerBuyFragment.InnerBuyCallback {
            override fun onInnerBuyResult(fragment: Fragment, result: Boolean) {
                // drop the fragment first so the following back press closes the activity
                supportFragmentManager.beginTransaction().remove(innerBuyFragment).commitAllowingStateLoss()
                isRemovedFragment = true
                onBackPressed()
            }
        })

        // replace drops whatever already sits in fragment_container_fl, setMaxLifecycle caps the
        // fragment at RESUMED, and commitAllowingStateLoss lets the commit proceed even after
        // state is saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_fl, innerBuyFragment)
            .setMaxLifecycle(innerBuyFragment, Lifecycle.State.RESUMED).commitAllowingStateLoss()
    }

    /**
     * Posted on every destroy, whether the fragment reported a result or the user simply backed
     * out.
     */
    override fun onDestroy() {
        EventBus.getDefault().post(BuyResultEvent())

        super.onDestroy()
    }
}
