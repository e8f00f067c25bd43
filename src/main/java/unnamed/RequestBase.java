package unnamed;

import java.util.HashMap;

// Cache settings and extra parameters of an upload request
public class RequestBase {
    public long cacheExpireTime;
    public boolean cacheEnabledByDefault;
    public String defaultCachePolicy;
    public HashMap<String, String> params;

    public RequestBase(long cacheExpireTime, boolean cacheEnabledByDefault, String defaultCachePolicy, HashMap<String, String> params) {
        this.cacheExpireTime = cacheExpireTime;
        this.cacheEnabledByDefault = cacheEnabledByDefault;
        this.defaultCachePolicy = defaultCachePolicy;
        this.params = params;
    }
}
