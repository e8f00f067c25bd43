// Stand-in for nativekv (an MMKV fork): log level of its log callback.
package com.nativekv;

public enum NativeKVLogLevel {
}
