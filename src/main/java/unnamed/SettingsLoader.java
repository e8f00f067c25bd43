/*
 * Decides the channel check result from a cached boolean flag, falling back to the attribution
 * result's isNature value. loadSettings fills the static cachedFlag from preferences when
 * AppSettings has a setting; otherwise it waits for other code to set it.
 */
package unnamed;

public class SettingsLoader implements ChannelChecker {
    /**
     * Public and static, so any code may set it and all instances share it; null means the value
     * is not yet known.
     */
    public static Boolean cachedFlag;

    public void loadSettings() {
        if (!AppSettings.getInstance().hasSetting()) {
            int counter = 0;
            // Waits up to 20 times 50 ms for the flag to be set elsewhere
            while (cachedFlag == null) {
                // After 20 tries, about one second of sleeping, the method gives up with
                // cachedFlag possibly still null.
                if (counter >= 20)
                    return;
                try {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String logMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + counter;
                    Thread.sleep(50L);
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                } finally {
                    // Counting in finally keeps the loop bounded even when the sleep is
                    // interrupted.
                    counter++;
                }
            }
        } else {
            if (cachedFlag == null) {
                // Read from preferences only while the flag is null; later calls reuse the cached
                // value, which is false when the key is absent.
                PrefsStore preferences = PrefsStore.getStore(AppHelper.getApplication());
                cachedFlag = preferences.getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
            }
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + cachedFlag;
        }
    }

    @Override
    public void checkChannel(AttributionResult params, ChannelChecker.ResultCallback callback) {
        loadSettings();
        // A true flag forces a positive result; a null or false flag defers to params.isNature.
        if (cachedFlag != null && cachedFlag) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            callback.onResult(true);
        } else {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + params.isNature;
            callback.onResult(params.isNature);
        }
    }
}
