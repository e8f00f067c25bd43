/*
 * Persists one consent flag as a boolean in app preferences under a decoded key, reading false
 * when it is unset. setConsentGranted returns the result of commit on the preferences. A single
 * shared instance comes from the holder class.
 */
package unnamed;

public class UserConsentStore implements ConsentStore {

    @Override
    public boolean isConsentGranted() {
        return PrefsStore.openPrefs(AppHelper.getApplication()).getBoolean(StringCipher.decode(new byte[]{}, new byte[]{}), false);
    }

    @Override
    public boolean setConsentGranted(boolean granted) {
        PrefsStore prefs = PrefsStore.openPrefs(AppHelper.getApplication());
        prefs.putBoolean(StringCipher.decode(new byte[]{}, new byte[]{}), granted);
        return prefs.commit();
    }

    public static UserConsentStore getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {

        /**
         * Created when the holder class is first initialized, which the JVM performs once.
         */
        private final static UserConsentStore INSTANCE = new UserConsentStore();

        private SingletonHolder() {
        }

        public static UserConsentStore getInstance() {
            return INSTANCE;
        }
    }
}
