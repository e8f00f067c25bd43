/*
 * Sends the entries of a map as a form-encoded POST body to a URL and writes each line of the
 * response to the debug log. openConnection prepares the connection: for HTTPS it installs a
 * socket factory built from a fresh SSLContext, and for any scheme it sets the connect and read
 * timeouts. post then writes the encoded body and reads the reply.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpPoster {
    private static final String logTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Applied separately to connecting and to each read, so a slow response can take longer than
     * 3000 ms in total.
     */
    private static final int TIMEOUT_MS = 3000;

    private static URLConnection openConnection(URL url) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        URLConnection connection = url.openConnection();
        if (connection instanceof HttpsURLConnection) {
            SSLContext context = SSLContext.getInstance(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // null selects the platform's default trust managers
            context.init(new KeyManager[0], null, new SecureRandom());
            SSLSocketFactory socketFactory = context.getSocketFactory();
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) connection;
            httpsURLConnection.setSSLSocketFactory(socketFactory);
        }
        // Timeouts are set after the HTTPS branch, so plain HTTP connections get them too.
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    public static void post(Map<?, ?> data, URL url) throws UnsupportedEncodingException, IOException, KeyManagementException, NoSuchAlgorithmException {
        URLConnection connection = openConnection(url);
        StringBuilder builder = new StringBuilder();
        // Pairs follow the map's key iteration order; for example {a:"1", b:"x y"} becomes
        // "a=1&b=x+y", because URLEncoder writes a space as '+'.
        for (Object name : data.keySet()) {
            if (builder.length() != 0) builder.append('&');
            // Keys and values are cast to String, so a non-String entry throws ClassCastException,
            // and a null value fails inside URLEncoder.encode.
            builder.append(URLEncoder.encode((String) name, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            builder.append('=');
            builder.append(URLEncoder.encode((String) data.get(name), StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        }
        connection.setDoOutput(true);
        // The writer uses the platform default charset, although the URL-encoded body holds only
        // ASCII.
        OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
        Logger.logDebug(logTag, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        writer.write(builder.toString());
        writer.flush();
        writer.close();
        Logger.logDebug(logTag, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // getInputStream waits for the response and throws IOException for an HTTP error status,
        // so no reply lines are logged in that case.
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String line;
        while ((line = reader.readLine()) != null) Logger.logDebug(logTag, line);
        reader.close();
    }
}
