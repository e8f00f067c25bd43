/*
 * Static helpers that turn resources, drawables and on-screen views into bitmaps and build simple
 * color drawables in code. View capture and cropping allocate through createBitmapSafely, which
 * returns null when memory stays short, so callers must handle null. Captures draw through one
 * shared static Canvas under a lock, and cropViewBitmap builds on captureView.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import com.blankj.utilcode.util.LogUtils;

public class BitmapUtils {

    private static final String EMPTY = "";
    /**
     * Shared by every capture and used only while synchronized on itself; it is detached from its
     * bitmap after each draw.
     */
    private static final Canvas sDrawCanvas = new Canvas();

    public static ColorFilter tintDrawable(Drawable drawable, @ColorInt int tint) {
        // With an opaque black multiplier, LightingColorFilter zeroes each pixel's RGB and then
        // adds tint's RGB while keeping alpha, so any icon becomes a flat silhouette in the tint
        // color.
        int mul = Color.argb(0xff, 0, 0, 0);
        LightingColorFilter colorFilter = new LightingColorFilter(mul, tint);
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
        return colorFilter;
    }

    public static Bitmap getResourceBitmap(Context context, @DrawableRes int drawableResId) {
        Drawable drawable = getDrawableSafely(context, drawableResId);
        if (drawable != null) {
            // Drawables without an intrinsic size report -1, and createBitmap rejects sizes under
            // 1, so each side is clamped to at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }

    @TargetApi(16)
    public static GradientDrawable createGradientDrawable(@ColorInt int color0, @ColorInt int color1,
                                                          int gradientRadius, @FloatRange(from = 0, to = 1) float centerX,
                                                          @FloatRange(from = 0, to = 1) float centerY) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setColors(new int[]{color0, color1});
        gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gradient.setGradientRadius(gradientRadius);
        // centerX and centerY are fractions of the bounds, so 0.5, 0.5 is the middle;
        // gradientRadius is in pixels.
        gradient.setGradientCenter(centerX, centerY);

        return gradient;
    }


    public static Bitmap captureView(View v) {
        return captureViewScaled(v, 1);
    }

    /**
     * An ImageView with a BitmapDrawable returns that drawable's own bitmap, unscaled, and it must
     * not be recycled while it is shown. Other views are drawn on white into a new bitmap of their
     * size times scale, truncated: a 333x200 view at 0.5 gives 166x100.
     */
    public static Bitmap captureViewScaled(View v, float scale) {
        if (v instanceof ImageView) {
            ImageView image = (ImageView) v;
            Drawable drawable = image.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        v.clearFocus();
        Bitmap bitmap = createBitmapSafely((int)(v.getWidth() * scale), (int)(v.getHeight() * scale), Bitmap.Config.ARGB_8888, 1);
        if (bitmap == null)
            return null;
        synchronized (sDrawCanvas) {
            sDrawCanvas.setBitmap(bitmap);
            // save and restore undo the scale, so the shared canvas starts unscaled for the next
            // caller.
            sDrawCanvas.save();
            sDrawCanvas.drawColor(Color.WHITE);
            sDrawCanvas.scale(scale, scale);
            v.draw(sDrawCanvas);
            sDrawCanvas.restore();
            sDrawCanvas.setBitmap(null);
        }
        return bitmap;
    }

    public static BitmapDrawable createRoundedColorDrawable(Resources res, int w, int h, int cornerRadius, @ColorInt int color) {
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        int _color = color == 0x00000000 ? Color.TRANSPARENT : color;
        // A positive radius draws an anti-aliased rounded rectangle and leaves the corners
        // transparent; otherwise the whole bitmap is filled.
        if (cornerRadius > 0) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(_color);
            RectF rect = new RectF(0, 0, w, h);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        } else {
            canvas.drawColor(_color);
        }
        BitmapDrawable bmd = new BitmapDrawable(res, output);
        return bmd;
    }

    /**
     * right and bottom are insets from those edges, not coordinates: a 200x100 view with left 10,
     * top 5, right 20 and bottom 15 gives a 170x80 bitmap copied from the source rect (10, 5, 180,
     * 85).
     */
    public static Bitmap cropViewBitmap(View v, int left, int top, int right, int bottom) {
        Bitmap viewBitmap = captureView(v);
        if (viewBitmap == null)
            return null;
        Bitmap output = createBitmapSafely(v.getWidth() - right - left, v.getHeight() - top - bottom, Bitmap.Config.ARGB_8888, 1);
        if (output == null)
            return null;

        Canvas canvas = new Canvas(output);
        Rect src = new Rect(left, top, v.getWidth() - right, v.getHeight() - bottom);
        Rect dst = new Rect(0, 0, v.getWidth() - right - left, v.getHeight() - top - bottom);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(viewBitmap, src, dst, null);
        // The capture is recycled only when captureView drew a fresh bitmap; otherwise it is the
        // ImageView's own bitmap, and recycling it would break the displayed image.
        if (!(v instanceof ImageView) || !(((ImageView) v).getDrawable() instanceof BitmapDrawable)) {
            viewBitmap.recycle();
        }
        return output;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null)
            return null;
        // A BitmapDrawable's own bitmap is returned, not a copy.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            // Drawables with no intrinsic size, such as a plain color, give null rather than a
            // bitmap.
            if (w > 0 && h > 0) {
                try {
                    // Only fully opaque drawables use RGB_565, which takes half the memory of
                    // ARGB_8888; translucent drawables and those of unknown opacity keep alpha.
                    Bitmap res = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ?
                            Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(res);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    return res;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    public static LayerDrawable createDualColorLayer(@ColorInt int color0, @ColorInt int color1, int pixelSize, boolean topLayer) {
        ShapeDrawable backDrawable = new ShapeDrawable();
        backDrawable.getPaint().setStyle(Paint.Style.FILL);
        backDrawable.getPaint().setColor(color0);

        ShapeDrawable frontDrawable = new ShapeDrawable();
        frontDrawable.getPaint().setStyle(Paint.Style.FILL);
        frontDrawable.getPaint().setColor(color1);

        Drawable[] layers = new Drawable[] {backDrawable, frontDrawable};
        LayerDrawable ld = new LayerDrawable(layers);
        // Layer 1, the color1 front, is inset by pixelSize from the top when topLayer is true,
        // else from the bottom, which exposes a color0 strip on that edge: pixelSize 2 with
        // topLayer true shows 2 pixels of color0 above color1.
        ld.setLayerInset(1, 0, topLayer? pixelSize : 0, 0, topLayer? 0 : pixelSize);
        return ld;
    }

    @Nullable
    public static Drawable getDrawableSafely(Context context, @DrawableRes int resId) {
        try {
            Drawable drawable = AppCompatResources.getDrawable(context, resId);
            return drawable;
        } catch (Exception e) {
            // getResourceName is skipped for Resources.NotFoundException because, for a missing
            // id, it would throw that same exception inside this catch block.
            String errorMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + resId
                    + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + (e instanceof Resources.NotFoundException ? "" : context.getResources().getResourceName(resId)) + e.getMessage();
            LogUtils.eTag(EMPTY, errorMessage);
        }
        return null;
    }

    /**
     * retryCount extra attempts follow an OutOfMemoryError, each after System.gc(): 1 allows two
     * tries, and 0 or less allows one. Other exceptions, such as one for a non-positive size, are
     * not caught.
     */
    public static Bitmap createBitmapSafely(int width, int height, Bitmap.Config config,
                                            int retryCount) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (retryCount > 0) {
                System.gc();
                return createBitmapSafely(width, height, config, retryCount - 1);
            }
            return null;
        }
    }
}
