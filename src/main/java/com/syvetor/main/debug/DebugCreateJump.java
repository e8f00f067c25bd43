package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.yao.guang.debugtools.model.DebugModel;
import com.yao.guang.debugtools.model.subitem.DebugModelItem;
import com.yao.guang.debugtools.model.subitem.DebugModelItemEditFac;

/** Debug page starting an activity of the app by class name, or a link. */
public class DebugCreateJump {

    public DebugModel createDebugModel(Activity activity) {
        return DebugModel.newDebugModel(activity.getApplication(), "Jump")
                .appendItem(jumpItem("Open an activity", "Activity class name", false))
                .appendItem(jumpItem("Open a link", "URL", true));
    }

    private DebugModelItem jumpItem(String title, String hint, boolean link) {
        return new DebugModelItemEditFac().createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String defaultValue() {
                return "";
            }

            @Override
            public String editDialogTitleShow() {
                return hint;
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                Intent intent = link ? new Intent(Intent.ACTION_VIEW, Uri.parse(value.trim()))
                        : new Intent().setClassName(context, value.trim());
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    Toast.makeText(context, "Cannot open " + value, Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

            @Override
            public String rightButtonShow() {
                return "Open";
            }

            @Override
            public String showTitle() {
                return title;
            }
        });
    }
}
