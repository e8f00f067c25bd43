package unnamed;

/** Splits users into groups by their device identifier. */
public final class UserGroupUtils {

    private static final int HASH_GROUPS = 100;

    private UserGroupUtils() {
    }

    /** Group of a hex character: its value 0..15, or -1 for any other character. */
    public static int getCharGroup(char c) {
        return Character.digit(c, 16);
    }

    public static int getHashGroup(String id) {
        return Math.abs(id.hashCode() % HASH_GROUPS);
    }
}
