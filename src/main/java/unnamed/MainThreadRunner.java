package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadRunner {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadRunner() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    /** forcePost: true always queues; false runs at once when already on the main thread. */
    public static void post(Runnable runnable, boolean forcePost) {
        if (!forcePost && isMainThread()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void runOnMainThread(Runnable runnable) {
        post(runnable, false);
    }

    public static void runOnMainThread(Runnable runnable, boolean forcePost) {
        post(runnable, forcePost);
    }

    public static void run(Runnable runnable) {
        post(runnable, false);
    }

    public static void runOnMain(Runnable runnable) {
        post(runnable, false);
    }

    public static void runOnUiThread(Runnable runnable) {
        post(runnable, false);
    }

    public static void postToMain(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postOrRun(Runnable runnable, boolean forcePost) {
        post(runnable, forcePost);
    }

    public static void postFlag(Runnable runnable, boolean forcePost) {
        post(runnable, forcePost);
    }

    public static void postWithFlag(Runnable runnable, boolean forcePost) {
        post(runnable, forcePost);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void scheduleDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void cancel(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }

    public static void remove(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }

    public static void removeCallbacks(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }

    /** Runs off the main thread. */
    public static void execute(Runnable runnable) {
        BackgroundExecutor.getInstance().execute(runnable);
    }
}
