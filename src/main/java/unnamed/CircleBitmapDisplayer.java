/*
 * Shows a loaded bitmap as a circle inside an ImageView target, with an optional anti-aliased ring
 * around it. display wraps the bitmap in a CircleDrawable, which paints through a clamped
 * BitmapShader rather than copying pixels. The drawable first sizes its circle from the bitmap.
 * Once the view gives it bounds, it recomputes the radius from those bounds and rescales the
 * shader so the whole bitmap fills the bounds rectangle before the circle crops it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class CircleBitmapDisplayer implements BitmapDisplayer {
    /**
     * Null means no ring is drawn, because CircleDrawable then leaves its stroke paint null.
     */
    public final Integer strokeColor;
    public final float strokeWidth;

    public CircleBitmapDisplayer() {
        this(null);
    }

    public CircleBitmapDisplayer(Integer strokeColor) {
        this(strokeColor, 0f);
    }

    /**
     * Through the shorter constructors the width is 0f, which Paint draws as a hairline when a
     * color is given.
     */
    public CircleBitmapDisplayer(Integer strokeColor, float strokeWidth) {
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Only ImageViewAware targets are accepted; any other ImageAware fails at once with
        // IllegalArgumentException instead of being set.
        if (imageAware instanceof ImageViewAware) {
            imageAware.setImageDrawable(new CircleDrawable(bitmap, strokeColor, strokeWidth));
        } else {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
    }

    public static class CircleDrawable extends Drawable {

        /**
         * Starts at half the bitmap's shorter side and becomes half the bounds' shorter side on
         * each bounds change; it serves as both center coordinate and radius, so the circle sits
         * against the top-left of the bounds.
         */
        public float radius;

        public final RectF viewBounds = new RectF();
        public final BitmapShader bitmapShader;
        public final RectF bitmapRect;

        public final float borderWidth;

        public final Paint bitmapPaint;
        public final Paint strokePaint;
        /**
         * Kept half a stroke inside radius so the ring, which is centred on its path, stays within
         * the circle: radius 50 with width 4 gives 48, so the ring spans 46 to 50.
         */
        public float strokeRadius;

        public CircleDrawable(Bitmap bitmap, Integer strokeColor, float strokeWidth) {
            radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2;

            bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

            bitmapPaint = new Paint();
            bitmapPaint.setAntiAlias(true);
            bitmapPaint.setShader(bitmapShader);
            bitmapPaint.setFilterBitmap(true);
            bitmapPaint.setDither(true);

            if (strokeColor == null) {
                strokePaint = null;
            } else {
                strokePaint = new Paint();
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setColor(strokeColor);
                strokePaint.setStrokeWidth(strokeWidth);
                strokePaint.setAntiAlias(true);
            }

            borderWidth = strokeWidth;
            strokeRadius = radius - borderWidth / 2;
        }

        @Override
        public void draw(Canvas canvas) {
            // The bitmap circle is drawn first so the ring paints over its edge.
            canvas.drawCircle(radius, radius, radius, bitmapPaint);
            if (strokePaint != null) canvas.drawCircle(radius, radius, strokeRadius, strokePaint);
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);

            viewBounds.set(0, 0, bounds.width(), bounds.height());

            radius = Math.min(bounds.width(), bounds.height()) / 2;

            strokeRadius = radius - borderWidth / 2;

            // FILL scales x and y separately, so a 200x100 bitmap in 100x100 bounds is squeezed to
            // 100x100 without keeping its aspect ratio, and drawCircle then crops it.
            Matrix shaderMatrix = new Matrix();
            shaderMatrix.setRectToRect(bitmapRect, viewBounds, Matrix.ScaleToFit.FILL);
            bitmapShader.setLocalMatrix(shaderMatrix);
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and color filter reach only the bitmap paint, so the ring keeps its own color.
            bitmapPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            bitmapPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the corners outside the circle are left transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
