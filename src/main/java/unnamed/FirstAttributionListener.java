/*
 * Handles a successful first attribution response: the bean is parsed, given code 200 and reported
 * as a success event, then the OAID lookup decides its nature flag before the bean goes to the
 * channel checker or straight to AttributionManager.applyAndNotify.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class FirstAttributionListener implements ApiCallbacks.SuccessCallback<JSONObject> {
    final AttributionManager manager;

    public FirstAttributionListener(AttributionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(JSONObject response) {
        DebugLogger.info("ygsdk_USER", "首次归因接口成功 " + response);
        DeviceActivateBean bean = AttributionParser.parseAttribution(response);
        bean.code = 200;
        AttributionManager.reportAttributionEvent(manager, "首次归因", bean.channel, bean.isNature, bean.attributionType, bean.isAttributionSuccess);
        OaidHelper.getInstance().fetchOaid(AppContextProvider.getApplication().getApplicationContext(),
                oaid -> applyCallbackResult(bean, oaid));
    }

    private void applyCallbackResult(DeviceActivateBean bean, String oaid) {
        // A non-empty OAID forces nature traffic; without a checker the bean is applied with no
        // logic-nature override and queued callbacks are answered.
        if (!TextUtils.isEmpty(oaid)) {
            bean.isNature = true;
        }
        if (AppContextProvider.getAdLoaderBuilder().getChannelChecker() != null) {
            AppContextProvider.getAdLoaderBuilder().getChannelChecker().checkChannel(bean, new FirstAttributionCallback(this, bean));
        } else {
            AttributionManager.applyAndNotify(manager, bean, null);
        }
    }
}
