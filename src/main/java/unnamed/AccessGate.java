/*
 * Decides whether the app runs in restricted mode, whether its configured key is supported, and
 * supplies a fixed key list. A restriction value from the app config wins; only when it is absent
 * does the install channel decide, by matching it against decoded channel names.
 */
package unnamed;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccessGate {

    /**
     * A non-null override is returned as is, so a server-side false turns restriction off even for
     * the listed channels.
     */
    public static boolean isRestricted() {
        Boolean server = ComponentManager.Companion.getInstance().getAppConfig().getRestrictedOverride();
        if (server != null) return server;

        // Each check calls equals on the decoded string, so a null channel fails all four and
        // yields false.
        String ch = ChannelHelper.getChannel(AppHelper.getApplication());
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(ch)) return true;
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(ch)) return true;
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(ch)) return true;
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(ch);
    }

    public static boolean isSupported() {
        String supportedKey = AppConfigConstants.appConfig44;
        List<String> appDuplicateSignatures = Arrays.asList(new String[]{});
        // The configured key is rejected only if it appears in the signature list; any other value
        // counts as supported.
        if (appDuplicateSignatures.contains(supportedKey)) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + supportedKey + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return false;
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + supportedKey + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return true;
    }

    /**
     * Builds a new mutable list on each call, holding four decoded entries in a fixed order.
     */
    public static List<String> getKeyList() {
        List<String> keyList = new ArrayList<>();
        keyList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        keyList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        keyList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        keyList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return keyList;
    }
}
