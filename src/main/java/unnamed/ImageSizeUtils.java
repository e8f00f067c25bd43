/*
 * Works out decode sizes for images shown in views. It derives a target size from the view or a
 * fallback, a scale factor, and a sample size that is either a power of two or an integer ratio.
 * The static block reads the GL maximum texture size once, at class load. computeImageSampleSize
 * then passes its result through adjustSampleSize, so the decoded bitmap stays within
 * MAX_BITMAP_SIZE on each side.
 */
package unnamed;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class ImageSizeUtils {
    /**
     * Lower bound for each side of MAX_BITMAP_SIZE.
     */
    private static final int MAX_TEXTURE_SIZE = 2048;
    private static ImageSize MAX_BITMAP_SIZE;

    static {
        // The array starts at 0, so if the GL call writes nothing, each side falls back to 2048.
        int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        int maxWidth = Math.max(maxTextureSize[0], MAX_TEXTURE_SIZE);
        int maxHeight = Math.max(maxTextureSize[0], MAX_TEXTURE_SIZE);
        MAX_BITMAP_SIZE = new ImageSize(maxWidth, maxHeight);
    }

    private ImageSizeUtils() {
    }

    /**
     * Width and height are handled separately: each side that is zero or negative is taken from
     * maxImageSize.
     */
    public static ImageSize defineTargetSizeForView(ImageAware imageAware, ImageSize maxImageSize) {
        int width = imageAware.getWidth();
        if (width <= 0) width = maxImageSize.getWidth();

        int height = imageAware.getHeight();
        if (height <= 0) height = maxImageSize.getHeight();

        return new ImageSize(width, height);
    }

    /**
     * Example: a 1000x500 source with a 200x200 target and FIT_INSIDE gives widthScale 5 and
     * heightScale 2.5. The height is refitted to 500/5 = 100, and since both sides shrink without
     * clip, the scale is 200/1000 = 0.2.
     */
    public static float computeImageScale(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean clip) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int tarWidth = targetSize.getWidth();
        int tarHeight = targetSize.getHeight();
        final float widthScale = (float) srcWidth / tarWidth;
        final float heightScale = (float) srcHeight / tarHeight;

        float scale;
        // && binds tighter than ||, so this tests FIT_INSIDE with a wider ratio, or CROP with a
        // taller ratio.
        if (viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale || viewScaleType == ViewScaleType.CROP && widthScale < heightScale) {
            tarHeight = (int) (srcHeight / widthScale);
        } else {
            tarWidth = (int) (srcWidth / heightScale);
        }
        // Without clip, the scale is used only when both sides shrink, so it never enlarges. With
        // clip, any change to both sides counts, so the scale can be above 1.
        if (!clip && tarWidth < srcWidth && tarHeight < srcHeight || clip && tarWidth != srcWidth && tarHeight != srcHeight) {
            scale = (float) tarWidth / srcWidth;
        } else {
            scale = 1.0f;
        }

        return scale;
    }

    /**
     * Clip doubles the sample size and so keeps it a power of two, while no clip adds 1. For a
     * 5000-wide source with a 2048 limit, starting from 1, clip gives 4 (2500, then 1250) and no
     * clip gives 3 (2500, then 1666).
     */
    private static int adjustSampleSize(int sourceWidth, int sourceHeight, int sampleSize, boolean clip) {
        int maxWidth = MAX_BITMAP_SIZE.getWidth();
        int maxHeight = MAX_BITMAP_SIZE.getHeight();
        while (sourceWidth / sampleSize > maxWidth || sourceHeight / sampleSize > maxHeight) {
            if (clip) {
                sampleSize *= 2;
            } else {
                sampleSize += 1;
            }
        }
        return sampleSize;
    }

    /**
     * The ceiling ratio of each side to the limit, taking the larger. For example, 5000x1000
     * against 2048 gives max(3, 1) = 3.
     */
    public static int getMaxSampleSize(ImageSize imageSize) {
        int imageWidth = imageSize.getWidth();
        int imageHeight = imageSize.getHeight();
        int maxWidth = MAX_BITMAP_SIZE.getWidth();
        int maxHeight = MAX_BITMAP_SIZE.getHeight();
        return Math.max((int) Math.ceil(1f * imageWidth / maxWidth), (int) Math.ceil(1f * imageHeight / maxHeight));
    }

    /**
     * Target sides must be nonzero, because the branches without clip divide by them.
     */
    public static int computeImageSampleSize(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean clip) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int tarWidth = targetSize.getWidth();
        int tarHeight = targetSize.getHeight();

        int sampleSize = 1;
        switch (viewScaleType) {
            case FIT_INSIDE:
                if (clip) {
                    int halfWidth = srcWidth / 2;
                    int halfHeight = srcHeight / 2;
                    // FIT_INSIDE keeps doubling while either half side exceeds the target. For a
                    // 4000x3000 source and a 500x500 target, the halves 2000x1500 need a size of
                    // 4, since 500 and 375 fit.
                    while (halfWidth / sampleSize > tarWidth || halfHeight / sampleSize > tarHeight) {
                        sampleSize *= 2;
                    }
                } else {
                    sampleSize = Math.max(srcWidth / tarWidth, srcHeight / tarHeight);
                }
                break;
            case CROP:
                if (clip) {
                    int halfWidth = srcWidth / 2;
                    int halfHeight = srcHeight / 2;
                    // CROP doubles only while both half sides exceed the target, so both decoded
                    // sides stay at least as large as the target.
                    while (halfWidth / sampleSize > tarWidth && halfHeight / sampleSize > tarHeight) {
                        sampleSize *= 2;
                    }
                } else {
                    sampleSize = Math.min(srcWidth / tarWidth, srcHeight / tarHeight);
                }
                break;
            default:
                break;
        }

        // A target larger than the source gives 0 by integer division, so the value is raised to 1
        // here.
        if (sampleSize < 1) sampleSize = 1;
        sampleSize = adjustSampleSize(srcWidth, srcHeight, sampleSize, clip);
        return sampleSize;
    }
}
