package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

// A connection a download reads from
public interface DownloadConnection {
    void addHeader(String name, String value);

    boolean isCacheValid(String etag, long lastModified);

    boolean setRequestMethod(String method) throws ProtocolException;

    void execute() throws IOException;

    int getResponseCode() throws IOException;

    InputStream getInputStream() throws IOException;

    Map<String, List<String>> getRequestProperties();

    Map<String, List<String>> getHeaderFields();

    String getResponseHeaderField(String name);

    void disconnect();
}
