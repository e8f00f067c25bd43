/*
 * Receives the stages of an image load for a given string and view: its start, then completion
 * with a bitmap, failure with a FailReason, or cancellation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

public interface ImageLoadListener {
        void onLoadingFailed(String s, View view, FailReason failReason);
        void onLoadingCancelled(String s, View view);
        void onLoadingStarted(String s, View view);
        void onLoadingComplete(String s, View view, Bitmap bitmap);
    }
