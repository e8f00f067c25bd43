/*
 * Records when an instance of either of two activity classes (DPNewsDetailActivity,
 * DPDrawPlayActivity) is created and, when it is destroyed, reports the elapsed milliseconds
 * through EventReporter. The create and destroy callbacks share the startTimes map, and the other
 * lifecycle callbacks do nothing. It takes effect only once registered as an Application lifecycle
 * callback. Each report carries whatever ContentConfig was last set.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.dp.core.act.DPDrawPlayActivity;
import com.bytedance.sdk.dp.core.act.DPNewsDetailActivity;
import com.yao.guang.content.base.model.ContentConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于统计 Activity 停留时长的监听器。
 */
public final class ActivityDurationTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so it is shared by all instances and stays null until setConfig is called.
     */
    private static ContentConfig config;

    /**
     * Keyed by the activity's class name, so a second instance of the same class overwrites the
     * earlier start time.
     */
    private final Map<String, Long> startTimes = new HashMap<>();

    public static void setConfig(ContentConfig config) {
        ActivityDurationTracker.config = config;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        if (activity instanceof DPNewsDetailActivity || activity instanceof DPDrawPlayActivity) {
            startTimes.put(
                    activity.getClass().getName(),
                    System.currentTimeMillis()
            );
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (activity instanceof DPNewsDetailActivity || activity instanceof DPDrawPlayActivity) {
            Long startTime = startTimes.get(activity.getClass().getName());
            // A missing start time is treated as 0 instead of skipping the report.
            if (startTime == null) {
                startTime = 0L;
            }
            long duration = System.currentTimeMillis() - startTime;
            // Both the event name and the key for the duration value come from StringDecryptor.
            EventReporter.forEvent(StringDecryptor.decrypt(new byte[] {},new byte[] {})).withConfig(config)
                    .put(StringDecryptor.decrypt(new byte[] {},new byte[] {}), duration).report();
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }
}
