/*
 * Holds one string key constant, is_foreground, for shared use.
 */
package unnamed;

public class ForegroundKeys {
    public static final String KEY_IS_FOREGROUND = "is_foreground";
}
