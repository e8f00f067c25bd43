/*
 * Pretty-prints a JSON string with a four-space indent, parsing it as an object or an array
 * according to its first character. Null, blank or unparsable input throws the library's exception
 * with a message.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonFormatter implements ObjectFormatter {
    @Override
    public String format(Object obj) {
        String str = (String) obj;
        if (str == null || str.trim().length() == 0) {
            throw new com.pangrowth.adclog.j("JSON empty.");
        }
        try {
            // The check does not trim, so input that starts with whitespace goes to the final else
            // branch.
            if (str.startsWith("{")) {
                str = new JSONObject(str).toString(4);
            } else if (str.startsWith("[")) {
                str = new JSONArray(str).toString(4);
            } else {
                throw new com.pangrowth.adclog.j("JSON should start with { or [, but found " + str);
            }
            return str;
        } catch (Exception e) {
            throw new com.pangrowth.adclog.j("Parse JSON error. JSON string:" + str, e);
        }
    }
}
