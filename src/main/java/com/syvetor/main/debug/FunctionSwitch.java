package com.syvetor.main.debug;

import android.content.Context;
import android.webkit.WebView;

import com.yao.guang.debugtools.model.DebugModel;
import com.yao.guang.debugtools.model.subitem.DebugModelItemSwitchFac;

import com.blankj.utilcode.util.Utils;

/** Debug page of on/off switches. */
public class FunctionSwitch {

    private static final String PREFS = "debug_function_switch";
    private static final String KEY_WEB_DEBUG = "web_contents_debugging";

    private static boolean isWebDebugEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_WEB_DEBUG, false);
    }

    public static DebugModel createDebugModel() {
        return DebugModel.newDebugModel(Utils.getApp(), "Switches")
                .appendItem(new DebugModelItemSwitchFac().createSwitchItem(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public boolean defaultValue() {
                        return isWebDebugEnabled(Utils.getApp());
                    }

                    @Override
                    public void onChangeValue(Context context, boolean value) {
                        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_WEB_DEBUG, value).apply();
                        WebView.setWebContentsDebuggingEnabled(value);
                    }

                    @Override
                    public String showTitle() {
                        return "Web page debugging";
                    }

                    @Override
                    public boolean canClick() {
                        return true;
                    }
                }));
    }
}
