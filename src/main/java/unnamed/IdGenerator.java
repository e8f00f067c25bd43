/*
 * Produces an MD5 hex id from the device id, a random UUID, wall-clock milliseconds and
 * elapsed-realtime nanoseconds, so two calls on one device never hash the same input.
 */
package unnamed;

import android.os.SystemClock;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.UUID;

public final class IdGenerator {
    public static String generateId() {
        AppHelper.getApplication();
        return Hashes.md5Hex(ComponentManager.Companion.getInstance().getBasisProvider().getDeviceId() + UUID.randomUUID()
                + System.currentTimeMillis() + SystemClock.elapsedRealtimeNanos());
    }
}
