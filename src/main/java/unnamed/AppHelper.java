/*
 * Static helpers for app-wide tasks: launching intents (app settings, APK install, text sharing),
 * showing alert and rationale dialogs, reading device identifiers, listing installed non-system
 * apps and producing a persistent random id. Most methods get the Application through
 * ApplicationHolder via getApplication, so that holder must already have a context before they are
 * called. The permission-style checks all go through checkPermissionOp, which in debug builds can
 * take a forced answer from MediaPropertyStore before falling back to
 * AppUtils2.isPackageInstalled. Each dialog button handler performs its action first and then
 * reports the click to SensorsDataAutoTrackHelper.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.utils.DeviceConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 *   应用帮助类
 *
 */
public class AppHelper {
    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private AppHelper() {
    }

    /**
     * Starts from the application context rather than an activity, so FLAG_ACTIVITY_NEW_TASK is
     * required; the data URI is a fixed prefix followed by this app's package name.
     */
    public static void openAppSettings() {
        Context context = getApplication();
        Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        intent.setData(Uri.parse(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + context.getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isOverlayAllowed() {
        return checkPermissionOp(getApplication(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * The context argument is not read; like the no-argument overload, the check runs against the
     * Application.
     */
    public static boolean isOverlayAllowed(Context context){
        return checkPermissionOp(getApplication(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Slot 0 holds DeviceConfig's device id and slot 1 the MAC. A null context leaves both slots
     * null, and if getMac throws after getDeviceId succeeded, slot 0 stays filled while slot 1
     * stays null; exceptions are swallowed.
     */
    public static String[] getDeviceIds(Context context){
        String[] ss = new String[2];
        if(context != null)   {
            try {
                ss[0] = DeviceConfig.getDeviceId(context);
                ss[1] = DeviceConfig.getMac(context);
            }catch (Exception e) {
            }
        }
        return ss;
    }

    /**
     * Shorthand for showAlertDialog that leaves the host activity open after either button.
     */
    public static void showAlert(Context context, String msg) {
        showAlertDialog(context, msg, false);
    }

    /**
     * Relies on the holder's context resolving to an Application-backed application context,
     * otherwise the cast fails.
     */
    public static Application getApplication() {
        return (Application) ApplicationHolder.getInstance().getContext().getApplicationContext();
    }

    /**
     * FileUriHelper attaches the file to the intent together with a type string.
     * AppUtils2.startActivitySafely launches it. The path is not checked for existence here.
     */
    public static void installApk(String apkPath, Context context) {
        Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(apkPath);
        FileUriHelper.attachFileUri(context, intent, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), file, false);
        AppUtils2.startActivitySafely(context, intent);
    }

    /**
     * Positive calls again(true) and negative calls again(false). The dialog stays cancelable, so
     * dismissing it with back or an outside tap invokes neither, and shouldRequest is never told.
     */
    public static void showRationaleDialog(Activity context, String message,
                                           PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        new AlertDialog.Builder(context)
                .setTitle(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .setMessage(message)
                .setPositiveButton(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(true);
                        SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                    }
                })
                .setNegativeButton(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(false);
                        SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                    }
                })
                .show();
    }

    /**
     * Lazily creates the id: a missing or empty stored value triggers generation, then the new id
     * is written under the same key and applied, so later calls return the stored value.
     */
    public static String getOrCreateId() {
        PrefsStore pref = PrefsStore.getInstance(getApplication());
        String id = pref.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),"");
        if (TextUtils.isEmpty(id)) {
            id = generateRandomId();
            pref.putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), id);
            pref.apply();
        }
        return id;
    }

    /**
     * Wraps the send intent in a chooser with no title; the new-task flag goes on the chooser
     * intent because that is what the Application starts.
     */
    public static void shareText(String text, String subject) {
        Intent intent = new Intent();
        intent.setAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), subject);
        intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), text);
        intent.setType(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        intent = Intent.createChooser(intent, null);
        // 从 Application 启动 Activity 需要新任务标志
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplication().startActivity(intent);
    }

    /**
     * Digits only: the current millisecond time (13 digits today) followed by five random digits
     * 0–9, e.g. 13 + 5 = 18 characters. Two calls in the same millisecond collide with odds of 1
     * in 100000.
     */
    private static String generateRandomId() {
        StringBuilder builder = new StringBuilder();
        builder.append(String.valueOf(System.currentTimeMillis()));
        Random rand = new Random();
        for (int i = 0; i < 5; ++i) {
            builder.append(rand.nextInt(10));
        }
        return builder.toString();
    }

    /**
     * Same debug-override-then-fallback path as isOverlayAllowed, differing only in the name
     * passed.
     */
    public static boolean isBackgroundPopupGranted() {
        return checkPermissionOp(getApplication(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public static boolean isBackgroundStartGranted() {
        return checkPermissionOp(getApplication(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Not cancelable, so the user must press a button. Both buttons dismiss the dialog and, when
     * finish is true, finish the activity resolved from context if there is one. The positive
     * button then also opens this app's system settings.
     */
    public static void showAlertDialog(Context context, String message, boolean finish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        builder.setMessage(message);
        builder.setNegativeButton(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(finish) {
                    Activity activity = ActivityUtils.getActivityByContext(context);
                    if(activity!=null) {
                        activity.finish();
                    }
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog,which);
            }
        });
        builder.setPositiveButton(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(finish) {
                    Activity activity = ActivityUtils.getActivityByContext(context);
                    if(activity!=null) {
                        activity.finish();
                    }
                }
                // Runs after the activity is finished; it uses the application context, so it does
                // not depend on that activity.
                AppHelper.openAppSettings();
                SensorsDataAutoTrackHelper.trackDialog(dialog,which);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Maps package name to display label. Each package appears at most once since the name is the
     * key. A null context yields an empty map.
     */
    public static Map<String, String> getNonSystemAppLabels(Context context) {
        Map<String, String> result = new HashMap<>();
        if (context!=null) {
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo packageInfo = packageInfos.get(i);
                //过滤掉系统app
                if ((ApplicationInfo.FLAG_SYSTEM & packageInfo.applicationInfo.flags) <= 0) {
                    String packageName = packageInfo.packageName;
                    CharSequence label = packageManager.getApplicationLabel(packageInfos.get(i).applicationInfo);
                    // Skips apps whose label compares equal to their package name.
                    if (!label.equals(packageName)) {
                        result.put(packageName, String.valueOf(label));
                    }
                }
            }
        }
        return result;
    }

    /**
     * In debug builds the name is compared against four known names, each reading its own
     * MediaPropertyStore entry; if the stored value equals one fixed string the result is forced
     * true, if it equals another it is forced false. A name matching none, or a value matching
     * neither, continues to the normal check.
     */
    public static boolean checkPermissionOp(Context context, String namePermission) {
        // 调试模式下可通过配置覆盖检查结果
        if(DebugConfig.isDebug()) {
            String value = "";
            if (namePermission.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                value = MediaPropertyStore.getInstance().getValue(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } else if (namePermission.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                value = MediaPropertyStore.getInstance().getValue(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } else if (namePermission.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                value = MediaPropertyStore.getInstance().getValue(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } else if (namePermission.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                value = MediaPropertyStore.getInstance().getValue(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(value)) {
                return true;
            }else if(StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(value)) {
                return false;
            }
        }

        // Release builds always reach this line; the name is handed to
        // AppUtils2.isPackageInstalled as a package name.
        return AppUtils2.isPackageInstalled(context,namePermission);
    }
}
