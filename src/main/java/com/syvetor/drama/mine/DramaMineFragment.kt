/*
 * Hosts one child page obtained through ARouter, and provides a gate shared by every instance that
 * holds callbacks until that page reports a web load result. onViewCreated closes the gate and
 * adds the child. A lifecycle callback then hooks the child's web view, and each load result calls
 * notifyFragmentsLoaded, which runs the queued callbacks and opens the gate.
 */
package com.syvetor.drama.mine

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
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus
import unnamed.DramaUserEventReceiver
import unnamed.TypedResultCallback
import unnamed.StringDecryptor

class DramaMineFragment : LayoutBaseFragment() {
    private var mineFragment: LayoutBaseFragment? = null
    override fun layoutResID() = R.layout.gz_drama_mine_fragment
     /**
      * Lets the child handle back first; with no child, false is returned.
      */
     override fun onBackPressed(): Boolean {
        return mineFragment?.onBackPressed() ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closes the gate, so callbacks registered from now on wait for this new child's load
        // result.
        isFragmentLoadFinish.set(false)
        mineFragment = ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            .withString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), DramaRouterPath.homePath)
            .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), true).navigation() as LayoutBaseFragment
        mineFragment?.let { addFragment(it) }
    }

    private fun addFragment(fragment: Fragment) {
        // 子页面启动后监听网页加载结果
        childFragmentManager.registerFragmentLifecycleCallbacks(object :
            FragmentManager.FragmentLifecycleCallbacks() {
            // Registered non-recursively, so only direct children are seen, and it acts only when
            // the started fragment is this one and is a CommonWebViewFragment.
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                super.onFragmentStarted(fm, f)
                if (fragment == f && f is CommonWebViewFragment) {
                    f.mQuanWebView.setLoadResultCallback(object : TypedResultCallback<Boolean>() {
                        override fun onResult(success: Boolean?) {
                            // A false result posts a DramaUserEventReceiver event, and true or
                            // null posts nothing, but the gate opens in every case.
                            if (success != null && !success) {
                                EventBus.getDefault().post(
                                    DramaUserEventReceiver(
                                        false,
                                        "", 0, "")
                                )
                            }
                            notifyFragmentsLoaded()
                        }
                    })
                }
            }
        }, false)
        // commitAllowingStateLoss lets this run even after state was saved, where commit would
        // throw.
        childFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commitAllowingStateLoss()
    }

    companion object {
        private val fragmentLoadFinishCallbacks = CopyOnWriteArrayList<() -> Unit>()
        val isFragmentLoadFinish = AtomicBoolean(false)

        fun whenFragmentLoaded(c: () -> Unit) {
            // Checking the flag and queuing under the same lock as notifyFragmentsLoaded keeps a
            // callback from being queued just after the queue was drained.
            synchronized(this) {
                if (isFragmentLoadFinish.get()) {
                    c.invoke()
                } else {
                    fragmentLoadFinishCallbacks.add(c)
                }
            }
        }

        fun notifyFragmentsLoaded() {
            synchronized(this) {
                fragmentLoadFinishCallbacks.takeIf { it.isNotEmpty() }?.forEach {
                    it.invoke()
                }
                fragmentLoadFinishCallbacks.clear()
                isFragmentLoadFinish.set(true)
            }
        }
    }
}
