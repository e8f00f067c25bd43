/*
 * Inflates a layout with an image and a Lottie view into this frame and runs two infinite
 * animations on them. The image slides diagonally, and the Lottie view plays an asset chosen from
 * UserUtil.guideType. playLightAnimation builds each animation on its first call and starts both
 * on every call, while stopAnimations clears the slide and cancels the Lottie view.
 */
package com.syvetor.drama.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.syvetor.drama.R
import com.syvetor.drama.util.UserUtil

import kotlin.jvm.JvmOverloads

import unnamed.StringDecryptor

class LightAnimatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved on first access, after init has set contentView; the result, including null, is
     * cached.
     */
    private val lightIvLazy = lazy {
        contentView?.findViewById<ImageView>(R.id.light_iv)
    }
    private var slideAnimation: Animation? = null

    private var lottieView: LottieAnimationView? = null

    private val lightImageView: ImageView?
        get() = lightIvLazy.value

    private var contentView: View? = null

    init {
        val from = LayoutInflater.from(context)
        // With this view as the root, the inflated children are attached to this FrameLayout.
        contentView = from.inflate(R.layout.gz_drama_light_animator_view, this)
    }

    /**
     * Before the first playLightAnimation the Lottie view is still null, so only the image is
     * affected.
     */
    fun stopAnimations() {
        lightImageView?.clearAnimation()
        lottieView?.cancelAnimation()
    }

    // 播放光源动画
    fun playLightAnimation() {
        if (slideAnimation == null) {
            // Relative to its own size, the image moves from one width and height up and left to
            // one width and height down and right, a diagonal sweep every 3 s.
            slideAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                -1f,
                Animation.RELATIVE_TO_SELF,
                1f,
                Animation.RELATIVE_TO_SELF,
                -1f,
                Animation.RELATIVE_TO_SELF,
                1f
            ).apply {
                duration = 3000
                repeatCount = Animation.INFINITE
                repeatMode = Animation.RESTART
            }
        }

        lightImageView?.apply {
            startAnimation(slideAnimation)
        }

        // Looked up and configured once: guideType 1 picks one asset and any other value picks the
        // other, so later guideType changes are not applied.
        if (lottieView == null) {
            lottieView =
                contentView?.findViewById<LottieAnimationView>(R.id.lottie_animation_view)
                    ?.apply {
                        if (UserUtil.guideType == 1) {
                            setAnimation(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                        } else {
                            setAnimation(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                        }
                        repeatCount = LottieDrawable.INFINITE
                        repeatMode = LottieDrawable.RESTART
                    }
        }

        // Runs on every call, so calling again after stopAnimations plays the loop again.
        lottieView?.playAnimation()
    }
}
