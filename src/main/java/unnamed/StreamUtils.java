package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.ad.android.alog.Alog;

import java.io.Closeable;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class StreamUtils {

    /** The writer {@link LogHandler} hands entries to; none until set. */
    public static Alog alog;

    private StreamUtils() {
    }

    public static String stackTraceToString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /** Appends the intent's action, categories, data, type, flags, component and whether it has extras. */
    public static void appendIntent(Intent intent, StringBuilder sb) {
        boolean first = true;
        if (intent.getAction() != null) {
            sb.append("act=").append(intent.getAction());
            first = false;
        }
        if (intent.getCategories() != null) {
            sb.append(first ? "" : " ").append("cat=").append(intent.getCategories());
            first = false;
        }
        if (intent.getData() != null) {
            sb.append(first ? "" : " ").append("dat=").append(intent.getData());
            first = false;
        }
        if (intent.getType() != null) {
            sb.append(first ? "" : " ").append("typ=").append(intent.getType());
            first = false;
        }
        if (intent.getFlags() != 0) {
            sb.append(first ? "" : " ").append("flg=0x").append(Integer.toHexString(intent.getFlags()));
            first = false;
        }
        if (intent.getComponent() != null) {
            sb.append(first ? "" : " ").append("cmp=").append(intent.getComponent().flattenToShortString());
            first = false;
        }
        if (intent.getExtras() != null) {
            sb.append(first ? "" : " ").append("(has extras)");
        }
    }

    /** Lists the bundle's entries as "Bundle[{key=value, ...}]". */
    public static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("Bundle[{");
        boolean first = true;
        for (String key : bundle.keySet()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append(key).append('=').append(bundle.get(key));
        }
        return sb.append("}]").toString();
    }
}
