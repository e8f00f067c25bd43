package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.yao.guang.debugtools.model.DebugModel;
import com.yao.guang.debugtools.model.subitem.DebugModelItemEditFac;

import unnamed.AdListenerAdapter;
import unnamed.AdLoadController;

/** Debug page loading and showing the ad of a position id. */
public class DebugCreateJumpAd {

    private String lastPosition = "";

    public DebugModel createDebugModel(Activity activity) {
        return DebugModel.newDebugModel(activity.getApplication(), "Ad")
                .appendItem(new DebugModelItemEditFac().createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
                    @Override
                    public String defaultValue() {
                        return lastPosition;
                    }

                    @Override
                    public String editDialogTitleShow() {
                        return "Ad position id";
                    }

                    @Override
                    public boolean onChangeValue(Context context, String value) {
                        lastPosition = value.trim();
                        showAd(activity, lastPosition);
                        return true;
                    }

                    @Override
                    public String rightButtonShow() {
                        return "Show";
                    }

                    @Override
                    public String showTitle() {
                        return "Show an ad";
                    }
                }));
    }

    private void showAd(Activity activity, String positionId) {
        AdLoadController[] holder = new AdLoadController[1];
        holder[0] = new AdLoadController(activity, positionId, new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                holder[0].showWithTip(activity, null);
            }

            @Override
            public void onAdFailed(String error) {
                Toast.makeText(activity, "Ad failed: " + error, Toast.LENGTH_SHORT).show();
            }
        });
        holder[0].loadDefault();
    }
}
