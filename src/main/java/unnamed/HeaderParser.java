package unnamed;

import com.android.volley.Cache;
import com.android.volley.toolbox.HttpHeaderParser;

// Cache entry from a response's HTTP headers
public class HeaderParser {
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        return HttpHeaderParser.parseCacheHeaders(response);
    }
}
