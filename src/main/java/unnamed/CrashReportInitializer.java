/*
 * Turns crash reporting on or off from a boolean in the app's default SharedPreferences and keeps
 * it in step while the app runs. init must be called first: it stores the context and registers
 * this object as a preference listener. When the flag is on, and a missing flag counts as on, it
 * configures the CrashHandler singleton with the report URI, interaction mode and extras from the
 * public hook methods, registers it and sends stored reports in the background. Later changes to
 * the flag re-run that setup or restore the default crash handler.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.syvetor.basis.crashreport.ReportingInteractionMode;

public class CrashReportInitializer implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final String LOG_TAG = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String URL_PREFIX = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String URL_SUFFIX = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String INTERACTION_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String EXTRAS_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String APP_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String VERSION_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CHANNEL_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String ENABLE_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String SEND_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CLEAR_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * The one preference key this class reads; init and the change listener both look only at this
     * key.
     */
    private static final String PREF_ENABLED_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private Context appContext = null;
    /**
     * Null until init runs; onSharedPreferenceChanged reads the flag from this field rather than
     * from its argument.
     */
    public SharedPreferences prefs = null;

    /**
     * The public getters from here on supply what setupCrashReport feeds into CrashHandler, and a
     * subclass can override them to change the endpoint, interaction mode or extras.
     */
    public String getReportUrlPrefix() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    private void setupCrashReport() {
        Logger.logDebug(LOG_TAG, StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + this.appContext.getPackageName() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        CrashHandler instance = CrashHandler.getInstance();
        instance.setReportUri(getReportUri());
        instance.setInteractionMode(getInteractionMode());
        instance.setExtras(createExtras());
        // This setup can run several times, once per switch of the flag to on, and each run
        // reconfigures and registers the same singleton again.
        instance.register(this.appContext.getApplicationContext());
        instance.sendReportsAsync();
    }

    public void init(Context context) {
        this.appContext = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        this.prefs.registerOnSharedPreferenceChangeListener(this);
        boolean z = false;
        try {
            // A non-boolean stored under the key makes getBoolean throw ClassCastException; it is
            // swallowed and z stays false, so reporting stays off.
            z = this.prefs.getBoolean(PREF_ENABLED_KEY, true);
        } catch (Exception unused) {
        }
        if (z) {
            setupCrashReport();
            return;
        }
        Logger.logDebug(LOG_TAG, StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + this.appContext.getPackageName() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public ReportingInteractionMode getInteractionMode() {
        return ReportingInteractionMode.NOTIFICATION;
    }

    public Uri getReportUri() {
        // The URI joins three pieces with getReportUrlPrefix in the middle, so overriding that
        // method changes only the middle part.
        return Uri.parse(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getReportUrlPrefix() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public Bundle createExtras() {
        return new Bundle();
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Changes to any other key are ignored.
        if (PREF_ENABLED_KEY.equals(str)) {
            // Unlike init, a failed read here falls back to false, which restores the default
            // handler.
            Boolean bool = Boolean.FALSE;
            try {
                bool = Boolean.valueOf(this.prefs.getBoolean(PREF_ENABLED_KEY, true));
            } catch (Exception unused) {
            }
            if (bool.booleanValue()) {
                setupCrashReport();
            } else {
                CrashHandler.getInstance().restoreDefaultHandler();
            }
        }
    }
}
