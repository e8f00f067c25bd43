/*
 * Measures how long the app stays in the foreground and counts daily creations of one main
 * activity, keeping both counters in shared preferences. The first start of the main activity
 * creates a UsageTimer that runs ReportTask after a one-minute delay and then every three minutes.
 * Each run flushes the elapsed time into an asynchronous UsageRecord and then posts reportTask,
 * which resets the start time. Starting an activity begins the clock or keeps it running, and
 * going to background with arg3 of 0 sets inBackground and ticks the timer. Destroying the main
 * activity raises the day's count.
 */
package unnamed;

import android.app.Activity;

import java.util.Calendar;

public class ForegroundTimeTracker {
    private static final int HEARTBEAT_DELAY_MS = 60000;
    private static final int HEARTBEAT_PERIOD_MS = 180000; // 间隔三分钟上报一次时长
    public static final String CREATE_TIMES_KEY = "key_create_activity_times_today"; // 当天点亮次数
    public static final String TAG = "UsageTimer";
    private final String mainActivityName;
    public static final String ALIVE_TIME_KEY = "aliveTime"; // 存活时间
    private UsageTimer timer;
    /**
     * Built once in the constructor, so ReportTask hands the same instance to
     * ThreadDispatcher.send after each flush.
     */
    private final Runnable reportTask;
    private int createCountToday; // 当天点亮次数
    private int createDay;
    private long foregroundStart; // unix-timestamp
    private long elapsedMs; // ms
    private boolean inBackground;
    private SharedPreferencesHelper prefs;
    public static final String[] EMPTY_WHITELIST = new String[0];

    public ForegroundTimeTracker(String arg23) {
        super();
        this.foregroundStart = 0L;
        this.elapsedMs = 0L;
        this.inBackground = false;
        this.mainActivityName = arg23;
        this.reportTask = () -> {
            DebugLogger.info(TAG, "成功触发上报任务，重置计时器状态");
            ForegroundTimeTracker.this.resetStartTime();
        };
        // Must run here so that prefs exists before any call to saveCounters.
        this.loadCounters();
    }

    private void updateDailyCount(boolean arg2) {
        // Calendar field 6 is DAY_OF_YEAR. Example: with a stored day of 45, today 45 and arg2
        // true, the count rises from 3 to 4; if today is 46, the count becomes 1 and the day 46,
        // whatever arg2 is.
        int v0 = Calendar.getInstance().get(6);
        if(this.createDay == v0) {
            if(arg2) {
                this.createCountToday++;
            }
        } else {
            this.createCountToday = 1;
            this.createDay = v0;
        }
    }

    private int getElapsedSeconds() {
        return ((int)(this.elapsedMs / 1000));
    }

    private long computeElapsed() {
        return System.currentTimeMillis() - this.foregroundStart;
    }

    private void reportAndSave() {
        // The daily count is rolled over for a new day before saving, and the record is built from
        // the fields just updated.
        this.elapsedMs = this.computeElapsed();
        this.updateDailyCount(false);
        this.saveCounters();
        ThreadDispatcher.runAsync(new UsageRecord( elapsedMs, createCountToday));
    }

    public static void flush(ForegroundTimeTracker arg1) {
        arg1.reportAndSave();
    }

    public static Runnable getReportTask(ForegroundTimeTracker arg1) {
        return arg1.reportTask;
    }

    private boolean isWhitelisted(String arg5) {
        String[] v0 = ForegroundTimeTracker.EMPTY_WHITELIST;
        for(String item:v0){
            // This is a substring match, so an entry matches any name that contains it; with zero
            // entries the loop never returns true.
            if(arg5.contains(item)){
                return true;
            }
        }
        return false;
    }

    private void loadCounters() {
        this.prefs = new SharedPreferencesHelper(AppContextProvider.getContext(), "SENSORS_DATA_CONST");
        this.createCountToday = this.prefs.getInt("record_activity_create_times");
        this.createDay = this.prefs.getInt("record_activity_create_date");
        int today = Calendar.getInstance().get(6);
        // A new day starts at 0 here, whereas updateDailyCount starts a new day at 1.
        if(this.createDay != today) {
            this.createCountToday = 0;
            this.createDay = today;
        }
    }

    private void saveCounters() {
        this.prefs.saveInt("record_activity_create_times", this.createCountToday);
        this.prefs.saveInt("record_activity_create_date", this.createDay);
    }

    private boolean hasTimer() {
        return this.timer != null;
    }

    private boolean isMainActivity(Activity arg4) {
        return arg4.getClass().getCanonicalName().equals(this.mainActivityName);
    }

    private void resetStartTime() {
        // After a background report the start is cleared to 0, so the next onActivityStarted
        // begins a fresh interval; otherwise timing restarts right away from now.
        if(this.inBackground) {
            this.inBackground = false;
            this.foregroundStart = 0L;
        } else {
            this.foregroundStart = System.currentTimeMillis();
        }

        this.elapsedMs = 0L;
    }

    public void onActivityBackground(Activity arg2, int arg3) {
        if(this.hasTimer()) {
            this.elapsedMs = this.computeElapsed();
            // Only arg3 of 0 triggers the background report; any other value just refreshes
            // elapsedMs.
            if(arg3 == 0) {
                if(this.isWhitelisted(arg2.getClass().getSimpleName())) {
                    DebugLogger.warn(TAG, "当前界面记录在白名单中，不立即上报："+arg2.getClass().getSimpleName());
                    return;
                } else {
                    DebugLogger.info(TAG, "返回桌面或其它原因，应用回到后台 ，直接上报计时埋点");
                    this.inBackground = true;
                    this.timer.tick();
                }
            }
            DebugLogger.info(TAG, getElapsedSeconds() + "");
        }
    }

    public void onActivityDestroyed(Activity arg2) {
        if(!this.isMainActivity(arg2)) {
            return;
        }

        this.updateDailyCount(true);
        this.saveCounters();
    }

    public void onActivityStarted(Activity arg6, int arg7) {
        // The timer is created only once, on the first start of the main activity; until then,
        // none of the callbacks does any timing.
        if(this.timer == null && this.isMainActivity(arg6)) {
            this.timer = new UsageTimer();
            this.timer.start(new ReportTask(), HEARTBEAT_DELAY_MS, HEARTBEAT_PERIOD_MS);
            DebugLogger.info(TAG, "开始监听时长心跳");
        }

        if(this.hasTimer()) {
            DebugLogger.info(TAG, "开始或继续计时");
            if(this.foregroundStart != 0) {
                this.elapsedMs = this.computeElapsed();
                DebugLogger.info(TAG, "继续之前的计数，当前时长：" + getElapsedSeconds() + "");
            } else {
                String name = arg6.getClass().getSimpleName();
                if(!this.isWhitelisted(name)) {
                    this.foregroundStart = System.currentTimeMillis();
                    if(this.timer != null) {
                        this.timer.resume();
                    }

                    DebugLogger.info(TAG, "");
                } else {
                    DebugLogger.warn(TAG, "白名单中的界面，不参与计时 " + name);
                }
            }
        }
    }

    public class ReportTask implements Runnable {
        private ReportTask() {
            super();
        }

        @Override
        public void run() {
            // The flush must come before the reset task, otherwise elapsedMs would be computed
            // from a cleared start time.
            ForegroundTimeTracker.flush(ForegroundTimeTracker.this);
            ThreadDispatcher.send(ForegroundTimeTracker.getReportTask(ForegroundTimeTracker.this));
        }
    }
}
