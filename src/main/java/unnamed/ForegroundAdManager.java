/*
 * Tracks how many activities are started across the app, through Android activity lifecycle
 * callbacks, to detect when the app moves between foreground and background. When the last
 * activity stops, it records the time, notifies the lifecycle service and may schedule tasks based
 * on stored preferences. When the first activity starts again after a gap longer than a configured
 * cold time, it can route to an ARouter path, depending on settings flags. The callback methods
 * share startedCount, startTime, stopTime and tickCount, so registerLifecycleCallbacks should be
 * called once with the Application.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/** 前后台广告 */
public class ForegroundAdManager {
    /**
     * The single instance is taken from the nested holder, and the private constructor blocks any
     * other construction.
     */
    private static final ForegroundAdManager instance = SingletonHolder.getHolderInstance();

    /**
     * Counts activities between onActivityStarted and onActivityStopped; going from 0 to 1 marks
     * foreground and going from 1 to 0 marks background.
     */
    private int startedCount;
    private long startTime = System.currentTimeMillis();
    /**
     * A value of -1 means there is no background gap to measure: it is the initial state, it is
     * set when MainActivity is created, and it is set after each foreground return uses the gap.
     */
    private long stopTime = -1;
    /**
     * Grows by 10 on each tick, matching the 10000 ms delay, so after three ticks it is 30.
     */
    private int tickCount = 0;

    // Does nothing when run; only scheduled and removed as a marker.
    private Runnable pendingTask = () -> {
    };

    /**
     * Wraps onRetryTick in a stable Runnable so the same object can be posted and re-posted.
     */
    private Runnable retryTask = () -> onRetryTick();

    // Re-posts itself every 10 seconds while scheduled.
    private void onRetryTick() {
        tickCount = tickCount + 10;
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + tickCount;
        // Each run schedules the next run, so once posted the task keeps ticking every 10 seconds.
        MainThreadRunner.postDelayed(retryTask, 10000L);
    }

    public static ForegroundAdManager getInstance() {
        return instance;
    }

    /**
     * Compared against Activity.getLocalClassName(); filled once in the static block below.
     */
    private static final List<String> excludedActivities = new ArrayList<>();

    static {
        excludedActivities.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        excludedActivities.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        excludedActivities.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        excludedActivities.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        excludedActivities.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        excludedActivities.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        excludedActivities.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns true when the local class name is in the list, or when the full class name contains
     * the configured text and the reflective check says so.
     */
    private boolean isExcludedActivity(Activity activity) {
        if (excludedActivities.contains(activity.getLocalClassName())) {
            return true;
        }
        if (activity.getClass().getName().contains(AppConfigConstants.appConfig70)) {
            // Ask a class loaded by name whether this activity is excluded
            try {
                // Invokes a static method that takes an Activity; a missing class, a missing
                // method or a null result (unboxing throws) is caught and counts as not excluded.
                return (Boolean) Class.forName(AppConfigConstants.exclusionCheckerClass)
                        .getMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Activity.class)
                        .invoke(null, activity);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public void registerLifecycleCallbacks(Application application) {
        // Every callback runs on the main thread, which is why the counters are plain fields.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + activity.getLocalClassName();

                String activityName = activity.getLocalClassName();
                // Activities whose names contain either string go to ActivityTracker, unless the
                // name equals the app service's activity name; in that case the callback returns
                // early and also skips the MainActivity check below.
                if (activityName.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                        || activityName.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    if (TextUtils.equals(ComponentManager.Companion.getInstance().getAppService().getActivityName(), activityName)) {
                        return;
                    }

                    ActivityTracker.getInstance().onCreated(activity);
                }
                // Creating MainActivity clears stopTime, so the next first start is not treated as
                // a return from background.
                if (activity instanceof MainActivity) {
                    stopTime = -1;
                    if (!AppSettings.getInstance().isFlagEnabledDefaultFalse()) {
                        AppLauncher.getInstance().init();
                    }
                }

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Every destroyed or resumed activity is forwarded, with no name filter.
                ActivityTracker.getInstance().onDestroyed(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityTracker.getInstance().onResumed(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + activity.getLocalClassName();

                startedCount++;
                // This is the first visible activity, so the app has just come to the foreground.
                if (startedCount == 1) {
                    SessionTracker.getInstance().start();
                    startTime = System.currentTimeMillis();

                    // The cold-time check only runs when a background stop was recorded and not
                    // cleared.
                    if (stopTime != -1) {
                        msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                                + isExcludedActivity(activity);
                        if (!isExcludedActivity(activity)) {
                            // The setting is in seconds and is converted to ms; a negative value
                            // falls back to the constant. For example, 30 becomes 30000.
                            long coldTime = AppSettings.getInstance().getCachedInt() * 1000L;
                            if (coldTime < 0) {
                                coldTime = AppConfigConstants.appConfig37;
                            }

                            // For example, a stop at 100000 and a start at 140000 give a 40000 ms
                            // gap, which exceeds 30000, so routing is considered.
                            if (startTime - stopTime > coldTime) {
                                if (AppSettings.getInstance().isFlagSetDefaultTrue()
                                        && AppSettings.getInstance().isFlagEnabledDefaultFalse()) {
                                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                    if (!ComponentManager.Companion.getInstance().getLifecycleService().isNavigationDisabled()) {
                                        // withTransition(0, 0) opens the route without animation,
                                        // starting from the activity that just started.
                                        ARouter.getInstance().build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                                                .withTransition(0, 0).
                                                navigation(activity);
                                    }
                                }
                            }
                        }

                        // Reset so one background gap triggers at most one check.
                        stopTime = -1;
                    }

                    // Cancels any marker scheduled when the app went to the background, then
                    // starts the tick chain.
                    MainThreadRunner.removeCallbacks(pendingTask);
                    MainThreadRunner.post(retryTask);
                    if (!isExcludedActivity(activity)) {
                        ComponentManager.Companion.getInstance().getLifecycleService().onAppForeground();
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + activity.getLocalClassName();

                startedCount--;
                // The last started activity has stopped, so the app is now in the background.
                if (startedCount == 0) {
                    SessionTracker.getInstance().stop();
                    stopTime = System.currentTimeMillis();

                    PreferenceStore second = PreferenceStore.getInstance(AppHelper.getApplication());
                    boolean setFlag = second.getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
                    int pendingTime = second.getInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + setFlag + pendingTime;

                    // Scheduling only happens when the stored flag is false, privacy is not
                    // accepted and the stored seconds are positive; for example, 5 gives a 5000 ms
                    // delay.
                    if(!setFlag && !AppSettings.getInstance().isPrivacyAccepted()){
                        if(pendingTime > 0) {
                            MainThreadRunner.scheduleDelayed(pendingTask, pendingTime * 1000);
                            MainThreadRunner.postDelayed(retryTask, 10000L);
                        }
                    }
                    // The background notification is sent on every 1 to 0 transition, regardless
                    // of exclusion.
                    ComponentManager.Companion.getInstance().getLifecycleService().onAppBackground();
                }
            }
        });
    }

    private ForegroundAdManager() {
    }

    /**
     * The instance is created when this holder class initialises, which the outer static field
     * triggers as soon as the outer class loads.
     */
    public static class SingletonHolder {
        private static final ForegroundAdManager INSTANCE = new ForegroundAdManager();

        private SingletonHolder() {
        }

        public static ForegroundAdManager getHolderInstance() {
            return SingletonHolder.INSTANCE;
        }
    }
}
