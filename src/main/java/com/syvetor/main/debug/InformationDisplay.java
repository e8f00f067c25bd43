package com.syvetor.main.debug;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.widget.Toast;

import com.yao.guang.debugtools.model.DebugModel;
import com.yao.guang.debugtools.model.subitem.DebugModelItem;
import com.yao.guang.debugtools.model.subitem.DebugModelItemButtonFac;

import unnamed.HostConfig;

/** Debug page showing the app and device information; tapping a row copies its value. */
public class InformationDisplay {

    public static DebugModel createDebugModel(Activity activity) {
        String version = "";
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            version = info.versionName + " (" + info.versionCode + ")";
        } catch (Exception ignore) {
        }
        return DebugModel.newDebugModel(activity.getApplication(), "App information")
                .appendItem(infoItem("Package", activity.getPackageName()))
                .appendItem(infoItem("Version", version))
                .appendItem(infoItem("Device", Build.MANUFACTURER + " " + Build.MODEL))
                .appendItem(infoItem("Android", Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"))
                .appendItem(infoItem("Custom host", HostConfig.getInstance().getCustomHost()));
    }

    private static DebugModelItem infoItem(String name, String value) {
        return new DebugModelItemButtonFac().createButtonItem(new DebugModelItemButtonFac.MISettingButton(name + ": " + value) {
            @Override
            public void onClick(Context context) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText(name, value));
                }
                Toast.makeText(context, name + " copied", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
