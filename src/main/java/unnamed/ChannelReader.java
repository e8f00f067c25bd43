package unnamed;

import android.content.Context;

import java.io.File;

// The channel written into the installed APK, or null
public final class ChannelReader {
    private ChannelReader() {
    }

    public static String readChannel(Context context) {
        if (context == null || context.getApplicationInfo() == null || context.getApplicationInfo().sourceDir == null) {
            return null;
        }
        NamedParams params = ChannelFileReader.readChannel(new File(context.getApplicationInfo().sourceDir));
        return params == null ? null : params.getName();
    }
}
