package unnamed;

public class UrlUtils {
    public static String buildUrl(String host, String funName, String path) {
        return UrlBuilder.buildUrl(host, funName, path);
    }
}
