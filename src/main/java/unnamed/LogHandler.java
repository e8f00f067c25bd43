/*
 * Handles queued log work on the handler's looper thread. A message with what 1 carries an
 * AsyncLog.LogEntry; its level and text are built and handed to StreamUtils.alog. The entry is
 * then wiped and pushed back onto the shared LogEntry pool. A message with what 2 calls
 * alog.li1llI1ll() instead, and any other what, or a what 1 message without a LogEntry, is
 * ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ad.android.alog.Alog;

public class LogHandler extends Handler {
    public LogHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if (message.obj != null && message.obj instanceof AsyncLog.LogEntry) {
                    AsyncLog.LogEntry entry = (AsyncLog.LogEntry) message.obj;
                    // Shifts the priority down by 2: priority 2 gives level 0, and priority 6
                    // gives level 4.
                    int level = entry.priority - 2;
                    String text = "";
                    // With no format and a throwable, the text is msg, a newline and the stack
                    // trace, or just the stack trace when msg is null. With no throwable, the text
                    // is msg as it stands, which may be null.
                    if (entry.format == null) {
                        if (entry.throwable != null) {
                            if (entry.msg != null) {
                                text = entry.msg + "\n";
                            }
                            text = text + StreamUtils.stackTraceToString(entry.throwable);
                        } else {
                            text = entry.msg;
                        }
                    } else {
                        // BORDER and JSON format entry.msg, and BUNDLE goes through
                        // StreamUtils.bundleToString. The remaining formats cast entry.data to the
                        // type their formatter expects, so data of another type throws
                        // ClassCastException. A format that matches none of the checks leaves the
                        // text empty.
                        com.pangrowth.adclog.t.a format = entry.format;
                        if (format != com.pangrowth.adclog.t.a.BORDER) {
                            if (format != com.pangrowth.adclog.t.a.JSON) {
                                if (format != com.pangrowth.adclog.t.a.BUNDLE) {
                                    if (format != com.pangrowth.adclog.t.a.INTENT) {
                                        if (format != com.pangrowth.adclog.t.a.THROWABLE) {
                                            if (format != com.pangrowth.adclog.t.a.THREAD) {
                                                if (format == com.pangrowth.adclog.t.a.STACKTRACE) {
                                                    text = ((ErrorFormatter) com.pangrowth.adclog.t.li1llI1ll.get(com.pangrowth.adclog.t.a.STACKTRACE)).format((StackTraceElement[]) entry.data);
                                                }
                                            } else {
                                                text = ((ErrorFormatter) com.pangrowth.adclog.t.li1llI1ll.get(com.pangrowth.adclog.t.a.THREAD)).format((Thread) entry.data);
                                            }
                                        } else {
                                            text = ((ErrorFormatter) com.pangrowth.adclog.t.li1llI1ll.get(com.pangrowth.adclog.t.a.THROWABLE)).format((Throwable) entry.data);
                                        }
                                    } else {
                                        text = ((IntentFormatter) com.pangrowth.adclog.t.li1llI1ll.get(com.pangrowth.adclog.t.a.INTENT)).formatIntent((Intent) entry.data);
                                    }
                                } else {
                                    Bundle bundle = (Bundle) entry.data;
                                    text = StreamUtils.bundleToString(bundle);
                                }
                            } else {
                                text = com.pangrowth.adclog.t.li1llI1ll(com.pangrowth.adclog.t.a.JSON, entry.msg);
                            }
                        } else {
                            text = com.pangrowth.adclog.t.li1llI1ll(com.pangrowth.adclog.t.a.BORDER, entry.msg);
                        }
                    }
                    String tag = entry.tag;
                    long threadId = entry.threadId;
                    long timestamp = entry.timestamp;
                    Alog alog = StreamUtils.alog;
                    // With no Alog installed, the entry is dropped but is still recycled below.
                    if (alog != null) {
                        alog.lIii1i(level, tag, text, threadId, timestamp);
                    }
                    // Clearing every field before pooling keeps a pooled entry from holding its
                    // message, throwable or data reachable, and hands the next user a blank
                    // record.
                    entry.tag = null;
                    entry.msg = null;
                    entry.throwable = null;
                    entry.format = null;
                    entry.data = null;
                    entry.threadId = -1L;
                    entry.timestamp = 0L;
                    entry.next = null;
                    // Return the entry to the shared pool for reuse
                    synchronized (AsyncLog.LogEntry.lock) {
                        int size = AsyncLog.LogEntry.poolSize;
                        // The pool is capped at 50 entries; once full, this entry is not pooled
                        // and is left for garbage collection. For example, at size 49 the entry is
                        // pushed and the size becomes 50, while at size 50 nothing is pushed.
                        if (size < 50) {
                            entry.next = AsyncLog.LogEntry.pool;
                            AsyncLog.LogEntry.pool = entry;
                            AsyncLog.LogEntry.poolSize = size + 1;
                        }
                    }
                    return;
                }
                return;
            case 2:
                // Does nothing when no Alog is installed.
                Alog alog2 = StreamUtils.alog;
                if (alog2 != null) {
                    alog2.li1llI1ll();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
