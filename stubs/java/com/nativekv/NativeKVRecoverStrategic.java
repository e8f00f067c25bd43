// Stand-in for nativekv (an MMKV fork): what to do with a damaged file.
package com.nativekv;

public enum NativeKVRecoverStrategic {
}
