package unnamed;

import android.os.Handler;
import android.os.Looper;

// When a view-exposure check runs after a change on screen
public abstract class ExposureStrategy {
    protected final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void scheduleCheck();
}
