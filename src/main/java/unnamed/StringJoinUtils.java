/*
 * Concatenates strings with no separator. It also exposes two static Reportable fields that both
 * start as one shared anonymous instance.
 */
package unnamed;

public class StringJoinUtils {
    public static Reportable defaultCodec;
    public static Reportable primaryCodec;

    static {
        Reportable codec = new Reportable() {};
        defaultCodec = codec;
        primaryCodec = codec;
    }

    /**
     * A null element is appended as the text null.
     */
    public static String joinStrings(String[] parts) {
        StringBuilder sb = new StringBuilder(400);
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
