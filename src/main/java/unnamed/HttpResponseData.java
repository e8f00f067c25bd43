/*
 * Holds an HTTP status code, header map and raw body bytes; the two-argument constructor leaves
 * headers null.
 */
package unnamed;

import java.util.Map;

public class HttpResponseData {

    public int code;
    public Map<String, String> headers;
    public byte[] body;

    public HttpResponseData(int code, Map<String, String> headers, byte[] body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }

    public HttpResponseData(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }

}
