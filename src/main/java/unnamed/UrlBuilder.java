package unnamed;

// URLs of the SDK services: host + service name + path
public class UrlBuilder {
    public static String getHost() {
        return DeviceParamsBuilder.resolveSuffix(DebugConfig.isDebug());
    }

    public static String getBaseHost() {
        return DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.isDebug());
    }

    public static String buildUrl(String host, String funName, String path) {
        StringBuilder sb = new StringBuilder(host == null ? "" : host);
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '/') {
            sb.append('/');
        }
        return sb.append(funName).append(path).toString();
    }
}
