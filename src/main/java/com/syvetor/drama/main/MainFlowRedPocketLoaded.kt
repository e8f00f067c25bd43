/*
 * Runs once the new-user red pocket has loaded. It tracks an app-open event, swaps the loading
 * view for the red pocket dialog, schedules a delayed drama launch with the test group's title
 * text, and starts two loads on the shared ACompareLoadCenter.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.drama.a.ACompareLoadCenter
import unnamed.DramaAnalytics
import unnamed.TestGroupTexts
import unnamed.StringCipher

class MainFlowRedPocketLoaded(private val presenter: DramaMainPresenter, private val activity: Activity) : Function0<Unit> {
    override fun invoke() {
        DramaAnalytics.trackAppOpen()
        presenter.floatWindowController()?.dismissNewUserRedPocketLoadingView()
        presenter.floatWindowController()?.showNewUserRedPocketDialog(true)
        presenter.launchDramaDelayed(activity, TestGroupTexts.getTitleText(), true)
        StringCipher.decode(byteArrayOf(), byteArrayOf())
        StringCipher.decode(byteArrayOf(), byteArrayOf())
        StringCipher.decode(byteArrayOf(), byteArrayOf())
        StringCipher.decode(byteArrayOf(), byteArrayOf())
        // Both loads go through the same singleton instance and use this activity.
        ACompareLoadCenter.Companion.getInstance()
                .startLoading(StringCipher.decode(byteArrayOf(), byteArrayOf()), activity)
        ACompareLoadCenter.Companion.getInstance()
                .startLoading(StringCipher.decode(byteArrayOf(), byteArrayOf()), activity)
    }
}
