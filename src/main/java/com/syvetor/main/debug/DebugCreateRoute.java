package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yao.guang.debugtools.model.DebugModel;
import com.yao.guang.debugtools.model.subitem.DebugModelItemEditFac;

/** Debug page opening an ARouter path. */
public class DebugCreateRoute {

    private String lastPath = "";

    public DebugModel getDebugModel(Activity activity) {
        return DebugModel.newDebugModel(activity.getApplication(), "Route")
                .appendItem(new DebugModelItemEditFac().createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
                    @Override
                    public String defaultValue() {
                        return lastPath;
                    }

                    @Override
                    public String editDialogTitleShow() {
                        return "ARouter path";
                    }

                    @Override
                    public boolean onChangeValue(Context context, String value) {
                        try {
                            ARouter.getInstance().build(value.trim()).navigation(context);
                            lastPath = value.trim();
                            return true;
                        } catch (Exception e) {
                            Toast.makeText(context, "No route: " + value, Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }

                    @Override
                    public String rightButtonShow() {
                        return "Open";
                    }

                    @Override
                    public String showTitle() {
                        return "Open a route";
                    }
                }));
    }
}
