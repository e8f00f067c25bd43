package unnamed;

import java.util.concurrent.ExecutorService;

public final class BackgroundExecutor {

    private static volatile ExecutorService instance;

    private BackgroundExecutor() {
    }

    public static ExecutorService getInstance() {
        if (instance == null) {
            synchronized (BackgroundExecutor.class) {
                if (instance == null) {
                    instance = ThreadPools.newCachedPool("background");
                }
            }
        }
        return instance;
    }
}
