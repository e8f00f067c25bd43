// Stand-in for Rangers AppLog: view exposure tracking; remembers the activity last checked, reports nothing.
package com.bytedance.applog.exposure;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ViewExposureManager {
    private WeakReference<Activity> activity = new WeakReference<>(null);

    /** The activity whose views are tracked, or null. */
    public Activity ll1l11l() {
        return activity.get();
    }

    /** Checks the exposure of the views in the activity. */
    public void lIii1i(Activity a) {
        activity = new WeakReference<>(a);
    }
}
