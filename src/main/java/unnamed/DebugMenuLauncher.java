/*
 * Opens the in-app debug menu once a runtime permission is granted. PermissionUtils drives the
 * request. When a rationale is due it always asks again. Denial shows a toast, plus an alert
 * dialog when the denial is permanent. The permission screen is shown full screen. On grant, debug
 * models are gathered into a DebugModelChain and shown.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.main.debug.DebugCreateJump;
import com.syvetor.main.debug.DebugCreateJumpAd;
import com.syvetor.main.debug.DebugCreateRoute;
import com.syvetor.main.debug.FunctionSwitch;
import com.syvetor.main.debug.InformationDisplay;
import com.syvetor.main.debug.InformationEdit;
import com.yao.guang.debugtools.DebugModelChain;
import com.yao.guang.debugtools.model.DebugModel;

import java.util.List;

public class DebugMenuLauncher {

    public static void showDebugMenu(Activity debugActivity) {
        PermissionUtils.permission(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .rationale((activity, shouldRequest) -> {
                    // Always re-requests when a rationale is due, without showing any explanation
                    // first.
                    shouldRequest.again(true);
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied){
                        // The alert appears only for permanent denials, while the toast below is
                        // shown for every denial.
                        if(!deniedForever.isEmpty())AppHelper.showAlertDialog(debugActivity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
                        ToastUtil.showToast(debugActivity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onGranted(List<String> granted) {
                DebugModel informationModel = InformationDisplay.createDebugModel(debugActivity);
                DebugModel routeModel = (new DebugCreateRoute()).getDebugModel(debugActivity);
                DebugModel jumpModel = (new DebugCreateJump()).createDebugModel(debugActivity);
                DebugModel jumpAdModel = (new DebugCreateJumpAd()).createDebugModel(debugActivity);
                DebugModel editModel = InformationEdit.createDebugModel(debugActivity);
                // Models are added in this order, which is the order the chain receives them; the
                // first is a new model built around a single editing item.
                DebugModelChain debugModelChain = DebugModelChain.create(AppHelper.getApplication())
                        .addModel(DebugModel.newDebugModel(AppHelper.getApplication(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                                .appendItem(InformationEdit.createDebugItem(debugActivity)))
                        .addModel(jumpAdModel)
                        .addModel(informationModel)
                        .addModel(routeModel)
                        .addModel(jumpModel)
                        .addModel(editModel)
                        .addModel(FunctionSwitch.createDebugModel());
                DebugModel componentModel = ComponentManager.Companion.getInstance().getDebugProvider().getDebugModel();
                // The component provider's model is optional and is appended last only when
                // present.
                if (componentModel != null) {
                    debugModelChain.addModel(componentModel);
                }
                debugModelChain.show();
            }
        }).theme(activity -> ScreenUtils.setFullScreen(activity)).request();
    }
}
