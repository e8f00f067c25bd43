// Stand-in for UMeng Share (com.umeng.socialize): device identifiers (Android id; the MAC Android reports to apps).
package com.umeng.socialize.utils;

import android.content.Context;
import android.provider.Settings;

public final class DeviceConfig {
    private DeviceConfig() {
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMac(Context context) {
        return "02:00:00:00:00:00";
    }
}
