/*
 * Process-wide mutable flags, both false until some code sets them, read and written as plain
 * unsynchronized statics.
 */
package unnamed;

public class AppStateFlags {
    public static boolean debugEnabled = false;
    public static boolean privacyAgreed = false;
}
