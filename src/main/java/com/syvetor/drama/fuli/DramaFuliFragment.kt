/*
 * Hosts a web page fragment got from ARouter in this fragment's container, and offers a
 * process-wide gate that holds callbacks until that page reports a load result. whenFragmentLoaded
 * runs a callback at once if the gate is open and queues it otherwise. notifyFragmentLoadFinish
 * runs and clears the queue, then opens the gate. Both methods lock the same companion object, so
 * no callback can be queued between the draining of the queue and the setting of the flag. Each
 * onViewCreated closes the gate again.
 */
package com.syvetor.drama.fuli

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.web.CommonWebViewFragment
import org.greenrobot.eventbus.EventBus
import unnamed.DramaUserEventReceiver
import unnamed.FragmentHelper
import unnamed.TypedResultCallback
import unnamed.StringDecryptor
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

class DramaFuliFragment : LayoutBaseFragment() {

    companion object {

        /**
         * Pending callbacks. The copy-on-write list makes each loop walk a snapshot of the list.
         */
        private val fragmentLoadFinishCallbacks = CopyOnWriteArrayList<() -> Unit>()

        val isFragmentLoadFinish = AtomicBoolean(false)


        /**
         * Callbacks run on the caller's thread while the lock is held and before the flag flips.
         */
        fun notifyFragmentLoadFinish() {
            synchronized(this) {
                if (fragmentLoadFinishCallbacks.isNotEmpty()) {
                    for (c in fragmentLoadFinishCallbacks) {
                        c.invoke()
                    }
                }
                fragmentLoadFinishCallbacks.clear()
                isFragmentLoadFinish.set(true)
            }
        }

        fun whenFragmentLoaded(c: () -> Unit) {
            synchronized(this) {
                if (isFragmentLoadFinish.get()) {
                    c.invoke()
                } else {
                    fragmentLoadFinishCallbacks.add(c)
                }
            }
        }
    }

    /**
     * Kept so that back presses can be passed to the routed fragment.
     */
    private var fuliFragment: LayoutBaseFragment? = null

    override fun layoutResID(): Int {
        return R.layout.gz_drama_fuli_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closes the gate so that callbacks registered from now on wait for this page's load
        // result.
        isFragmentLoadFinish.set(false)
        // The block gets a string from DramaRouterPath.openFuLiPage and hands it to the routed
        // fragment as a string extra, next to a boolean extra set to true.
        DramaRouterPath.openFuLiPage {
            fuliFragment = ARouter.getInstance().build(
                StringDecryptor.decrypt(
                    byteArrayOf(), byteArrayOf()
                )
            ).withString(
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), it
            ).withBoolean(
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), true
            ).navigation() as LayoutBaseFragment?

            val fuliFragment = this@DramaFuliFragment.fuliFragment
            // Copied into a local because the property is a mutable var, which cannot be
            // smart-cast after the null check.
            if (fuliFragment != null) {
                addFragment(fuliFragment)
            }
        }
    }


    private fun addFragment(fragment: LayoutBaseFragment) {
        // Nothing is added when FragmentHelper.isSameFragment reports this fragment and its parent
        // as the same. The listener is registered before the transaction, so it sees the new child
        // start.
        if (!FragmentHelper.isSameFragment(this, parentFragment)) {
            // Once the added web page reports its load result, release the waiting callbacks
            childFragmentManager.registerFragmentLifecycleCallbacks(
                object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                        super.onFragmentStarted(fm, f)
                        // onFragmentStarted fires for every child start, so the identity check
                        // limits the hook to the routed fragment.
                        if (fragment == f) {
                            if (f is CommonWebViewFragment) {
                                f.mQuanWebView.setLoadResultCallback(object : TypedResultCallback<Boolean?>() {
                                    override fun onResult(b: Boolean?) {
                                        // Only an explicit false posts the event. A result of true
                                        // or null skips it, but every result opens the gate.
                                        if (b != null && !b) {
                                            EventBus.getDefault().post(
                                                DramaUserEventReceiver(
                                                    false,
                                                    "",
                                                    0L,
                                                    ""
                                                )
                                            )
                                        }
                                        notifyFragmentLoadFinish()
                                    }
                                })
                            }
                        }
                    }
                }, false
            )
            // replace swaps out any earlier child in R.id.container. commitAllowingStateLoss does
            // not throw after the state is saved, but the change may then be lost when the state
            // is restored.
            childFragmentManager.beginTransaction().replace(R.id.container, fragment)
                .setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commitAllowingStateLoss()
        }
    }

    override fun onBackPressed(): Boolean {
        // Returns false when no routed fragment was created, so the host handles the back press
        // itself.
        return fuliFragment?.onBackPressed() ?: false
    }
}
