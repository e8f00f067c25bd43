/*
 * Handles the boolean result of the red pocket step and dismisses the loading view in either case.
 * On true it launches the drama at once. On false it shows the new-user red pocket dialog and
 * schedules a delayed launch instead, the same steps as MainFlowRedPocketLoaded but without its
 * app-open event. Both branches then start the same two loads on ACompareLoadCenter with this
 * activity.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.drama.a.ACompareLoadCenter
import unnamed.TestGroupTexts
import unnamed.StringCipher

class MainFlowRedPocketResult(private val presenter: DramaMainPresenter, private val activity: Activity) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        // True takes the immediate path, with no dialog and a direct launchDrama call instead of
        // the delayed one.
        if (p1) {
            presenter.floatWindowController()?.dismissNewUserRedPocketLoadingView()
            presenter.launchDrama(activity, TestGroupTexts.getTitleText())
            StringCipher.decode(byteArrayOf(), byteArrayOf())
            StringCipher.decode(byteArrayOf(), byteArrayOf())
            StringCipher.decode(byteArrayOf(), byteArrayOf())
            StringCipher.decode(byteArrayOf(), byteArrayOf())
            ACompareLoadCenter.Companion.getInstance()
                    .startLoading(StringCipher.decode(byteArrayOf(), byteArrayOf()), activity)
            ACompareLoadCenter.Companion.getInstance()
                    .startLoading(StringCipher.decode(byteArrayOf(), byteArrayOf()), activity)
        } else {
            // The loading view is dismissed before the dialog is shown, as in the true branch, so
            // only the steps after it differ.
            presenter.floatWindowController()?.dismissNewUserRedPocketLoadingView()
            presenter.floatWindowController()?.showNewUserRedPocketDialog(true)
            presenter.launchDramaDelayed(activity, TestGroupTexts.getTitleText(), true)
            StringCipher.decode(byteArrayOf(), byteArrayOf())
            StringCipher.decode(byteArrayOf(), byteArrayOf())
            StringCipher.decode(byteArrayOf(), byteArrayOf())
            StringCipher.decode(byteArrayOf(), byteArrayOf())
            ACompareLoadCenter.Companion.getInstance()
                    .startLoading(StringCipher.decode(byteArrayOf(), byteArrayOf()), activity)
            ACompareLoadCenter.Companion.getInstance()
                    .startLoading(StringCipher.decode(byteArrayOf(), byteArrayOf()), activity)
        }
    }
}
