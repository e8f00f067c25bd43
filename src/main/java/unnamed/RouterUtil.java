/*
 * Wraps ARouter navigation for the app. The two navigate methods parse a URI string and navigate
 * with a callback whose onLost hook calls onRouteLost. In non-debug builds onRouteLost records an
 * analytics event through SensorsDataAPI that holds the URI. An exception thrown while building or
 * starting navigation is printed and shown as a toast on the main thread: the exception message in
 * debug builds, otherwise a fixed text.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class RouterUtil {
    public static Fragment getFragment(String router) {
        // The navigation result is cast directly, so a route that resolves to a non-Fragment
        // throws ClassCastException, and a null result is returned as null.
        return (Fragment) ARouter.getInstance().build(router).navigation();
    }

    public static void navigateWithTransition(String routerUri, final Activity context, int enterAnim, int exitAnim) {

        DebugConfig.isDebug();
        // A null or empty URI returns silently, with no navigation and no toast.
        if (TextUtils.isEmpty(routerUri)) return;
        try {
        // withTransition passes the enter and exit animation resources to ARouter, which needs the
        // Activity given to navigation to apply them.
        ARouter.getInstance().build(Uri.parse(routerUri)).withTransition(enterAnim, exitAnim)
                .navigation(context, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                    }
                    @Override
                    public void onLost(Postcard postcard) {
                        super.onLost(postcard);
                        // An unmatched route goes to onRouteLost after the default NavCallback
                        // handling.
                        onRouteLost(postcard);
                    }
                });
        } catch (final Exception e) {
            e.printStackTrace();
            // The toast runs with the application context rather than the Activity passed in.
            final Context appContext = context.getApplicationContext();
            if (DebugConfig.isDebug()) {
                // The toast is posted through MainThreadRunner, so this catch block can run on any
                // thread.
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        ToastUtil.show(appContext, e.getMessage());
                    }
                });

            } else {
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(appContext, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }
                });
            }
        }
    }

    /**
     * Despite its name, this is reached in this file only through onRouteLost, so it reports
     * routes that could not be found.
     */
    private static void trackArrival(Postcard postcard) {
        Uri uri = postcard.getUri();


        // Nothing is sent in debug builds or when the Postcard has no URI, and a JSONException
        // while building the properties is only printed.
        if (!DebugConfig.isDebug()) {
            if (uri != null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), uri.toString());
                    // The second property has a fixed value, so every event differs only in the
                    // URI stored under the first key.
                    jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void navigateToPage(String path, String title) {
         // Always navigates to one fixed route, passing the title, a boolean set to true and the
         // path as named extras, with no context or callback, so a lost route is not tracked here.
         ARouter.getInstance().build(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), title).withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true).withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), path).navigation();
    }

    /**
     * Works like navigateWithTransition without animations, and the toast on failure uses the
     * given context directly rather than its application context.
     */
    public static void navigateUri(String router, final Context context) {

        DebugConfig.isDebug();
        if (TextUtils.isEmpty(router)) return;
        try {
            ARouter.getInstance().build(Uri.parse(router))
                    .navigation(context, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                        }
                        @Override
                        public void onLost(Postcard postcard) {
                            super.onLost(postcard);
                            onRouteLost(postcard);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            if (DebugConfig.isDebug()) {
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(context, e.getMessage());
                    }
                });
            } else {
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }
                });
            }
        }
    }

    /**
     * Public, so a lost-route report can also be made from outside the two navigate methods.
     */
    public static void onRouteLost(Postcard postcard) {
        trackArrival(postcard);
    }
}
