/*
 * Adapts a java.net URLConnection to the DownloadConnection interface used for downloads. The
 * factory opens a connection from a URL or string with optional ConnectOptions: a proxy if set,
 * redirects left to the caller, and read and connect timeouts only where given. Callers add
 * headers and a method, then execute connects. Response code, headers and body stream then come
 * straight from the wrapped connection.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class HttpConnection implements DownloadConnection {
    /**
     * Opened in the constructor; every method below delegates to it.
     */
    public URLConnection connection;

    @Override
    public boolean isCacheValid(String etag, long lastModified) {
        // Always reports the cache as invalid, whatever etag and timestamp are passed.
        return false;
    }

    public static class HttpConnectionFactory implements DownloadTaskHelper.StreamFactory {
        private final HttpConnection.ConnectOptions options;

        public HttpConnectionFactory(HttpConnection.ConnectOptions options) {
            this.options = options;
        }

        public HttpConnectionFactory() {
            // The cast selects the options constructor; null options mean no proxy and the
            // connection's default timeouts.
            this((HttpConnection.ConnectOptions) null);
        }

        public DownloadConnection createFromUrl(URL url) throws IOException {
            return new HttpConnection(url, options);
        }

        @Override
        public DownloadConnection create(String targetPath) throws IOException {
            return new HttpConnection(targetPath, options);
        }
    }

    public static class ConnectOptions {
        private Proxy proxy;
        /**
         * Boxed so that null can mean not set, which leaves URLConnection's own default in place.
         */
        private Integer connectTimeout;
        private Integer readTimeout;

        /**
         * These static accessors dereference the options they are given, so a caller must check
         * for null first, as the constructor does.
         */
        public static Integer getReadTimeout(HttpConnection.ConnectOptions options) {
            return options.readTimeout;
        }

        public static Integer getConnectTimeout(HttpConnection.ConnectOptions options) {
            return options.connectTimeout;
        }

        public static Proxy getProxy(HttpConnection.ConnectOptions options) {
            return options.proxy;
        }

        public HttpConnection.ConnectOptions setProxy(Proxy proxy) {
            this.proxy = proxy;
            return this;
        }

        public HttpConnection.ConnectOptions setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public HttpConnection.ConnectOptions setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }
    }

    @Override
    public void addHeader(String name, String value) {
        connection.addRequestProperty(name, value);
    }

    @Override
    public void execute() throws IOException {
        connection.connect();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public int getResponseCode() throws IOException {
        // Non-HTTP connections such as file URLs report 0 instead of a status code.
        return connection instanceof HttpURLConnection ? ((HttpURLConnection) connection).getResponseCode() : 0;
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return connection.getRequestProperties();
    }

    @Override
    public void disconnect() {
        // Disconnecting closes the response stream, and any IOException from that is ignored.
        try {
            connection.getInputStream().close();
        } catch (IOException ignore) {
        }
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return connection.getHeaderFields();
    }

    @Override
    public boolean setRequestMethod(String method) throws ProtocolException {
        // Gives false instead of throwing when the connection is not HTTP, so callers can tell the
        // method was not applied.
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).setRequestMethod(method);
            return true;
        }
        return false;
    }

    public HttpConnection(String originUrl, HttpConnection.ConnectOptions options) throws IOException {
        this(new URL(originUrl), options);
    }

    public HttpConnection(URL url, HttpConnection.ConnectOptions options) throws IOException {
        if (options != null && HttpConnection.ConnectOptions.getProxy(options) != null) {
            connection = url.openConnection(HttpConnection.ConnectOptions.getProxy(options));
        } else {
            connection = url.openConnection();
        }

        // Redirects are not followed automatically, so a 3xx response reaches the caller, which
        // can read its Location header through getResponseHeaderField.
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).setInstanceFollowRedirects(false);
        }

        if (options != null) {
            // Each timeout is applied only when set; for URLConnection a value of 0 means wait
            // without limit.
            if (HttpConnection.ConnectOptions.getReadTimeout(options) != null) {
                connection.setReadTimeout(HttpConnection.ConnectOptions.getReadTimeout(options));
            }

            if (HttpConnection.ConnectOptions.getConnectTimeout(options) != null) {
                connection.setConnectTimeout(HttpConnection.ConnectOptions.getConnectTimeout(options));
            }
        }
    }

    public HttpConnection(String originUrl) throws IOException {
        // Same as passing null options.
        this(originUrl, (ConnectOptions) null);
    }

    @Override
    public String getResponseHeaderField(String name) {
        return connection.getHeaderField(name);
    }
}
