package com.syvetor.web.view.webdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/** A tip dialog shown over the top page; it closes itself after {@link DialogConfig#timeout} ms (none when < 0). */
public class TipDialog extends Dialog {

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TipDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void show(DialogConfig config) {
        if (config == null || activity.isFinishing() || TextUtils.isEmpty(config.tip)) {
            return;
        }
        TextView tipView = new TextView(activity);
        tipView.setGravity(Gravity.CENTER);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        tipView.setPadding(padding, padding, padding, padding);
        tipView.setText(config.tip);
        setContentView(tipView);
        setCanceledOnTouchOutside(true);
        show();
        if (config.timeout >= 0) {
            handler.postDelayed(this::dismiss, config.timeout);
        }
    }

    public static class DialogConfig {
        /** ms until the dialog closes itself; -1 keeps it open. */
        public long timeout = -1;
        public String tip;
    }
}
