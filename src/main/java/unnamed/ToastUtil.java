package unnamed;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

    private static Toast current;

    private ToastUtil() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        cancel();
        current = Toast.makeText(context.getApplicationContext(), text, duration);
        return current;
    }

    public static void show(Context context, CharSequence text) {
        if (context == null) {
            return;
        }
        makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void cancel() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
