// Stand-in for Rangers AppLog (obfuscated com.bytedance.bdtracker): exposure check mode.
package com.bytedance.bdtracker;

public enum p0 {
    THROTTLE
}
