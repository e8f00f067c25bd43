/*
 * Wraps the Tencent Bugly CrashReport API for crash reporting. initCrashSdk builds a UserStrategy
 * from caller-supplied channel, device and version values, lets only the process whose name
 * matches the package name (or whose name cannot be read) upload, and installs a crash handler
 * that asks a CrashCallback for extra key-value data. It then reads the app id from manifest
 * metadata and starts the SDK. readProcLine supplies the process name. The remaining static
 * methods pass straight through to the SDK: the test crash triggers and reporting an already
 * caught exception.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

public class CrashReporter {

    /**
     * Supplies extra key-value data for a crash. initCrashSdk calls it from inside the SDK crash
     * handler with the crash type, error type, message and stack trace, and the returned map goes
     * straight back to the SDK.
     */
    public interface CrashCallback {
        Map<String, String> buildCrashExtras(int crashType, String errorType, String errorMessage, String stackTrace);
    }

    public static void triggerAnrCrash() {
        CrashReport.testANRCrash();
    }

    /**
     * Reads the first line of a file whose path is two StringDecryptor fragments with the pid
     * between them. The reader is always closed in the finally block, and any failure returns null
     * instead of throwing.
     */
    public static String readProcLine(int pid) {
        String line = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                new FileReader(StringDecryptor.decrypt(
                    new byte[]{}, new byte[]{}
                ) + pid + StringDecryptor.decrypt(
                    new byte[]{}, new byte[]{}
                ))
            );
            line = reader.readLine();
            // Only a non-empty line is trimmed. An empty file yields a null line and an empty line
            // is returned unchanged.
            if (!TextUtils.isEmpty(line)) {
                line = line.trim();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            // A null result makes initCrashSdk allow uploads, because it treats an unknown process
            // name like the main process.
            line = null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    public static void triggerJavaCrash() {
        CrashReport.testJavaCrash();
    }

    public static void reportException(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
    }

    public static void initCrashSdk(Context context, String channel, String deviceId, String deviceModel, String versionName, String versionCode, boolean debug, CrashCallback callback) {
        try {
            String packageName = context.getPackageName();
            String processName = readProcLine(android.os.Process.myPid());
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            // Uploads come only from the process whose name equals the package name. If the name
            // could not be read, uploads are allowed as well.
            strategy.setUploadProcess(processName == null || processName.equals(packageName));
            strategy.setDeviceID(deviceId);
            strategy.setDeviceModel(deviceModel);
            strategy.setAppChannel(channel);
            // The version string is a pattern from StringDecryptor, filled with versionName first
            // and versionCode second.
            strategy.setAppVersion(String.format(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                versionName,
                versionCode
            ));
            strategy.setAppPackageName(packageName);
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String stackTrace) {
                    return callback.buildCrashExtras(crashType, errorType, errorMessage, stackTrace);
                }
            });
            // If the manifest has no meta-data, metaData is null and the call throws. The catch
            // below then skips initCrashReport entirely.
            String crashAppId = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(
                            StringDecryptor.decrypt(
                                    new byte[]{}, new byte[]{}
                            ));
            CrashReport.initCrashReport(context, crashAppId, debug, strategy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the PackageManager gives no PackageInfo, and an empty string when the
     * package is not found.
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo == null) {
                return null;
            }
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void triggerNativeCrash() {
        CrashReport.testNativeCrash();
    }
}
