package unnamed;

public class StringHelper {
    public static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
