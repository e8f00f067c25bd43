/*
 * AppSettings is a lazily created singleton that reads and writes app flags, strings and counters
 * in three persistent stores and one in-memory map. The stores are PrefsStore over the Application
 * from AppHelper, the MMKV instance KeyValueStore returns for storeId, and MediaPropertyStore.
 * Every key except two literal preference names comes from StringDecryptor.decrypt at the point of
 * use. isPrivacyAccepted and setAgreedAndNotify both consult isFlagSetDefaultFalse before using
 * the stored consent value or posting a sticky SplashEvent. The HashMap cache belongs to one
 * instance and is never persisted, so its values are lost when the process ends.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.tencent.mmkv.MMKV;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AppSettings {
    private final String cachedBoolKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private final String cachedFlagKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * In-memory values keyed by cachedIntKey, cachedBoolKey and cachedFlagKey; the getters fall
     * back to -1, false or true when the key is absent.
     */
    private HashMap<String, Object> cache = new HashMap<>();

    /**
     * volatile makes the instance fully constructed before other threads can see it through the
     * unlocked check in getInstance.
     */
    private static volatile AppSettings instance;

    /**
     * MMKV instance id passed to KeyValueStore by every MMKV-backed method here, so they all share
     * one store.
     */
    private static final String storeId = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String cachedIntKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Base key for the launch counter; getLaunchCount appends a caller-supplied suffix to it to
     * form separate per-key counters.
     */
    private static final String counterKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    // Checks the parity of the character code of the device parameter's last character
    public static boolean isLastDigitEven(Context context) {
        String user = DeviceParamsBuilder.getDeviceParam(context);
        // Integer.valueOf receives the char widened to its UTF-16 code, not the digit's value, so
        // '7' becomes 55 (odd, false) and '4' becomes 52 (even, true); because '0' is 48, ASCII
        // digits keep their own parity. An empty or null parameter returns false before charAt
        // runs.
        return !TextUtils.isEmpty(user) && Integer.valueOf(user.charAt(user.length() - 1)) % 2 == 0;
    }

    public static AppSettings getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both passed the outer check from each creating one.
        if (instance == null)
            synchronized (AppSettings.class) {
                if (instance == null)
                    instance = new AppSettings();
            }
        return instance;
    }

    public static long getLongCounter() {
        MMKV mmkv = KeyValueStore.getInstance().getMmkv(storeId);
        // A missing store and a never-written counter both read as 0.
        return (mmkv != null) ? mmkv
                .decodeLong(counterKey, 0L) : 0L;
    }

    public static long getLaunchCount(String key) {
        MMKV mmkv = KeyValueStore.getInstance().getMmkv(storeId);
        // With a suffix of "home" the stored key is counterKey followed by "home"; a null suffix
        // is concatenated as the text "null".
        return (mmkv != null) ? mmkv.decodeLong(counterKey + key, 0L) : 0L;
    }

    public static void incrementCounter() {
        MMKV mmkv = KeyValueStore.getInstance().getMmkv(storeId);
        if (mmkv != null) {
            // Reads through getLongCounter, so the increment uses the same key and its 0 default;
            // the first call stores 1. If the store is missing, nothing is written.
            long data = getLongCounter() + 1L;
            mmkv.encode(counterKey, data);
        }
    }

    public long getLongValue() {
        return PrefsStore
                .getInstance(AppHelper.getApplication())
                .getLong(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0L);
    }

    public boolean isEnabledAndNotBlocked() {
        // True when the key that hasSetting checks exists in preferences while isPrivacyAccepted
        // reports false. It queries the singleton rather than this.
        return (getInstance().hasSetting() && !getInstance().isPrivacyAccepted());
    }

    public String getStoredString() {
        return KeyValueStore
                .getInstance()
                .getMmkv(storeId)
                .decodeString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public boolean getStoredBoolean() {
        return KeyValueStore
                .getInstance()
                .getMmkv(storeId)
                .getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
    }

    public void setCachedInt(int data) {
        this.cache.put(cachedIntKey, Integer.valueOf(data));
    }

    public boolean isPrivacyAccepted() {
        // The privacy component's answer takes precedence whenever it is non-null; local
        // preferences are consulted only when it returns null.
        Boolean userProfile = ComponentManager.Companion.getInstance()
                .getPrivacyComponent().isPrivacyAgreed();
        if (userProfile != null)
            return userProfile.booleanValue();
        // With no component answer, the stored consent value counts only if the gating flag read
        // by isFlagSetDefaultFalse is true. An unset consent key then reads as true; otherwise the
        // result is false.
        if (isFlagSetDefaultFalse()) {
            boolean result = PrefsStore
                    .getInstance(AppHelper.getApplication())
                    .getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String retVal = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + result;
            return result;
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return false;
    }

    public boolean isFlagEnabled() {
        return PrefsStore
                .getInstance(AppHelper.getApplication())
                .getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
    }

    public void updateFirstLaunchState() {
        PrefsStore prefs = PrefsStore.getInstance(AppHelper.getApplication());
        String registerInfo = prefs.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
        // Three outcomes: an empty or missing value is initialised, a value equal to the decrypted
        // constant is replaced by another constant, and any other value is left unchanged.
        if (TextUtils.isEmpty(registerInfo)) {
            prefs.putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            prefs.apply();
            StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
            StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
        } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                .equals(registerInfo)) {
            prefs.putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            prefs.apply();
            StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
            StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
        }
    }

    public void saveString(String params) {
        KeyValueStore.getInstance().getMmkv(storeId).encode(
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}),
                params);
    }

    /**
     * The value is written and apply is called before the event is posted, so the stored value is
     * already updated in PrefsStore when the event goes out. The sticky post lets subscribers that
     * register later still receive the latest SplashEvent.
     */
    public void setAgreedAndNotify(boolean isAgree) {
        PrefsStore prefs = PrefsStore.getInstance(AppHelper.getApplication());
        prefs.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isAgree);
        prefs.apply();
        if (isFlagSetDefaultFalse()) {
            EventBus.getDefault().postSticky(new SplashEvent(isAgree));
        }
    }

    public void saveKeyString(String request) {
        KeyValueStore.getInstance().getMmkv(storeId).encode(
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), request);
    }

    public void saveSettingString(String session) {
        PrefsStore prefs = PrefsStore.getInstance(AppHelper.getApplication());
        prefs.putString(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), session);
        prefs.apply();
    }

    public void saveSettingLong(long value) {
        PrefsStore prefs = PrefsStore.getInstance(AppHelper.getApplication());
        prefs.putLong(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), value);
        prefs.apply();
    }

    public int getCachedInt() {
        // Returns -1 if the key is absent, maps to null, or holds a non-Integer. setCachedInt
        // always stores an Integer, so values it wrote come back unchanged.
        if (this.cache.containsKey(cachedIntKey)) {
            Object from = this.cache.get(cachedIntKey);
            if (from != null) {
                try {
                    return ((Integer) from).intValue();
                } catch (Exception ignored) {
                }
                return -1;
            }
        }
        return -1;
    }

    public void saveMmkvBoolean(boolean redirectAfterLogin) {
        KeyValueStore.getInstance().getMmkv(storeId).encode(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), redirectAfterLogin);
    }

    public void saveIntAsString(int value) {
        MediaPropertyStore.getInstance().putValue(
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}),
                String.valueOf(value));
    }

    public void saveSettingStringNoCommit(String value) {
        // Writes the value without calling apply or commit, unlike the other preference setters
        // here.
        PrefsStore.getInstance(AppHelper.getApplication()).putString(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), value);
    }

    public void saveSettingBoolean(boolean webResourceType) {
        PrefsStore prefs = PrefsStore.getInstance(AppHelper.getApplication());
        prefs.putBoolean(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), webResourceType);
        prefs.apply();
    }

    public boolean isDisabled() {
        // Always returns false, whatever is stored.
        return false;
    }

    public void setSettingTrue() {
        PrefsStore prefs = PrefsStore.getInstance(AppHelper.getApplication());
        prefs.putBoolean(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), true);
        prefs.apply();
    }

    public boolean isDateExpired() {
        PrefsStore prefs = PrefsStore.getInstance(AppHelper.getApplication());
        String date = prefs.getString(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), "");
        String cur = DateFormatter.format(new Date());
        // Expired when no date is stored, when formatting today's date yields empty text, or when
        // daysBetween exceeds 55. A gap of 56 counts as expired and 55 does not.
        return TextUtils.isEmpty(date) || TextUtils.isEmpty(cur) || DateFormatter.daysBetween(cur, date) > 55;
    }

    public boolean getCachedBoolean() {
        // Defaults to false when absent. cacheBoolean writes cachedFlagKey, not this key, so
        // cacheBoolean calls do not change this result.
        if (this.cache.containsKey(cachedBoolKey))
            return ((Boolean) this.cache.get(cachedBoolKey)).booleanValue();
        return false;
    }

    public boolean isFlagSetDefaultFalse() {
        return PrefsStore
                .getInstance(AppHelper.getApplication())
                .getBoolean(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), false);
    }

    public boolean isFlagSetDefaultTrue() {
        return PrefsStore
                .getInstance(AppHelper.getApplication())
                .getBoolean(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), true);
    }

    public void saveSettingInt(int memo) {
        PrefsStore prefs = PrefsStore.getInstance(AppHelper.getApplication());
        prefs.putInt(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), memo);
        prefs.apply();
    }

    public void saveSettingFlag(boolean animatedTransition) {
        PrefsStore prefs = PrefsStore.getInstance(AppHelper.getApplication());
        prefs.putBoolean(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), animatedTransition);
        prefs.apply();
    }

    public String getSettingValue() {
        return PrefsStore
                .getInstance(AppHelper.getApplication())
                .getString(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), "");
    }

    public boolean hasSetting() {
        // Checks only that the key is present, so a stored false or empty value still counts as
        // set.
        return PrefsStore
                .getInstance(AppHelper.getApplication())
                .contains(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
    }

    @Nullable
    public String getSettingStringOrNull() {
        return PrefsStore
                .getInstance(AppHelper.getApplication())
                .getString(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), null);
    }

    public String getSettingStringOrEmpty() {
        return PrefsStore
                .getInstance(AppHelper.getApplication())
                .getString(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), "");
    }

    public int getSettingInt() {
        return PrefsStore
                .getInstance(AppHelper.getApplication())
                .getInt(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), 0);
    }

    public void saveFlag(boolean loggedIn) {
        PrefsStore prefs = PrefsStore.getInstance(AppHelper.getApplication());
        prefs.putBoolean(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), loggedIn);
        prefs.apply();
    }

    public void saveFlagAndCommit(boolean loggedIn) {
        PrefsStore prefs = PrefsStore.getInstance(AppHelper.getApplication());
        prefs.putBoolean(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), loggedIn);
        prefs.apply();
    }

    /**
     * Reads the key that cacheBoolean writes and returns true until cacheBoolean is called.
     * cacheBoolean always stores a non-null Boolean, so the cast succeeds.
     */
    public boolean getCachedFlagDefaultTrue() {
        if (this.cache.containsKey(cachedFlagKey))
            return ((Boolean) this.cache.get(cachedFlagKey)).booleanValue();
        return true;
    }

    public boolean isValueUnset() {
        // A missing key reads as "" and goes through the same comparison as any stored text.
        String result = PrefsStore
                .getInstance(AppHelper.getApplication())
                .getString(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), "");
        // Returns false only when the stored text equals this decrypted constant; every other
        // stored value, including a missing one, returns true.
        if (StringDecryptor.decrypt(new byte[]{},
                new byte[]{}).equals(result)) {
            StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
            StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
            return false;
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        return true;
    }

    public String getMmkvString() {
        return KeyValueStore.getInstance().getMmkv(storeId).decodeString(
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
    }

    public boolean isFlagEnabledDefaultFalse() {
        return PrefsStore
                .getInstance(AppHelper.getApplication())
                .getBoolean(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), false);
    }

    public void saveMmkvString(String params) {
        KeyValueStore.getInstance().getMmkv(storeId).encode(
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}),
                params);
    }

    public String getMmkvStringValue() {
        return KeyValueStore.getInstance().getMmkv(storeId)
                .decodeString(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
    }

    public void cacheBoolean(boolean b) {
        this.cache.put(cachedFlagKey, Boolean.valueOf(b));
    }

    public boolean isFlagDisabledByDefault() {
        return PrefsStore
                .getInstance(AppHelper.getApplication())
                .getBoolean(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), false);
    }

    public void saveSettingStringAndApply(String value) {
        PrefsStore prefs = PrefsStore.getInstance(AppHelper.getApplication());
        prefs.putString(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), value);
        // Ends with commit rather than apply, unlike the other preference setters here.
        prefs.commit();
    }

    public int getParsedIntSetting() {
        MediaPropertyStore sp = MediaPropertyStore.getInstance();
        String input = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        // The second decrypted string is the fallback returned when MediaPropertyStore holds no
        // value for the key.
        String defaultValue = sp.getValue(input,
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // Integer.parseInt throws NumberFormatException on text that is not a decimal int, and
        // that exception reaches the caller. Decimal text of the kind saveIntAsString writes with
        // String.valueOf parses back to the same number.
        int result = Integer.parseInt(defaultValue);
        // A parsed 0 is replaced by AppConstants.DEFAULT_CONFIG_VALUE, so a stored "0" and a
        // stored DEFAULT_CONFIG_VALUE produce the same result.
        if (result == 0) {
            result = AppConstants.DEFAULT_CONFIG_VALUE;
        }
        return result;
    }

    public boolean isFlagSetDefaultFalseAlt() {
        return PrefsStore
                .getInstance(AppHelper.getApplication())
                .getBoolean(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), false);
    }

    public boolean isActivationReported() {
        // Uses a literal key, unlike the decrypted keys elsewhere, and reads false until something
        // stores true under it.
        return PrefsStore.getInstance(AppHelper.getApplication()).getBoolean("activation_reported", false);
    }

    public int getDebugBuild() {
        // Falls back to AppConstants.BUILD_NUMBER when no int is stored under the literal key.
        return PrefsStore.getInstance(AppHelper.getApplication()).getInt("debug_build", AppConstants.BUILD_NUMBER);
    }

    public String getSubChannel() {
        // MMKV's decodeString returns null when the key is absent, so callers must handle null.
        return KeyValueStore.getInstance().getMmkv(storeId).decodeString(
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
    }

    public String getCampaignId() {
        return KeyValueStore.getInstance().getMmkv(storeId).decodeString(
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
    }

    public String getAttribution() {
        return KeyValueStore.getInstance().getMmkv(storeId).decodeString(
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
    }
}
