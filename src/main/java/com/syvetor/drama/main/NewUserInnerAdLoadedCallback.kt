/*
 * Decides whether and when to show an ad that dramaA has already loaded, once the fast-ad config
 * arrives. It compares the loaded ad's ecpm with the configured minimum. Using the presenter's
 * lastShownMillis and intervalMillis, it holds the decision until the interval since the last
 * shown ad has passed. showAdCallback then receives true just before dramaA.show, or false when
 * the ad is dropped.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.blankj.utilcode.util.TimeUtils
import unnamed.AdLoadController
import unnamed.MainThreadRunner
import unnamed.StringDecryptor
import unnamed.UserInfo2

/**
 * If showAdCallback is null, the outcome goes unreported, but the ad is still shown or skipped as
 * decided.
 */
class NewUserInnerAdLoadedCallback(
    private val dramaA: AdLoadController,
    private val presenter: DramaMainPresenter,
    private val showAdCallback: ((Boolean) -> Unit)?,
    private val activity: Activity
) : Function1<UserInfo2.FastAdConfig?, Unit> {

    /**
     * Reports true before calling dramaA.show, so the callback hears the outcome before showing
     * begins.
     */
    private fun showAd() {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val logMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                dramaA.requestParams.key
        showAdCallback?.invoke(true)
        dramaA.show(activity)
    }

    /**
     * Reports false and never calls dramaA.show.
     */
    private fun discardAd() {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        showAdCallback?.invoke(false)
    }

    /**
     * Schedules showAd through MainThreadRunner.postDelayed; invoke has already made the ecpm
     * comparison.
     */
    private fun executeWithMinEcpm(taskDelay: Long) {
        MainThreadRunner.postDelayed({
            showAd()
        }, taskDelay)
    }

    override fun invoke(data: UserInfo2.FastAdConfig?) {
        // A null config makes the minimum 0.0, so any ecpm of zero or more passes.
        val minEcpm = data?.firstAdMinEcpm ?: 0.0
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val ecpmMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dramaA.adInfo.ecpm +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + minEcpm
        val now = System.currentTimeMillis()
        // time still to wait before the configured interval since the last shown ad has passed
        val taskDelay = presenter.intervalMillis - (System.currentTimeMillis() - presenter.lastShownMillis)
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val timelineMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                TimeUtils.millis2String(presenter.lastShownMillis) +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                TimeUtils.millis2String(now) +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                taskDelay +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // Example: with intervalMillis 10000 and the last ad shown 4000 ms ago, taskDelay is 6000.
        // An ecpm of 1.5 against a minimum of 1.0 shows the ad after 6 s, while a minimum of 2.0
        // instead reports false after 6 s.
        if (dramaA.adInfo.ecpm >= minEcpm) {
            // A taskDelay of zero or less means the interval has already passed; for example, an
            // ad shown 15000 ms ago gives -5000, so the ad shows at once.
            if (taskDelay > 0L) {
                executeWithMinEcpm(taskDelay)
            } else {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val showMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                        dramaA.requestParams.key
                showAdCallback?.invoke(true)
                dramaA.show(activity)
            }
        } else {
            // A rejected ad is also reported only after the same interval wait, so both outcomes
            // keep the same timing.
            if (taskDelay > 0L) {
                MainThreadRunner.postDelayed({
                    discardAd()
                }, taskDelay)
            } else {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                showAdCallback?.invoke(false)
            }
        }
    }
}
