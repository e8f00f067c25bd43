/*
 * Renders an Intent as "Intent { … }", with StreamUtils writing the body. It also acts as a
 * ToStringFormatter.
 */
package unnamed;

import android.content.Intent;

public class IntentFormatter implements ToStringFormatter {
    public String formatIntent( Intent type) {
        if (type == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(128);
        sb.append("Intent { ");
        StreamUtils.appendIntent(type, sb);
        sb.append(" }");
        return sb.toString();
    }

    @Override
    public String format(Object o) {
        // A null argument casts fine and returns "null". A non-Intent object throws
        // ClassCastException.
        return formatIntent((Intent) o);
    }
}
