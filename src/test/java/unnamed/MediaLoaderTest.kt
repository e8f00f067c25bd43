package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaLoaderTest {

    @Test
    fun imageFileIsDecodedAndShown() {
        val app = RuntimeEnvironment.getApplication()
        val source = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val file = File(app.cacheDir, "red.png")
        file.outputStream().use { source.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val imageView = ImageView(app).apply { layout(0, 0, 40, 30) }

        MediaLoader.loadImageDefault(app, imageView, file.absolutePath)

        val deadline = System.currentTimeMillis() + 10_000
        while (imageView.drawable == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val drawable = imageView.drawable
        assertTrue(drawable is BitmapDrawable)
        val shown = (drawable as BitmapDrawable).bitmap
        assertEquals(40, shown.width)
        assertEquals(Color.RED, shown.getPixel(20, 15))
    }
}
