package unnamed;

public class StringUtils {
    public static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }
}
