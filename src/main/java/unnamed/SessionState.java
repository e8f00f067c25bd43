/*
 * Declares token storage, an enabled flag, a string permission check and operations on sets of
 * items. It also holds four key constants that StringDecryptor computes when the interface
 * initializes.
 */
package unnamed;

import java.util.Set;

public interface SessionState {
    public static final String SESSION_KEY_VALUE = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String TOKEN_KEY_VALUE = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String USER_KEY_VALUE = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String DEVICE_KEY_VALUE = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    void clearToken();

    int countItems(Set<String> set);

    String getToken();

    boolean isAllowed(String str);

    boolean isEnabled();

    void restoreItems(Set<String> set);

    void setEnabled(boolean z);

    void setToken(String str);
}
