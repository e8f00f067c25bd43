/*
 * Copies into dest each key of source that dest lacks, so dest keeps its own value on a clash;
 * Date values become text through TimeUtils.formatDate with Locale.CHINA, and other values are put
 * as they are.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SALog;
import com.sensorsdata.analytics.android.sdk.util.TimeUtils;

import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public class JsonFieldCopier {
    public static void copyMissingFields(final JSONObject source, JSONObject dest) {
        // One try covers the whole loop, so an exception at any key ends the copy there; keys
        // copied before it stay in dest, and the error is only logged.
        try {
            Iterator<String> iterator = source.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (!dest.has(key)) {
                    Object value = source.get(key);
                    // Dates are formatted as text, except under one reserved key
                    if ((value instanceof Date) && !StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(key)) {
                        dest.put(key, TimeUtils.formatDate((Date) value, Locale.CHINA));
                    } else {
                        dest.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            SALog.printStackTrace(e);
        }
    }
}
