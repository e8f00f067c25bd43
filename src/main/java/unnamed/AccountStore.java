package unnamed;

import android.content.Context;

/**
 * The account's logout state in the "scene_adk_account" preferences, the store AppOperationManager
 * reads it back from.
 */
public class AccountStore {
    private static volatile AccountStore instance;
    private final SharedPreferencesHelper prefs;

    private AccountStore(Context context) {
        prefs = new SharedPreferencesHelper(context, "scene_adk_account");
    }

    public static AccountStore getStore(Context context) {
        if (instance == null) {
            synchronized (AccountStore.class) {
                if (instance == null) {
                    instance = new AccountStore(context);
                }
            }
        }
        return instance;
    }

    public void save(boolean isLogout, boolean canCancel, long logoutTime) {
        prefs.saveBoolean("ACCOUNT_IS_LOGOUT", isLogout);
        prefs.saveBoolean("ACCOUNT_IS_CAN_CANCEL_LOGOUT", canCancel);
        prefs.saveLong(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), logoutTime);
    }
}
