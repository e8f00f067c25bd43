/*
 * Pauses image loading while a list is touch-scrolled or flung and resumes it once scrolling
 * stops, then forwards each scroll callback to an optional wrapped listener. Touch scrolling and
 * flinging pause only when their flag is set, while becoming idle always resumes.
 */
package unnamed;

import android.widget.AbsListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.widget.AbsListView.OnScrollListener;

public class PauseOnScrollListener implements AbsListView.OnScrollListener {

    private ImageLoader loadController;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private final OnScrollListener wrappedListener;

    public PauseOnScrollListener(ImageLoader loadController, boolean pauseOnScroll, boolean pauseOnFling) {
        this(loadController, pauseOnScroll, pauseOnFling, null);
    }

    public PauseOnScrollListener(ImageLoader loadController, boolean pauseOnScroll, boolean pauseOnFling, OnScrollListener customListener) {
        this.loadController = loadController;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        wrappedListener = customListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Resumes without checking the flags, so a pause made elsewhere through the same
            // ImageLoader is lifted here too.
            case OnScrollListener.SCROLL_STATE_IDLE:
                loadController.resume();
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (pauseOnScroll) {
                    loadController.pause();
                }
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    loadController.pause();
                }
                break;
        }
        // The wrapped listener gets the same arguments, after the loader state has changed.
        if (wrappedListener != null) {
            wrappedListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // onScroll never pauses or resumes the loader; only state changes do.
        if (wrappedListener != null) {
            wrappedListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

}
