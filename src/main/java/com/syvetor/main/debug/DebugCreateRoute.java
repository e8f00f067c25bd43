package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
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
                        boolean[] lost = {false};
                        try {
                            // ARouter tells of a path it has no route for through onLost
                            ARouter.getInstance().build(value.trim()).navigation(context, new NavCallback() {
                                @Override
                                public void onArrival(Postcard postcard) {
                                }

                                @Override
                                public void onLost(Postcard postcard) {
                                    lost[0] = true;
                                }
                            });
                        } catch (Exception e) {
                            lost[0] = true;
                        }
                        if (lost[0]) {
                            Toast.makeText(context, "No route: " + value, Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        lastPath = value.trim();
                        return true;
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
