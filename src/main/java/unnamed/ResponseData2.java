package unnamed;

import java.util.Map;

public class ResponseData2 {

    public int code;
    public Map<String, String> headers;
    public byte[] body;

    public ResponseData2(int code, Map<String, String> headers, byte[] body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }

    public ResponseData2(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }

}
