/*
 * Universal Image Loader displayer that always sets the bitmap on the target first. It then plays
 * a decelerating alpha fade from transparent to opaque, depending on where the image came from.
 * Three flags choose whether network, disk-cache and memory-cache loads animate. The static
 * animateFadeIn can also be used on any view directly.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class FadeInBitmapDisplayer implements BitmapDisplayer {

    private final int durationMillis;

    private final boolean animateFromNetwork;
    private final boolean animateFromDisc;
    private final boolean animateFromMemory;

    /**
     * All three sources fade in.
     */
    public FadeInBitmapDisplayer(int durationMillis) {
        this(durationMillis, true, true, true);
    }

    public FadeInBitmapDisplayer(int durationMillis, boolean animateFromNetwork, boolean animateFromDisk, boolean animateFromMemory) {
        this.durationMillis = durationMillis;
        this.animateFromNetwork = animateFromNetwork;
        this.animateFromDisc = animateFromDisk;
        this.animateFromMemory = animateFromMemory;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageView, LoadedFrom loadedFrom) {
        imageView.setImageBitmap(bitmap);

        // A source whose flag is false, or any other LoadedFrom value, shows the bitmap without
        // animation.
        if ((animateFromNetwork && loadedFrom == LoadedFrom.NETWORK) || (animateFromDisc && loadedFrom == LoadedFrom.DISC_CACHE)
                || (animateFromMemory && loadedFrom == LoadedFrom.MEMORY_CACHE)) {
            animateFadeIn(imageView.getWrappedView(), durationMillis);
        }
    }

    public static void animateFadeIn(View imageView, int durationMillis) {
        // A null view, as when the ImageAware no longer holds one, is ignored.
        if (imageView != null) {
            AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
            fadeImage.setDuration(durationMillis);
            fadeImage.setInterpolator(new DecelerateInterpolator());
            imageView.startAnimation(fadeImage);
        }
    }
}
