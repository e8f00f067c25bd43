package com.syvetor.main

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.basis.componentprovider.main.IMainBusinessService
import com.syvetor.drama.R
import com.syvetor.drama.web.DramaCommonWebView
import unnamed.DebugConfig
import unnamed.DebugMenuLauncher
import unnamed.LinkInfo

/**
 * The launcher: gets the main fragment from the main business service ([IMainBusinessService.openFragment]), hosts it
 * in [R.id.fra_container], tells the service of its lifecycle and hands back presses to the float page when it takes
 * them ([DramaCommonWebView]), else to the fragment. It shows full screen until the main fragment is in, then with a
 * transparent status bar; a debuggable build starts the debug tools and shows the debug menu.
 */
class MainActivity : AppCompatActivity() {

    private val service: IMainBusinessService? by lazy { ARouter.getInstance().navigation(IMainBusinessService::class.java) }

    private var mainFragment: LayoutBaseFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        service?.applyFullScreen(this)
        service?.onActivityCreated(this, savedInstanceState)
        service?.onActivityIntent(this, intent)
        service?.openFragment(this, LinkInfo(intent?.dataString)) { fragment ->
            mainFragment = fragment
            service?.applyTransparentStatusBar(this)
            supportFragmentManager.beginTransaction().replace(R.id.fra_container, fragment).commitAllowingStateLoss()
        }
        service?.requestPermissionIfNeeded(null)
        if (savedInstanceState == null && service?.shouldSkip(packageName) == false) service?.scheduleJump()
        if (DebugConfig.isDebug()) {
            service?.initDebugTools()
            DebugMenuLauncher.showDebugMenu(this)
        }
    }

    override fun onRestart() {
        super.onRestart()
        service?.getResetTask()?.reset()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        service?.onActivityIntent(this, intent)
    }

    override fun onResume() {
        super.onResume()
        service?.onResume()
        service?.onActivityShown(this)
    }

    override fun onPause() {
        super.onPause()
        service?.onActivityPaused(this)
    }

    override fun onStop() {
        super.onStop()
        service?.onStopped()
    }

    override fun onDestroy() {
        service?.onActivityDestroyed(this)
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (DramaCommonWebView.instance.goBack()) return
        if (mainFragment?.onBackPressed() != true) super.onBackPressed()
    }

    /** A message for the user from the program's callbacks (MainActivityInvoker). */
    fun handleMessage(message: String?) {
        if (!message.isNullOrEmpty()) ToastUtils.showShort(message)
    }
}
