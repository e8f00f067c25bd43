/*
 * Shows a short toast for a failed request, choosing the text by Volley error type, and reports
 * whether the error was a VolleyError. Both helper methods call showErrorToast with a null
 * message, so their text comes only from the exception type or the fallback. The toast is shown
 * directly on the main thread and posted through MainThreadRunner from any other thread.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.syvetor.basis.net.StarbabaServerError;

public class NetworkErrorToast {

    /**
     * Returns false without showing anything when context is null; otherwise the result is true
     * only for a VolleyError, and any VolleyError replaces the caller's message.
     */
    public static boolean showErrorToast(final Context context, Exception e, String message) {
        if (context == null) {
            return false;
        }
        boolean isVolleyError = false;
        if (e != null && e instanceof VolleyError) {
            isVolleyError = true;
            // The first matching instanceof wins, so a type listed earlier takes precedence over
            // its supertypes listed later; this branch uses the exception's own message, which may
            // be blank and then falls to the default below.
            if (e instanceof StarbabaServerError) {
                message = e.getMessage();
            } else if (e instanceof TimeoutError) {
                message = StringDecryptor.decrypt(new byte[]{-63, 47, -104, 83, -66, -77, 51, -28, -105, 37, 34, -24, 48, -67, 4, -4}, new byte[]{-86, 93, -7, 71, -41, -58, 116, -116});
            } else if (e instanceof ServerError) {
                message = StringDecryptor.decrypt(new byte[]{76, -31, -66, 52, -91, -115, 11, 55, 67, -12, -123, 72, -115, -22, 114, -115, 22, 15, -93, 68, -52, 83, 118, 87, -48, 110, 59, 4}, new byte[]{125, -108, -52, 73, -63, -28, 88, 114});
            } else if (e instanceof ParseError) {
                message = StringDecryptor.decrypt(new byte[]{-79, 33, -115, 4, -17, 2, -70, -26, -13, -17, 120, 115, -89, 79, 97, -8, -102, 70, 36, -62, -118, 98, -92, 9, -99, 12, -16, 74}, new byte[]{-3, -59, -28, 85, 77, 50, 41, 99});
            } else if (e instanceof NetworkError) {
                message = StringDecryptor.decrypt(new byte[]{71, -33, 83, 97, 75, 32, 57, -34, -25, 71, 101, 115, -79, -113, -79}, new byte[]{40, -2, 30, 22, 28, 106, -93, -100});
            } else if (e instanceof AuthFailureError) {
                message = StringDecryptor.decrypt(new byte[]{-21, -105, -111, -85, 116, -126, 37, -67, -4, -65, -48, -113, -16, -121, -108, 6, 82, 86, -61, -42, 108, -96, 23, 34, 105, -107, 26, -104, 83, -80, -62, -12}, new byte[]{31, -29, 0, -45, 93, 100, -70, 25});
            } else {
                message = StringDecryptor.decrypt(new byte[]{-89, -32, -3, -111, 80, 45, -7, -18, -49, 4, 3, -114, -17, -77, 53, -33, -119, -82, 72, 83, -54, -13, 82, -99, 76, 72, 71, -25, 63}, new byte[]{67, 87, -82, 83, -93, -62, 88, 51});
            }
        }
        // Covers a null or whitespace-only message, which is every non-Volley call made through
        // the two helper methods below.
        if (message == null || TextUtils.isEmpty(message.trim())) {
            message = StringDecryptor.decrypt(new byte[]{112, 84, -125, -19, -113, 121, -38, 61, 8, 23, -34, -70, -106, 16, -123, 110, -70, 78, -1, -54, 89, -56}, new byte[]{-41, 57, -22, -113, -29, 20, -78, 91});
        }

        // Looper.myLooper() is null on a thread without a looper, which also takes the posting
        // branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtil.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            // The message is copied to a final local so the anonymous Runnable can capture it.
            final String finalToastMsg = message;
            MainThreadRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (context != null) {
                        ToastUtil.makeText(context, finalToastMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        return isVolleyError;
    }

    public static boolean showObjectErrorToast(Context context, Object o) {
        Exception e = null;
        // Any non-Exception object, or null, becomes a null exception, giving the default text and
        // a false result.
        if (o != null && o instanceof Exception) {
            e = (Exception) o;
        }
        return showErrorToast(context, e, null);

    }

    /**
     * E.g. a TimeoutError shows the timeout text and returns true, while a plain IOException shows
     * the default text, whatever its own message, and returns false.
     */
    public static boolean showExceptionToast(Context context, Exception e) {
        return showErrorToast(context, e, null);
    }
}
