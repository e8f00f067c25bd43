// Stand-in for the ad SDK's file logger (com.ad.android.alog): writes to logcat instead of a log file.
package com.ad.android.alog;

import android.util.Log;

public class Alog {
    /** Writes one entry. */
    public void lIii1i(int level, String tag, String msg, long threadId, long timestamp) {
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level)), tag == null ? "" : tag, msg == null ? "" : msg);
    }

    /** Flushes; logcat needs none. */
    public void li1llI1ll() {
    }
}
