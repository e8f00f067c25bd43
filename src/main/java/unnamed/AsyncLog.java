package unnamed;

import com.pangrowth.adclog.t;

/**
 * 异步日志：日志条目经 {@link LogHandler} 写出，写出后放回复用池
 */
public final class AsyncLog {

    private AsyncLog() {
    }

    /** 一条日志；next 串起复用池 */
    public static final class LogEntry {
        public static final Object lock = new Object();
        public static LogEntry pool;
        public static int poolSize;

        public int priority;
        public String tag;
        public String msg;
        public Throwable throwable;
        public t.a format;
        public Object data;
        public long threadId = -1L;
        public long timestamp;
        public LogEntry next;
    }
}
