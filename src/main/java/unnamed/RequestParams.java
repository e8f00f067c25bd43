/*
 * Holds a flag, a URL and a header map. The fields are public and the map reference is stored as
 * passed, so changes made through either reference are shared.
 */
package unnamed;

import java.util.HashMap;

/**
 *  请求参数类
 **/

public class RequestParams {

    public boolean  enabled;
    public String  url;
    public HashMap<String, String> headers;

    public RequestParams(boolean enabled, String url, HashMap<String, String> headers) {
        this.enabled = enabled;
        this.url = url;
        this.headers = headers;
    }
}
