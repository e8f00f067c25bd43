package unnamed;

import android.content.Context;

public class ContextHolder {
    public static Context getContext() {
        return AppContextProvider.getContext();
    }
}
