/*
 * Holds what one image load needs: URI, memory cache key, URL, target size, scale types,
 * downloader, and settings taken from Universal Image Loader's DisplayImageOptions. The
 * constructor reads the scale type, the downloader extra and the EXIF flag from the options once.
 * It then copies their BitmapFactory.Options field by field into a new instance, so reassigning
 * fields on the source options later does not change this copy. All fields are final, and the
 * getters only return them.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageTaskConfig {

    private final boolean considerExifParams;
    private final BitmapFactory.Options decodingOptions;
    private final String imageUri;
    private final String memoryCacheKey;
    private final String url;
    private final ImageSize imageAware;
    private final ImageScaleType scaleType;
    private final ViewScaleType viewScaleType;
    private final ImageDownloader downloader;
    private final Object extraForDownloader;

    public ImageTaskConfig(String uri,final String memoryCacheKey, final String url, final ImageSize imageAware,
                           final ViewScaleType viewScaleType, final ImageDownloader downloader, final DisplayImageOptions displayOptions) {
        this.imageUri = uri;
        this.memoryCacheKey = memoryCacheKey;
        this.url = url;
        this.imageAware = imageAware;
        scaleType = displayOptions.getImageScaleType();
        this.viewScaleType = viewScaleType;
        this.downloader = downloader;
        extraForDownloader = displayOptions.getExtraForDownloader();
        considerExifParams = displayOptions.isConsiderExifParams();
        decodingOptions = new BitmapFactory.Options();
        copyOptions(displayOptions.getDecodingOptions(), decodingOptions);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    private void copyApi10Options(BitmapFactory.Options srcOptions, BitmapFactory.Options targetOptions) {
        targetOptions.inPreferQualityOverSpeed = srcOptions.inPreferQualityOverSpeed;
    }

    /**
     * This is likewise reached only on API 11 and later. inBitmap is copied by reference, so both
     * option sets point at the same reusable bitmap.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void copyApi11Options(BitmapFactory.Options srcOptions, BitmapFactory.Options targetOptions) {
        targetOptions.inBitmap = srcOptions.inBitmap;
        targetOptions.inMutable = srcOptions.inMutable;
    }

    /**
     * Copies the base fields unconditionally, then adds newer fields only after checking SDK_INT.
     * A device at API 10 gets inPreferQualityOverSpeed as well, and one at API 11 or above also
     * gets inBitmap and inMutable.
     */
    private void copyOptions(BitmapFactory.Options srcOptions, BitmapFactory.Options targetOptions) {
        targetOptions.inDensity = srcOptions.inDensity;
        targetOptions.inDither = srcOptions.inDither;
        targetOptions.inInputShareable = srcOptions.inInputShareable;
        targetOptions.inJustDecodeBounds = srcOptions.inJustDecodeBounds;
        targetOptions.inPreferredConfig = srcOptions.inPreferredConfig;
        targetOptions.inPurgeable = srcOptions.inPurgeable;
        targetOptions.inSampleSize = srcOptions.inSampleSize;
        targetOptions.inScaled = srcOptions.inScaled;
        targetOptions.inScreenDensity = srcOptions.inScreenDensity;
        targetOptions.inTargetDensity = srcOptions.inTargetDensity;
        // inTempStorage is an array reference, so both Options objects share the same scratch
        // buffer rather than a copy of it.
        targetOptions.inTempStorage = srcOptions.inTempStorage;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.GINGERBREAD_MR1) copyApi10Options(srcOptions, targetOptions);
        if (sdkInt >= Build.VERSION_CODES.HONEYCOMB) copyApi11Options(srcOptions, targetOptions);
    }

    public String getUrl() {
        return url;
    }

    public ImageSize getImageAware() {
        return imageAware;
    }

    public ImageDownloader getDownloader() {
        return downloader;
    }

    public Object getExtraForDownloader() {
        return extraForDownloader;
    }

    public boolean isConsiderExifParams() {
        return considerExifParams;
    }

    public BitmapFactory.Options getDecodingOptions() {
        return decodingOptions;
    }

    public ViewScaleType getViewScaleType() {
        return viewScaleType;
    }

    public String getMemoryCacheKey() {
        return memoryCacheKey;
    }

    public ImageScaleType getScaleType() {
        return scaleType;
    }

    public String getImageUri() {
        return imageUri;
    }
}
