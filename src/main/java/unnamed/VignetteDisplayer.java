/*
 * Displays a loaded bitmap as a rounded drawable darkened toward its edges. It composes the bitmap
 * shader inherited from RoundedBitmapDisplayer with a radial gradient, rebuilt whenever the
 * drawable's bounds change. Targets that are not ImageViewAware get an IllegalArgumentException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class VignetteDisplayer extends RoundedBitmapDisplayer {

    public VignetteDisplayer(int cornerRadius, int margin) {
        super(cornerRadius, margin);
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        } else {
            imageAware.setImageDrawable(new VignetteDrawable(bitmap, this.cornerRadius, this.margin));
        }
    }

    public static class VignetteDrawable extends RoundedDrawable {

        public VignetteDrawable(Bitmap bitmap, int cornerRadius, int margin) {
            super(bitmap, cornerRadius, margin);
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // Must run after super.onBoundsChange, which sets mRect. The gradient is transparent
            // out to 70% of its radius, then ramps to half-opaque black, and is clamped beyond.
            // For a 200x300 rect, the center is (100, about 214.3) with radius 130. After the 0.7
            // vertical scale, the center lands at y 150 and the vertical radius becomes 91, so the
            // shading is an ellipse.
            RadialGradient gradient = new RadialGradient(mRect.centerX(), mRect.centerY() * 1.0f / 0.7f, mRect.centerX() * 1.3f, new int[]{0, 0, 0x7F000000}, new float[]{0.0f, 0.7f, 1.0f}, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            matrix.setScale(1, 0.7f);
            gradient.setLocalMatrix(matrix);
            // SRC_OVER layers the gradient on top of the bitmap shader, so the paint draws the
            // image with the darkening over it.
            paint.setShader(new ComposeShader(bitmapShader, gradient, PorterDuff.Mode.SRC_OVER));
        }
    }
}
