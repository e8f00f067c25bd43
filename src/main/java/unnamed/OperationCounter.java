package unnamed;

import java.util.concurrent.atomic.AtomicLong;

// Number of user operations in this run, sent with the configuration requests
public class OperationCounter {
    private static final OperationCounter INSTANCE = new OperationCounter();
    private final AtomicLong count = new AtomicLong();

    public static OperationCounter getInstance() {
        return INSTANCE;
    }

    public long getCount() {
        return count.get();
    }
}
