/*
 * Measures how many bytes this app sent and received over one network type in a time window, using
 * NetworkStatsManager. getAppTrafficBytes first checks hasPhoneStatePermission. It then queries
 * summary buckets for all apps and adds up only the buckets whose uid is the app's own. That uid
 * is resolved once through PackageManager and kept in the static cachedUid, which all calls share.
 */
package unnamed;

import android.Manifest;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class NetworkTrafficUtils {

    /**
     * -1 means not yet resolved; a failed lookup leaves it at -1, so the lookup is retried on the
     * next bucket.
     */
    public static volatile int cachedUid = -1;

    public static boolean hasPhoneStatePermission() {
        int sdkInt = Build.VERSION.SDK_INT;
        // True only on API levels 23 through 27, because the bounds exclude 22 and 28, and only
        // while READ_PHONE_STATE is granted; outside that range traffic is reported as 0.
        return sdkInt > Build.VERSION_CODES.LOLLIPOP_MR1 && sdkInt < Build.VERSION_CODES.P
                && ContextCompat.checkSelfPermission(AppContextHolder.appContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static long getAppTrafficBytes(@NonNull Context context, long originTime, long endTime, int network) {
        if (!hasPhoneStatePermission()) {
            return 0;
        }

        NetworkStatsManager networkStatsManager = (NetworkStatsManager) context.getApplicationContext().getSystemService(Context.NETWORK_STATS_SERVICE);
        if (networkStatsManager == null) {
            return 0;
        }

        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        NetworkStats networkStats = null;
        try {
            // A null subscriber id is passed; if the query throws, networkStats stays null, the
            // loop is skipped and 0 is returned.
            networkStats = networkStatsManager.querySummary(network, null, originTime, endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long bucketRx = 0;
        long bucketTx = 0;
        while (networkStats != null && networkStats.hasNextBucket()) {
            networkStats.getNextBucket(bucket);
            int uid = bucket.getUid();

            if (cachedUid == -1) {
                PackageManager pm = context.getApplicationContext().getPackageManager();
                try {
                    final PackageInfo packageInfo = pm.getPackageInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
                    if (packageInfo != null) {
                        cachedUid = packageInfo.applicationInfo.uid;
                    }

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // Buckets of other apps are skipped; for example, own-uid buckets of 100 rx/50 tx and
            // 20 rx/5 tx give 175.
            if (cachedUid == uid) {
                bucketRx += bucket.getRxBytes();
                bucketTx += bucket.getTxBytes();
            }
        }
        if (networkStats != null) {
            networkStats.close();
        }

        return bucketRx + bucketTx;
    }
}
