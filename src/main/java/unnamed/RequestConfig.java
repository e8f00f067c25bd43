/*
 * Extends RequestBase with a URL, a name provider and per-request switches; the cache defaults and
 * header map go to the superclass, while the boolean flags start at fixed values the caller may
 * overwrite afterwards.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;

public class RequestConfig extends RequestBase {
    public String url;
    public boolean enabled = true;
    public boolean cacheEnabled = true;
    public boolean retryOnFailure = true;
    public boolean followRedirects = false;
    public List<String> tags;
    public boolean verifySsl = false;
    /**
     * Holds the NameProvider passed to the constructor, not a policy string; the string policy
     * goes to RequestBase instead.
     */
    @NonNull
    public NameProvider cachePolicy;

    /**
     * The three default values and the map are forwarded unchanged to RequestBase before url and
     * the provider are stored here.
     */
    public RequestConfig(String url, long defaultCacheExpireTime, boolean defaultCacheEnabled, String defaultCachePolicy, @NonNull NameProvider mRequestLifeProvider, HashMap<String, String> hashMap) {
        super(defaultCacheExpireTime, defaultCacheEnabled, defaultCachePolicy, hashMap);
        this.url = url;
        this.cachePolicy = mRequestLifeProvider;
    }
}
