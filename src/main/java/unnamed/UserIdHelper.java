package unnamed;

import com.syvetor.basis.componentprovider.ComponentManager;

// The user id the content (CPU) ad requests carry
public final class UserIdHelper {

    private UserIdHelper() {
    }

    // the signed-in user's id
    public static String getCustomUserId() {
        return ComponentManager.Companion.getInstance().getAccountProvider().getUserId();
    }
}
