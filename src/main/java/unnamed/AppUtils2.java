/*
 * Static Android helpers built on the package manager, activity manager and notification manager.
 * They start activities and apps, read a package's version, label and icon, check installed
 * packages and APK files, test whether this app is in front, and resolve the current process name.
 * The process name comes through a chain of sources: the platform call, then a cmdline-style file
 * read, then the running-process list, then a reflective call. Most methods catch exceptions and
 * answer false, 0, "" or null instead of throwing.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;

import com.syvetor.basis.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.List;

public class AppUtils2 {
    public static boolean startActivitySafely(Context context, Intent intent) {
        boolean result = false;
        try {
            // Starting an activity from a non-Activity context needs a new task, so the flag is
            // added only then. addFlags changes the caller's intent object itself. Any exception
            // while starting is logged and reported as false.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Posts a high-priority, auto-cancelling notification and reports it to PushAutoTrackHelper,
     * then removes it shortly afterwards from a background thread. Any exception, including a
     * failed service lookup, is swallowed without logging.
     */
    public static void showNotification(@DrawableRes int icon, final Context ctx, String title, String content) {
        try {
            final NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            final Notification notification = new NotificationCompat.Builder(ctx)
                    .setSmallIcon(icon)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .build();
            // The app name is the tag, and with the fixed id it forms the key for both notify and
            // cancel. Every call shares this key, so a new notification replaces one still
            // showing.
            String TAG = ctx.getString(R.string.app_name);
            int id = 0x10086;
            notificationManager.notify(TAG, id, notification);
            PushAutoTrackHelper.onNotify(notificationManager, TAG, id, notification);
            // The thread sleeps 2000 ms and then cancels the same tag and id, so the notification
            // stays up for about two seconds. If the sleep is interrupted, that is logged and the
            // cancel happens at once.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    notificationManager.cancel(ctx.getString(R.string.app_name), id);
                }
            }).start();
        } catch (Exception e) {
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        // Stays 0 when the package is not installed or the lookup fails, so 0 cannot be told apart
        // from a failure.
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(Context context, String packageName) {
        // Stays "" when the lookup throws; otherwise the package's versionName is returned as it
        // is.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * 应用是否处于前台
     */
    public static boolean isAppOnTop(Context context) {
        // Scans up to 50 running tasks and answers true on the first whose top activity belongs to
        // this app's package. The result is false when none does.
        boolean ret = false;
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        List tasks = am.getRunningTasks(50);
        for (int i = 0; i < tasks.size(); i++) {
            ActivityManager.RunningTaskInfo ti = (ActivityManager.RunningTaskInfo) tasks.get(i);
            String packageName = context.getPackageName();
            if (ti.topActivity.getPackageName().equals(packageName)) {
                ret = true;
                break;
            }
        }
        return ret;
    }


    /**
     * 判断app是否在前台运行
     *
     * @return boolean
     */
    public static boolean isAppInForeground(Context context) {
        // Answers true only when a process has foreground importance and carries this app's
        // default process name from ApplicationInfo. A null process list means false.
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }


    public static boolean isPackageInstalled(Context context, String pkgName) {
        // A null context or empty name answers false without a lookup. A missing package makes
        // getPackageInfo throw, which leaves pi null and the answer false.
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (Exception ignored) {

        }
        return pi != null;
    }


    /**
     * Answers true only when the file at apkPath parses as a package with a non-empty package
     * name. An unparsable file, a null result or any exception ends as false, and the boxed result
     * is never null.
     */
    public static Boolean isApkArchive(Context context, String apkPath) {
        String packageName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkPath,
                    PackageManager.GET_ACTIVITIES);
            if (info != null) {
                packageName = info.applicationInfo.packageName;
            }
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return true;
    }


    /**
     * 获取当前进程名
     *
     * @return 进程名
     */
    public static String getCurrentProcessName(Context context) {

        // Application.getProcessName exists only from API 28, so older devices go straight to the
        // fallbacks. An empty result also falls through to them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        }

        String processName = getProcessNameInCmdlineFile(context);
        if (processName != null) {
            return processName;
        }

        processName = getProcessNameFromActivityManager(context);
        if (processName != null) {
            return processName;
        }

        return null;
    }

    /**
     * Loads a class by name without initializing it and invokes one of its no-argument static
     * methods reflectively. The result is returned only when it is a String; any Throwable, or any
     * other result, gives null.
     */
    public static String getProcessNameReflect() {
        try {
            Class clazz = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    false, Application.class.getClassLoader());
            Method method = clazz.getDeclaredMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            method.setAccessible(true);
            Object result = method.invoke(null);
            if (result instanceof String) return (String) result;
        } catch (Throwable ignored) {
        }
        return null;
    }

    private static String getProcessNameInCmdlineFile(Context context) {
        try {
            // The path is built from two decrypted parts placed around this process's pid. Only
            // the first line of the file is read, and it is trimmed.
            String fileName = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + android.os.Process.myPid() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            BufferedReader reader = new BufferedReader(new FileReader(new File(fileName)));
            final String processName = reader.readLine().trim();
            reader.close();

            // An empty line gives null. A missing file, or an empty file whose null line fails on
            // trim, is caught and also gives null.
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String getProcessNameFromActivityManager(Context context) {
        final int myPid = android.os.Process.myPid();
        final ActivityManager am = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        // Without a process list the reflective lookup decides the answer. With a list, the entry
        // whose pid matches this process supplies the name, and no match gives null.
        if (runningAppProcesses == null) {
            return getProcessNameReflect();
        }

        for (final ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.pid == myPid) {
                return processInfo.processName;
            }
        }

        return null;
    }

    /**
     * 提前运行的应用到前台
     */
    public static void bringAppToFront(Context context) {
        // Moves the first of up to 50 tasks whose top activity is in this app's package to the
        // front. If no task matches, nothing happens.
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        List tasks = am.getRunningTasks(50);
        for (int i = 0; i < tasks.size(); i++) {
            ActivityManager.RunningTaskInfo ti = (ActivityManager.RunningTaskInfo) tasks.get(i);
            if (ti.topActivity.getPackageName().equals(context.getPackageName())) {
                am.moveTaskToFront(ti.id, 0);
                break;
            }
        }
    }

    public static String getTopActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        List<ActivityManager.RunningTaskInfo> task = am.getRunningTasks(10);
        String packageName = context.getPackageName();
        int index = 0;
        // Picks the first of up to 10 tasks whose top or base activity is in this package. For
        // tasks [other, mine], index becomes 1 and mine's top activity class is returned. When
        // none matches, index stays 0 and the first task's top activity is returned, whichever app
        // owns it; a null or empty list gives null.
        if (task != null && !task.isEmpty()) {
            int size = task.size();
            for (int i = 0; i < size; i++) {
                ActivityManager.RunningTaskInfo runningTaskInfo = task.get(i);
                if (runningTaskInfo.topActivity.getPackageName().equals(packageName) ||
                        runningTaskInfo.baseActivity.getPackageName().equals(packageName)) {
                    index = i;
                    break;
                }
            }
            return task.get(index).topActivity.getClassName();
        }
        return null;
    }


    /**
     * 通过package获取label
     *
     * @param context     上下文
     * @param packageName 包名
     * @return AppLabel
     */
    public static String getAppLabel(Context context, String packageName) {
        // A missing package or any other failure while loading the label gives null.
        try {
            PackageManager pckMgr = context.getPackageManager();
            ApplicationInfo appInfo = pckMgr.getApplicationInfo(packageName, 0);
            return appInfo.loadLabel(pckMgr).toString();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 通过package获取icon
     *
     * @param context     上下文
     * @param packageName 包名
     * @return AppIcon
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        // A null context or empty name gives null without touching the package manager. A missing
        // package is caught and also gives null.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageManager pckMgr = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pckMgr.getApplicationInfo(packageName, 0);
            return appInfo.loadIcon(pckMgr);
        } catch (Exception ignored) {
        }
        return null;
    }


    /**
     * 打开app
     *
     * @param context     上下文
     * @param packageName 第三方应用包名
     */
    public static boolean launchApp(Context context, String packageName) {
        boolean result = false;
        // Any exception while getting or starting the launch intent is logged and reported as
        // false.
        try {
            PackageManager pckMgr = context.getPackageManager();
            Intent intent = pckMgr.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
