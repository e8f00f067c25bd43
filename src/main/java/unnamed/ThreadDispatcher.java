package unnamed;

// Runs work on the main thread or in the background
public class ThreadDispatcher {
    public static void post(Runnable task) {
        MainThreadRunner.post(task);
    }

    public static void runOnMainThread(Runnable task) {
        MainThreadRunner.runOnMainThread(task);
    }

    public static void runAsync(Runnable task) {
        BackgroundExecutor.getInstance().execute(task);
    }

    public static void execute(Runnable task) {
        runAsync(task);
    }

    public static void send(Runnable task) {
        MainThreadRunner.post(task);
    }
}
