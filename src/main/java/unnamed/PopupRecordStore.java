/*
 * Keeps one in-memory boolean flag and several preference values behind the SessionState
 * interface, as a single instance reached through getInstance. The flag lives only in the flags
 * map, so it is lost with the process and reads as true until setEnabled is called. countItems and
 * restoreItems use the store from PrefsStore.getInstance, while getToken, setToken, clearToken and
 * isAllowed use PrefsStore.getUserPrefs, and every write is followed by apply.
 */
package unnamed;

import com.syvetor.basis.utils.date.DateStyle;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PopupRecordStore implements SessionState {
    private Map<String, Boolean> flags;

    /**
     * Reads true while the flag has never been set.
     */
    @Override
    public boolean isEnabled() {
        return getBoolean(
                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                ),
                true
        );
    }

    private PopupRecordStore() {
        this.flags = new HashMap();
    }

    /**
     * Public constructor whose token argument is unused; the holder passes null and it delegates
     * to the private constructor.
     */
    public /* synthetic */ PopupRecordStore(SingletonToken singletonToken) {
        this();
    }

    /**
     * The instance is created when InstanceHolder is first initialised, which the class loader
     * does once.
     */
    public static class InstanceHolder {
        private static final PopupRecordStore INSTANCE = new PopupRecordStore(null);

        private InstanceHolder() {
        }

        public static PopupRecordStore get() {
            return INSTANCE;
        }
    }

    /**
     * Falls back to the default both for a missing key and for a key mapped to null.
     */
    private boolean getBoolean(String key, boolean defaultValue) {
        if (!this.flags.containsKey(key)) {
            return defaultValue;
        }
        if (this.flags.get(key) == null) {
            return defaultValue;
        }
        return this.flags.get(key).booleanValue();
    }

    @Override
    public void setEnabled(boolean isShowing) {
        this.flags.put(
                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                ),
                isShowing
        );
    }

    public static PopupRecordStore getInstance() {
        return InstanceHolder.get();
    }

    @Override
    public int countItems(Set<String> items) {
        // Removes the stored items from the caller's set in place and returns what remains, e.g.
        // items {a, b, c} with stored {b} leaves items as {a, c} and returns 2; a null set returns
        // 0.
        Set<String> storedItems = PrefsStore.getInstance(AppHelper.getApplication()).getStringSet(
                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                ),
                new HashSet()
        );
        if (items != null) {
            items.removeAll(storedItems);
            return items.size();
        }
        return 0;
    }

    @Override
    public String getToken() {
        return PrefsStore.getUserPrefs(AppHelper.getApplication()).getString(
                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                ),
                ""
        );
    }

    @Override
    public void setToken(String item) {
        PrefsStore prefs = PrefsStore.getUserPrefs(AppHelper.getApplication());
        Set<String> tokens = prefs.getStringSet(
                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                ),
                new HashSet()
        );
        // Adding an item already in the set leaves it unchanged, so repeated calls store it only
        // once.
        tokens.add(item);
        prefs.putStringSet(
                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                ),
                tokens
        );
        prefs.apply();
    }

    @Override
    public void restoreItems(Set<String> items) {
        // A null set is ignored; otherwise the given set replaces the stored one whole.
        if (items == null) {
            return;
        }
        PrefsStore prefs = PrefsStore.getInstance(AppHelper.getApplication());
        prefs.putStringSet(
                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                ),
                items
        );
        prefs.apply();
    }

    @Override
    public void clearToken() {
        PrefsStore prefs = PrefsStore.getUserPrefs(AppHelper.getApplication());
        // Stores the current time from TimeProvider as a formatted date-time string rather than
        // removing a value.
        prefs.putString(
                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                ),
                DateFormatter.format(
                        new Date(TimeProvider.getInstance().currentTimeMillis()),
                        DateStyle.YYYY_MM_DD_HH_MM_SS
                )
        );
        prefs.apply();
    }

    @Override
    public boolean isAllowed(String item) {
        // True only when the item is in the stored set; with nothing stored the empty default set
        // gives false.
        return PrefsStore.getUserPrefs(AppHelper.getApplication()).getStringSet(
                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                ),
                new HashSet()
        ).contains(item);
    }
}
