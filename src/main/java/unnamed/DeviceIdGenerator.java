/*
 * Builds an identifier by MD5-hashing the Android ID with a random UUID, wall-clock time and
 * elapsed nanoseconds, so each call gives a different value.
 */
package unnamed;

import android.os.SystemClock;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.UUID;

public class DeviceIdGenerator {

    public static String generateDeviceId() {
        // Stays empty if the client info service throws.
        String androidId = "";
        try {
            androidId = ComponentManager.Companion.getInstance().getClientInfoService().getAndroidId();
        } catch (Exception e) {
            // 保险点抓异常。
        }
        String uuid = UUID.randomUUID().toString();
        return Hashes.md5Hex(androidId + uuid + System.currentTimeMillis() + SystemClock.elapsedRealtimeNanos());
    }
}
