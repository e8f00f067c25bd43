/*
 * Wraps an activity in order to request one runtime permission and react to the outcome. On grant,
 * it opens a debug panel holding an information-edit item bound to that activity. On denial, it
 * always shows a toast, and it also shows a dialog when some permissions are permanently denied. A
 * static helper separately maps a device suffix value to a display label.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.main.debug.InformationEdit;
import com.yao.guang.debugtools.DebugModelChain;
import com.yao.guang.debugtools.model.DebugModel;

import java.util.List;

public class PermissionRequester {
    private Activity activity;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public static String getRomName() {
        String romLabel;
        // The suffix value is compared against four candidates in order, and the first match picks
        // the label.
        String romName = DeviceParamsBuilder.getSuffixOrDefault(true);
        boolean matchesFirst = StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(romName);
        if (matchesFirst) {
            romLabel = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (AppConfigConstants.appConfig48.equals(romName)) {
            romLabel = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else {
            boolean matchesThird = StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(romName);
            if (matchesThird) {
                romLabel = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            } else {
                // If the value matches none of the candidates, the result is an empty string.
                romLabel = StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(romName) ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : "";
            }
        }
        return romLabel;
    }

    /**
     * Static accessor used by the anonymous callbacks to reach the wrapped activity.
     */
    public static Activity getActivity(PermissionRequester requester) {
        return requester.activity;
    }

    public void requestPermission() {
        String permission = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        PermissionUtils.permission(permission).rationale((rationaleActivity, shouldRequest) -> {
            // When a rationale is required, the request is resumed straight away without extra UI.
            shouldRequest.again(true);
        }).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> list) {
                DebugModelChain.create(AppHelper.getApplication()).addModel(DebugModel.newDebugModel(AppHelper.getApplication(), StringDecryptor.decrypt(new byte[]{}, new byte[]{})).appendItem(InformationEdit.create(PermissionRequester.getActivity(PermissionRequester.this)))).show();
            }

            @Override
            public void onDenied(List<String> list, List<String> list2) {
                // The first list holds permissions denied permanently. Those cannot be requested
                // again, so a dialog is shown only when it is non-empty.
                if (!list.isEmpty()) {
                    AppHelper.showAlertDialog(PermissionRequester.getActivity(PermissionRequester.this), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
                }
                ToastUtil.showToast(PermissionRequester.getActivity(PermissionRequester.this), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        }).theme((Activity activity) -> {
            // The permission request screen is shown full screen.
            ScreenUtils.setFullScreen(activity);
        }).request();
    }
}
