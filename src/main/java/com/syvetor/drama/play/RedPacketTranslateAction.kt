/*
 * Stops the fly animation, hands the scene to the red packet image, then animates that image from
 * its end translation back to its start over 500 ms. All animator and view state lives in
 * RadarRedPacketsView and is read and replaced through its static accessors. Any previous radar
 * animator is cancelled before a new one replaces it. The container background changes only if the
 * fly animation was still running.
 */
package com.syvetor.drama.play

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import unnamed.StringDecryptor

// Swaps the fly animation for the red packet image and slides it back to its start position.
internal class RedPacketTranslateAction(private val radarView: RadarRedPacketsView,
                                        private val ivRedPocketTempAniEndTranslationX: Float,
                                        private val ivRedPocketTempAniStartTranslationX: Float,
                                        private val ivRedPocketTempAniEndTranslationY: Float,
                                        private val ivRedPocketTempAniStartTranslationY: Float,
                                        private val showRadarRedPacket: () -> Unit) : () -> Unit {
    override fun invoke() {
        // This must be checked before the cancel below, because after cancel isRunning is false
        // and the background change would never happen.
        if (RadarRedPacketsView.getFlyAnimatorSet(radarView)?.isRunning == true) {
            RadarRedPacketsView.getAniContainerOf(radarView).setBackgroundColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
        }

        RadarRedPacketsView.getFlyAnimatorSet(radarView)?.cancel()
        // Each view may be null; ?. skips that step alone, so the remaining steps still run.
        RadarRedPacketsView.getLottieViewOf(radarView)?.visibility = View.INVISIBLE
        RadarRedPacketsView.getLightImageOf(radarView)?.visibility = View.INVISIBLE

        RadarRedPacketsView.getRedPocketImageOf(radarView)?.visibility = View.VISIBLE
        // Cancelling the old set first stops two sets from writing translation to the same image
        // at once.
        RadarRedPacketsView.getRadarAnimatorSet(radarView)?.cancel()
        RadarRedPacketsView.setRadarAnimatorSet(radarView, AnimatorSet().apply {
            playTogether(
                ValueAnimator.ofFloat(ivRedPocketTempAniEndTranslationX, ivRedPocketTempAniStartTranslationX).apply {
                    interpolator = AccelerateInterpolator()
                    duration = 500
                    addUpdateListener {
                        RadarRedPacketsView.getRedPocketImageOf(radarView)?.let { redPocketImage ->
                            redPocketImage.translationX = it.animatedValue as Float
                        }
                    }
                }, ValueAnimator.ofFloat(ivRedPocketTempAniEndTranslationY, ivRedPocketTempAniStartTranslationY).apply {
                    interpolator = AccelerateInterpolator()
                    duration = 500
                    addUpdateListener {
                        RadarRedPacketsView.getRedPocketImageOf(radarView)?.let { redPocketImage ->
                            redPocketImage.translationY = it.animatedValue as Float
                        }
                    }
                })
            addListener(RedPacketAniEndListener(radarView, showRadarRedPacket))
            // start() runs inside apply, so the set is already running before setRadarAnimatorSet
            // stores it.
            start()
        })
    }
}
