/*
 * Keeps blurred, downscaled copies of loaded images, keyed by the hashCode of their key string.
 * load has Glide fill an ImageView from the key. Once Glide delivers the bitmap, scheduleBlur
 * marks the key pending and hands blurAndStore to MainThreadRunner.runOnMainThread. blurAndStore
 * shrinks the bitmap, blurs it with radius, stores the result and clears the pending mark. display
 * later shows a stored bitmap, and clear empties the stored bitmaps but leaves pending keys
 * untouched; two keys with equal hash codes share one slot.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.FloatRange
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class BlurCache(
    /**
     * 模糊半径 0-25
     */
    @FloatRange(from = 0.0, fromInclusive = false, to = 25.0)
    val radius: Float,
    /**
     * 缩放比例 0-1
     */
    @FloatRange(from = 0.0, fromInclusive = false, to = 1.0)
    val scale: Float
) {
    val label: String = StringDecryptor.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )

    /**
     * 缓存的位图字典
     */
    private val bitmaps = mutableMapOf<Int, Bitmap>()

    /**
     * 待处理(模糊处理中)的key集合
     */
    private val pendingKeys = mutableSetOf<Int>()

    private fun blurAndStore(
        bitmap: Bitmap,
        cache: BlurCache,
        key: String
    ) {
        // Starts as the original, so if scaling throws, the full-size bitmap is blurred instead.
        // The factor is fixed at 0.125: 800x600 becomes 100x75, while a 3-pixel-wide bitmap rounds
        // to width 0, which createScaledBitmap rejects.
        var targetBitmap = bitmap
        try {
            // 先缩小图片
            targetBitmap =
                Bitmap.createScaledBitmap(
                    bitmap,
                    Math.round(bitmap.width * 0.125f),
                    Math.round(bitmap.height * 0.125f),
                    false
                ) ?: bitmap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 模糊处理后保存到map
        ImageUtils.renderScriptBlur(
            targetBitmap,
            cache.radius
        )?.let { cache.bitmaps[key.hashCode()] = it }

        StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        ).plus(key)

        // 移除等待key
        pendingKeys.remove(key.hashCode())
    }

    /**
     * 清除缓存
     */
    fun clear() {
        bitmaps.clear()
    }

    /**
     * 加载图片到view
     * @param context Context
     * @param view ImageView
     * @param key String
     */
    fun load(
        context: Context,
        view: ImageView,
        key: String
    ) {
        Glide
            .with(context)
            .asBitmap()
            .load(key)
            .addListener(object :
                RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    resource?.let { bitmap ->
                        scheduleBlur(
                            bitmap,
                            key
                        )
                    }
                    // Returning false lets Glide go on and set the bitmap into view, so blurring
                    // only runs alongside the normal display.
                    return false
                }

                // On failure no blur is scheduled, and returning false leaves Glide's own failure
                // handling in place.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean = false
            })
            .into(view)

    }

    /**
     * 安排模糊处理
     * @param bitmap Bitmap
     * @param key String
     */
    fun scheduleBlur(
        bitmap: Bitmap,
        key: String
    ) {
        // A key that is already queued returns early, so repeated Glide deliveries do not post
        // duplicate blur jobs.
        if (pendingKeys.contains(key.hashCode())) {
            StringDecryptor.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ).plus(key)
            return
        }

        // A key that already has a blurred bitmap is never blurred again, even when a new bitmap
        // arrives, until clear empties the map.
        if (!bitmaps.containsKey(key.hashCode())) {
            StringDecryptor.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ).let {
                "$it$key"
            }
            // 添加到等待处理列表
            pendingKeys.add(key.hashCode())

            MainThreadRunner.runOnMainThread {
                blurAndStore(
                    bitmap,
                    this,
                    key
                )
            }
        }
    }

    /**
     * 显示缓存的图片
     * @param view ImageView
     * @param key String
     */
    fun display(
        view: ImageView,
        key: String
    ) {
        // If no blurred bitmap is stored yet, the view keeps whatever it already shows.
        bitmaps[key.hashCode()]?.let {
            view.setImageBitmap(it)
        }
    }
}
