package com.syvetor.basis.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A tip bar shown over the top of an activity before an ad position plays; each position's tip shows once. */
public class AdTipView extends TextView {

    private static final long SHOW_MILLIS = 3000;
    private final Activity activity;

    public AdTipView(Activity activity) {
        super(activity);
        this.activity = activity;
        setTextColor(Color.WHITE);
        setBackgroundColor(0xCC000000);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("basis_ad_tip", Context.MODE_PRIVATE);
    }

    public boolean isShown(String positionId) {
        return prefs(activity).getBoolean(String.valueOf(positionId), false);
    }

    public void showTip(String positionId, String tipText, View.OnClickListener onClick) {
        if (TextUtils.isEmpty(tipText) || isShown(positionId) || activity.isFinishing()) {
            return;
        }
        setText(tipText);
        setOnClickListener(onClick);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        postDelayed(() -> content.removeView(this), SHOW_MILLIS);
    }

    public void markShown(String positionId) {
        prefs(activity).edit().putBoolean(String.valueOf(positionId), true).apply();
    }
}
