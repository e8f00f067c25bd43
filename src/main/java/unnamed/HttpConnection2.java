/*
 * Declares the operations of one HTTP exchange: request headers and method can be set, execute
 * runs the request, and the response code, headers and body stream are read through the same
 * object, which disconnect releases.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

public interface HttpConnection2 {
    void addHeader(String mKey, String mValue);
    void execute() throws IOException;
    InputStream getInputStream() throws IOException;
    int getResponseCode() throws IOException;
    String getResponseHeaderField(String key);
    Map<String, List<String>> getRequestProperties();
    Map<String, List<String>> getHeaderFields();
    void disconnect();
    boolean setRequestMethod2(String method) throws ProtocolException;
    /**
     * Interface fields are implicitly public static final, so both mode values are constants even
     * without the final modifier.
     */
    public static int MODE_ENABLED = 1;
    public static int MODE_DISABLED = 0;
    boolean isCacheValid(String cachePolicy, long cacheExpireTime);
}
