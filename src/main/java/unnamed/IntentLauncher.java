/*
 * Starts Android activities without letting launch errors escape. startIntentSafely,
 * startActivityForResultSafely and launchApp catch any exception, print its stack trace and return
 * false, or return true once the start call returns. openUri and openScheme build intents whose
 * action comes from StringDecoder and send them through startIntentSafely, so they report failure
 * as false. openMarket falls back to openScheme when its first launch fails.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URLEncoder;

public class IntentLauncher{
    public static void warmUp() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 格式化分享地址
     */
    public static void formatShareUrl(String title, String url, boolean showSpeciesPanel, boolean showQQ, boolean showWechat, boolean showMoments, boolean showSmsAndEmail) {
        String shareUrlFormat = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            String encodedTitle = URLEncoder.encode(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String formattedUrl = String.format(shareUrlFormat, encodedTitle, url, showSpeciesPanel, showQQ, showWechat, showMoments, showSmsAndEmail);
        } catch (Exception e) {
        }
    }

    public static boolean openUri(Context context, String uriString) {
        // Rejects a null context or a null or empty string before parsing, returning false without
        // attempting any launch.
        if (context == null || TextUtils.isEmpty(uriString)) {
            return false;
        }
        Uri uri = Uri.parse(uriString);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets the launch work from a
        // non-Activity context such as the application context.
        return uri != null && startIntentSafely(context, new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri).setFlags(268435456));
    }

    public static boolean launchApp(Context context, String packageName) {
        try {
            // If the package has no launch intent, getLaunchIntentForPackage returns null and
            // startActivity throws; the catch turns that into false.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean startIntentSafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean openScheme(Context context, String schemeSuffix) {
        if (context == null || TextUtils.isEmpty(schemeSuffix)) {
            return false;
        }
        // The suffix is appended to a prefix from StringDecoder before parsing.
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + schemeSuffix);
        return startIntentSafely(context, new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri).setFlags(268435456));
    }

    public static boolean startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void init() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static void openMarket(Context context) {
        String marketUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        // No new-task flag is set on this first intent; when startIntentSafely reports failure,
        // openScheme makes a second attempt with the flag set.
        if (!startIntentSafely(context, new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(marketUrl)))) {
            openScheme(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
