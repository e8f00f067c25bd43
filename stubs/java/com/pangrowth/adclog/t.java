// Stand-in for the DP SDK's log formatter (com.pangrowth.adclog): formatters by kind; unformatted text passes through.
package com.pangrowth.adclog;

import java.util.EnumMap;
import java.util.Map;

public class t {
    public enum a {
        BORDER, JSON, BUNDLE, INTENT, THROWABLE, THREAD, STACKTRACE
    }

    public static final Map<a, Object> li1llI1ll = new EnumMap<>(a.class);

    public static String li1llI1ll(a kind, String msg) {
        return msg;
    }
}
