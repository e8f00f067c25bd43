package unnamed;

import android.content.Context;

// SDK session: its context and whether ads are configured by group
public class SidManager {
    private static final SidManager INSTANCE = new SidManager();

    public static SidManager getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return AppContextProvider.getContext();
    }

    public boolean isGroupMode() {
        return false;
    }
}
