/*
 * Catches uncaught exceptions for the whole process and turns each one into a properties-style
 * report: build, package, storage, memory and display details, the custom key/value params and the
 * stack trace. The report is appended to a timestamped file in a directory under external storage.
 * register installs the handler and remembers the previous default; uncaughtException restores
 * that previous handler, then reports through handleException, reportException, collectDeviceInfo,
 * saveCrashLog and storeProperties. Afterwards SILENT mode hands the exception to the previous
 * handler, while other modes log and restart the process through ProcessPhoenix. deviceInfo is one
 * Properties object reused by every report, so keys set for one report stay for later ones.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.util.DisplayMetrics;

import com.syvetor.basis.crashreport.ReportingInteractionMode;
import com.syvetor.basis.utils.ProcessPhoenix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Created lazily by getInstance; register must still be called to install it and give it a
     * context.
     */
    private static CrashHandler instance;
    /**
     * Set by register or setContext; while it is null, listReportFiles returns null and any use in
     * reportException or uncaughtException throws.
     */
    private Context context = null;

    /**
     * Accumulates report fields and is never cleared, so a key set once, such as the session flag,
     * is carried into every later report.
     */
    private Properties deviceInfo = new Properties();
    /**
     * Static, so setReportUri on any instance changes it for all; uploadProperties builds its URL
     * from it and throws if it was never set.
     */
    private static Uri reportUri;
    /**
     * Written into the report by formatCustomParams in HashMap iteration order, which is not
     * insertion order.
     */
    public Map<String, String> customParams = new HashMap();

    /**
     * The handler that was the default before register ran; it stays null if register was never
     * called.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private static final String logTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private ReportingInteractionMode interactionMode = ReportingInteractionMode.SILENT;

    private Bundle extras = new Bundle();
    private String logDirPath = null;
    /**
     * Set by saveCrashLog from the report text and reset by reportException before each save, so
     * the flags describe only the latest report.
     */
    private boolean hasFatalMarker = false;
    private boolean hasAnrMarker = false;

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * The file path is the log directory, then sessionPrefix only when the session flag is
     * present, then a fixed part, the current millis and fileSuffix. reportException puts
     * reportTextKey before calling; without it, contains would throw and the catch would return
     * null, as it does for any failure.
     */
    private String saveCrashLog() {
        try {
            Logger.logDebug(logTag, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            long now = System.currentTimeMillis();
            String sessionFlag = this.deviceInfo.getProperty(sessionFlagKey);
            String dirPath = getLogDirectory();
            String filePath = dirPath + ((sessionFlag != null) ? sessionPrefix : "") + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + now + fileSuffix;
            File reportFile = new File(filePath);
            // Opened in append mode, so an existing file at the same path is extended rather than
            // replaced.
            FileOutputStream outputStream = new FileOutputStream(reportFile, true);
            Logger.logInfo(logTag, filePath, this);
            String deviceInfoKey = reportTextKey;
            String deviceInfoValue = this.deviceInfo.getProperty(deviceInfoKey);
            // The fatal case needs both markers; the ANR marker is checked only when the fatal
            // test fails, so at most one flag is set per report.
            if (deviceInfoValue.contains(fatalMarkerA) && deviceInfoValue.contains(fatalMarkerB)) {
                this.hasFatalMarker = true;
            } else if (deviceInfoValue.contains(anrMarker)) {
                this.hasAnrMarker = true;
            }
            // replaceAll treats its first argument as a regular expression; the rewritten text is
            // stored back so the saved file holds the converted text.
            String newDeviceInfo = deviceInfoValue.replaceAll(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "\n");
            this.deviceInfo.setProperty(deviceInfoKey, newDeviceInfo);
            storeProperties(outputStream, this.deviceInfo);
            outputStream.flush();
            // storeProperties only flushes its writer, so closing the stream here is what releases
            // the file.
            outputStream.close();
            return filePath;
        } catch (Exception crashEx) {
            Logger.logErrorWithThrowable(logTag, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), crashEx);
            return null;
        }
    }

    private void initServices(Context context, String reportName) {
        FileUtils4.readFileToString(reportName);
        FileUtils4.getFileName(reportName);
    }

    /**
     * Size of the data partition in bytes. The cast to long happens before multiplying, so
     * 4096-byte blocks times 3,000,000 blocks gives 12,288,000,000 instead of overflowing int.
     */
    public static long getTotalStorage() {
        StatFs fileStats = new StatFs(Environment.getDataDirectory().getPath());
        return (long) fileStats.getBlockSize() * fileStats.getBlockCount();
    }

    /**
     * Static accessor that lets UploadThread set the outer handler's context.
     */
    public static Context setContext(CrashHandler handler, Context context) {
        handler.context = context;
        return context;
    }

    /**
     * Adds three fixed entries to the given properties, then posts all of them to reportUri
     * through HttpPoster; exceptions from building the URL or posting are passed to the caller.
     */
    private static void uploadProperties(Context context, Properties properties) throws
            UnsupportedEncodingException, IOException, KeyManagementException, NoSuchAlgorithmException {
        properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
        properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        URL reportUrl = new URL(reportUri.toString());
        Logger.logDebug(logTag, StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + reportUrl.toString());
        HttpPoster.post(properties, reportUrl);
    }

    /**
     * Same calculation as getTotalStorage but with the blocks still available, so the result is at
     * most the total.
     */
    public static long getAvailableStorage() {
        StatFs fileStats = new StatFs(Environment.getDataDirectory().getPath());
        return (long) fileStats.getBlockSize() * fileStats.getAvailableBlocks();
    }

    /**
     * Fills deviceInfo in place. Any exception is logged and stops the filling, so a failed run
     * can leave only the earlier keys updated while older values for the rest remain.
     */
    private void collectDeviceInfo(Context context) {
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packInfo != null) {
                // A null versionName is replaced by a fixed string so Properties, which rejects
                // null values, does not throw.
                deviceInfo.put(versionNameKey, (packInfo.versionName == null) ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : packInfo.versionName);
                deviceInfo.put(versionCodeKey, "" + packInfo.versionCode);
            } else {
                deviceInfo.put(packageNameKey, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            deviceInfo.put(packageNameKey, context.getPackageName());
            deviceInfo.put(modelKey, Build.MODEL);
            deviceInfo.put(osVersionKey, Build.VERSION.RELEASE);
            deviceInfo.put(boardKey, Build.BOARD);
            deviceInfo.put(brandKey, Build.BRAND);
            deviceInfo.put(deviceKey, Build.DEVICE);
            deviceInfo.put(displayKey, Build.DISPLAY);
            deviceInfo.put(fingerprintKey, Build.FINGERPRINT);
            deviceInfo.put(hostKey, Build.HOST);
            deviceInfo.put(buildIdKey, Build.ID);
            deviceInfo.put(modelNameKey, Build.MODEL);
            // The version code looked up by AppUtils2 is appended to Build.PRODUCT with two fixed
            // strings.
            int versionCode = AppUtils2.getVersionCode(context, context.getPackageName());
            deviceInfo.put(productKey, (Build.PRODUCT + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + versionCode));
            deviceInfo.put(tagsKey, Build.TAGS);
            deviceInfo.put(timeKey, "" + Build.TIME);
            deviceInfo.put(typeKey, Build.TYPE);
            deviceInfo.put(userKey, Build.USER);
            deviceInfo.put(totalStorageKey, "" + getTotalStorage());
            deviceInfo.put(availableStorageKey, "" + getAvailableStorage());
            deviceInfo.put(filesDirKey, context.getFilesDir().getAbsolutePath());
            MemoryMonitor helper = new MemoryMonitor(this.context);
            String desc = helper.describeMemory();
            // Properties rejects null values, so a null memory description is replaced by a fixed
            // string.
            if (desc != null) {
                deviceInfo.put(extraIdKey, desc);
            } else {
                deviceInfo.put(extraIdKey, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            deviceInfo.put(densityKey, String.valueOf(metrics.density));
            // Maximum heap in MiB using integer division: 268,435,456 bytes becomes 262,144 KiB
            // and then 256.
            int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);
            deviceInfo.put(maxMemoryKey, Integer.toString(maxMemory) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } catch (Exception ex) {
            Logger.logErrorWithThrowable(logTag, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ex);
        }
    }

    /**
     * Builds the path once per instance and caches it: external storage root, a fixed part, the
     * configured version name and two more fixed parts. If mkdirs fails, the later
     * FileOutputStream throws and saveCrashLog returns null.
     */
    private String getLogDirectory() {
        if (this.logDirPath == null) {
            this.logDirPath = Environment.getExternalStorageDirectory() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String versionName = ApplicationHolder.getInstance().getConfig().getVersionName();
            logDirPath += versionName;
            logDirPath += StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            logDirPath += StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            File dir = new File(logDirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return logDirPath;
    }

    /**
     * Static bridge that lets UploadThread call the private initServices.
     */
    public static void initializeWith(CrashHandler handler, Context context, String reportName) {
        handler.initServices(context, reportName);
    }

    /**
     * One line per entry as key, a fixed separator, value and a newline; an empty map gives an
     * empty string.
     */
    private String formatCustomParams() {
        String crashParams = "";
        for (Map.Entry entry : customParams.entrySet()) {
            crashParams += entry.getKey() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + entry.getValue() + "\n";
        }
        return crashParams;
    }

    public static Context getContext(CrashHandler handler) {
        return handler.context;
    }

    /**
     * Deletes every name listReportFiles returns, resolved against getFilesDir; nothing happens
     * when it returns null.
     */
    public void deleteOldReports() {
        String[] reportFiles = listReportFiles();
        if (reportFiles != null) {
            for (String reportFile : reportFiles) {
                new File(this.context.getFilesDir(), reportFile).delete();
            }
        }
    }

    /**
     * Writes a fixed header, the current date and then one key=value line per entry, with no
     * escaping of '=', ':' or newlines inside values. Keys and values are cast to String, so any
     * other type throws ClassCastException. The writer is flushed but not closed; the caller
     * closes the stream.
     */
    public synchronized void storeProperties(OutputStream out, Properties props) throws IOException {
        if (props == null) {
            return;
        }
        // The separator comes from a system property and falls back to "\n" if that property is
        // missing.
        String lineSeparator = System.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (lineSeparator == null) {
            lineSeparator = "\n";
        }
        StringBuilder entryBuffer = new StringBuilder(200);
        OutputStreamWriter writer = new OutputStreamWriter(out, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        writer.write(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        writer.write((new Date()).toString() + lineSeparator);
        for (Map.Entry entry : props.entrySet()) {
            entryBuffer.append((String) entry.getKey()).append('=').append((String) entry.getValue()).append(lineSeparator);
            writer.write(entryBuffer.toString());
            // The buffer is emptied after each entry so lines do not pile up in later writes.
            entryBuffer.setLength(0);
        }
        writer.flush();
    }

    public synchronized void setReportUri(Uri uri) {
        reportUri = uri;
    }

    /**
     * A null mode falls back to the instance's interactionMode, and a null error is replaced by a
     * new Exception so the trace code below always has an object.
     */
    public void reportException(Throwable error, ReportingInteractionMode reportingInteractionMode) {
        Throwable cause;
        String reportFilePath;
        reportingInteractionMode = (reportingInteractionMode == null) ? this.interactionMode : reportingInteractionMode;
        if (error == null) {
            error = new Exception(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        collectDeviceInfo(this.context);
        deviceInfo.put(entriesKey, formatCustomParams());
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);

        // PrintWriter.append writes the text "null" when the message is null.
        printWriter.append(error.getMessage());
        error.printStackTrace(printWriter);
        Logger.stackTraceToString(error);
        // printStackTrace already prints the "Caused by" chain, so this loop adds each cause's
        // trace again after the main one.
        for (cause = error.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }
        deviceInfo.put(reportTextKey, stringWriter.toString());
        printWriter.close();
        // Cleared before saving so flags from an earlier report cannot suppress or allow the UI
        // for this one.
        this.hasFatalMarker = false;
        this.hasAnrMarker = false;
        reportFilePath = saveCrashLog();
        Logger.logInfo(logTag, reportFilePath, this);
        // The UI hook runs only when neither marker was found and the mode is SILENT or TOAST.
        if (!this.hasFatalMarker && !this.hasAnrMarker) {
            if (reportingInteractionMode == ReportingInteractionMode.SILENT || reportingInteractionMode == ReportingInteractionMode.TOAST) {
                onShowCrashUi(this.context, null);
            }
        }
    }

    /**
     * Left empty here; a subclass can override it to show crash UI.
     */
    public void onShowCrashUi(Context context, String message) {
    }

    /**
     * Does nothing if register was never called, leaving this object as the default handler.
     */
    public void restoreDefaultHandler() {
        if (this.defaultHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(this.defaultHandler);
        }
    }


    public void setInteractionMode(ReportingInteractionMode interactionMode) {
        this.interactionMode = interactionMode;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    /**
     * Starts a fresh UploadThread without setting its path or name, so run passes null as the
     * report name.
     */
    public void sendReportsAsync() {
        new UploadThread().start();
    }

    /**
     * Returns bare file names relative to getFilesDir, filtered by a fixed suffix; null when there
     * is no context or files directory.
     */
    public String[] listReportFiles() {
        if (this.context == null) {
            return null;
        }
        File filesDir = this.context.getFilesDir();
        if (filesDir == null) {
            return null;
        }
        return filesDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File file, String fileName) {
                return (fileName != null) && fileName.endsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        });
    }

    public void putCustomParam(String key, String value) {
        this.customParams.put(key, value);
    }

    public void handleException(Throwable reason) {
        reportException(reason, this.interactionMode);
    }

    /**
     * The session flag is added to the shared deviceInfo and never removed, so this report and
     * every later one gets sessionPrefix in its file name.
     */
    public void handleSilentException(Throwable reason) {
        this.deviceInfo.put(sessionFlagKey, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        reportException(reason, ReportingInteractionMode.SILENT);
    }

    /**
     * Returns true for an empty array and throws on a null array or a null element.
     */
    public boolean allStartWithPrefix(String[] values) {
        for (String value : values) {
            if (!value.startsWith(sessionPrefix)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The previous handler is read before installing this one, so restoreDefaultHandler and the
     * SILENT branch can reach it.
     */
    public void register(Context context) {
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable originalException) {
        try {
            // Restoring first sends any later uncaught exception to the previous handler instead
            // of back into this one.
            restoreDefaultHandler();
            handleException(originalException);
        } catch (Exception e) {
        }
        if (this.interactionMode == ReportingInteractionMode.TOAST) {
            try {
                // A four-second pause before the process continues in TOAST mode; an interruption
                // is logged and shortens the wait.
                Thread.sleep(4000L);
            } catch (InterruptedException exx) {
                Logger.logErrorWithThrowable(logTag, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), exx);
            }
        }
        if (this.interactionMode == ReportingInteractionMode.SILENT) {
            // The previous handler gets the original thread and exception, so its usual behaviour
            // follows the report.
            this.defaultHandler.uncaughtException(thread, originalException);
        } else {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            // Log the crash, then restart the process in every case
            try {
                // A missing package is logged and execution goes on to the restart; any other
                // throwable is caught outside, triggers the restart and is rethrown.
                try {
                    ApplicationInfo appInfo = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), 0);
                    CharSequence appName = appInfo.loadLabel(this.context.getPackageManager());
                    Logger.logErrorWithThrowable(logTag, (appName + StringDecryptor.decrypt(new byte[]{}, new byte[]{})) + originalException.getMessage(), originalException);
                } catch (PackageManager.NameNotFoundException e1) {
                    Logger.logErrorWithThrowable(logTag, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), e1);
                }
            } catch (Throwable t) {
                Logger.logInfo(logTag, StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + Process.myPid(), this);
                ProcessPhoenix.triggerRebirth(this.context);
                throw t;
            }
            Logger.logInfo(logTag, StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + Process.myPid(), this);
            // Normal path: logs the current process id and restarts the process.
            ProcessPhoenix.triggerRebirth(this.context);
        }
    }

    private static final int MAX_REPORTS = 5;

    /**
     * Property names for deviceInfo, each computed once when the class loads.
     */
    private static final String versionNameKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String versionCodeKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String unusedKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String packageNameKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String filesDirKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String modelKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String osVersionKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String boardKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String brandKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String deviceKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String displayKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String fingerprintKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String hostKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String buildIdKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String modelNameKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String productKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String tagsKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String timeKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String typeKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String userKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String totalStorageKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String availableStorageKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String entriesKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String reportTextKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String fatalMarkerA = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String fatalMarkerB = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String anrMarker = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String extraIdKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String densityKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String maxMemoryKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String reportFieldKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String sessionFlagKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Starts the file names of silent reports; allStartWithPrefix checks names against it.
     */
    public static final String sessionPrefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String fileSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String reportFieldTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Inner class, so each instance reaches its outer CrashHandler through CrashHandler.this and
     * shares that handler's context.
     */
    public final class UploadThread extends Thread {
        private String reportPath = null;
        private String reportName = null;

        public void setReportPath(String path) {
            reportPath = path;
        }

        /**
         * Sets the context only when the outer handler has none, so an existing one is never
         * replaced.
         */
        public void ensureContext(Context context) {
            if (getContext(CrashHandler.this) == null) {
                CrashHandler.setContext(CrashHandler.this, context);
            }
        }

        public void setReportName(String name) {
            reportName = name;
        }

        @Override
        public void run() {
            // Any exception from initServices is logged and ends the thread; nothing is retried.
            try {
                initializeWith(CrashHandler.this, getContext(CrashHandler.this), this.reportName);
            } catch (Exception exx) {
                Logger.logErrorWithObject(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "", this);
            }
        }
    }
}
