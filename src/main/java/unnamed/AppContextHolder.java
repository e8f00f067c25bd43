/*
 * Holds one static Android Context that any code can read or overwrite.
 */
package unnamed;

import android.content.Context;

/**
 * 用于储存 context
 */
public class AppContextHolder {

    public static Context appContext;
}
