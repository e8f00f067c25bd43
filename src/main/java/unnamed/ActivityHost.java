/*
 * Gives callers access to the hosting screen: its Activity, GL surface view, feed ad container and
 * resources, plus status bar, screen-on, back handling and UI-thread scheduling.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;

import com.syvetor.basis.widget.FeedAdContainerView;

public interface ActivityHost {
    Activity getActivity();

    GLSurfaceView getGLSurfaceView();

    FeedAdContainerView getFeedAdContainer();

    void setLightStatusBar(boolean lightStatusBar);

    void setKeepScreenOn(boolean saver);

    void runOnUiThread(Runnable runnable);

    void post(Runnable runnable);

    void enableOnBackPressed(boolean enable);

    Resources getResources();
}
