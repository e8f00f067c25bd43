package unnamed;

import android.os.SystemClock;

// Time the app spends in the foreground: a session starts with the first visible activity and stops with the last
public class SessionTracker {
    private static final SessionTracker INSTANCE = new SessionTracker();
    private long sessionStart = -1;
    private long foregroundMillis;

    public static SessionTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (sessionStart < 0) {
            sessionStart = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void stop() {
        if (sessionStart >= 0) {
            foregroundMillis += SystemClock.elapsedRealtime() - sessionStart;
            sessionStart = -1;
        }
    }

    public synchronized long getForegroundMillis() {
        return foregroundMillis + (sessionStart >= 0 ? SystemClock.elapsedRealtime() - sessionStart : 0);
    }
}
