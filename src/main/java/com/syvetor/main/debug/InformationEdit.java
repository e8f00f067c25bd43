package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.yao.guang.debugtools.model.DebugModel;
import com.yao.guang.debugtools.model.subitem.DebugModelItem;
import com.yao.guang.debugtools.model.subitem.DebugModelItemButtonFac;
import com.yao.guang.debugtools.model.subitem.DebugModelItemEditFac;

import unnamed.HostConfig;

/** Debug page editing the custom server host the requests go to. */
public class InformationEdit {

    public static DebugModel createDebugModel(Activity activity) {
        DebugModelItem clear = new DebugModelItemButtonFac().createButtonItem(new DebugModelItemButtonFac.MISettingButton("Use the built-in host") {
            @Override
            public void onClick(Context context) {
                HostConfig.getInstance().setCustomHost("");
                Toast.makeText(context, "Custom host cleared", Toast.LENGTH_SHORT).show();
            }
        });
        return DebugModel.newDebugModel(activity.getApplication(), "Server").appendItem(create(activity)).appendItem(clear);
    }

    public static DebugModelItem createDebugItem(Activity activity) {
        return create(activity);
    }

    public static DebugModelItem create(Activity activity) {
        return new DebugModelItemEditFac().createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String defaultValue() {
                return HostConfig.getInstance().getCustomHost();
            }

            @Override
            public String editDialogTitleShow() {
                return "Custom host (empty: built-in)";
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                HostConfig.getInstance().setCustomHost(value == null ? "" : value.trim());
                Toast.makeText(context, "Custom host saved, restart the app", Toast.LENGTH_SHORT).show();
                return true;
            }

            @Override
            public String rightButtonShow() {
                return "Save";
            }

            @Override
            public String showTitle() {
                return "Custom host";
            }
        });
    }
}
