package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

// The app's live activities, newest last, and the one in front
public class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private WeakReference<Activity> resumed;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void onCreated(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void onResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    public synchronized void onDestroyed(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
        if (resumed != null && resumed.get() == activity) {
            resumed = null;
        }
    }

    public synchronized Activity getTopActivity() {
        Activity top = resumed != null ? resumed.get() : null;
        for (int i = activities.size() - 1; top == null && i >= 0; i--) {
            top = activities.get(i).get();
        }
        return top;
    }
}
