package com.syvetor.drama.debug;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syvetor.basis.base.dialog.LoadingV2Dialog;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.drama.constant.DramaRouterPath;
import com.syvetor.drama.model.DramaNetModel;
import com.yao.guang.debugtools.model.DebugModel;
import com.yao.guang.debugtools.model.subitem.DebugModelItem;
import com.yao.guang.debugtools.model.subitem.DebugModelItemButtonFac;
import com.yao.guang.debugtools.model.subitem.DebugModelItemEditFac;
import com.yao.guang.debugtools.model.subitem.DebugModelItemSwitchFac;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiCallbacks;
import unnamed.AppHelper;
import unnamed.DramaInfo;
import kotlin.jvm.functions.Function1;
import unnamed.MediaPropertyStore;
import unnamed.StringDecryptor;
import unnamed.ToastUtil;

public class DramaDebug {

    private static LoadingV2Dialog loadingDialog;

    private static final String debugSwitchKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String floatWindowUrlKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String ecpmKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String titleKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static void saveDebugSwitch(String booleanStr) {
        MediaPropertyStore.getInstance().putValue(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), booleanStr);
    }

    private static void saveFloatWindowUrl(String floatWindowUrl) {
        MediaPropertyStore.getInstance().putValue(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), floatWindowUrl);
    }

    public static void setEcpm(String ecpm) {
        saveEcpm(ecpm);
    }

    public static void setFloatWindowUrl(String floatWindowUrl) {
        saveFloatWindowUrl(floatWindowUrl);
    }

    public static DebugModel createDebugModel() {
        DebugModelItemSwitchFac fac = new DebugModelItemSwitchFac();
        DebugModelItem item = fac.createSwitchItem(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public boolean defaultValue() {
                return isDebugEnabled();
            }

            @Override
            public void onChangeValue(Context context, boolean enabled) {
                setDebugSwitch(Boolean.toString(enabled));
                ToastUtil.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public String showTitle() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean canClick() {
                return true;
            }
        });
        DebugModelItemEditFac editFac = new DebugModelItemEditFac();
        DebugModelItem item1 = editFac.createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String defaultValue() {
                String url = getFloatWindowUrl();
                return TextUtils.isEmpty(url) ? DramaRouterPath.instance.getBindPath() : url;
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean onChangeValue(Context context, String newValue) {
                setFloatWindowUrl(newValue);
                ToastUtil.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                return true;
            }

            @Override
            public String rightButtonShow() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public String showTitle() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
        });

        DebugModelItemButtonFac buttonFac = new DebugModelItemButtonFac();
        DebugModelItem item2 = buttonFac.createButtonItem(new DebugModelItemButtonFac.MISettingButton(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
                try {
                    ToastUtil.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    if (getLoadingDialog() == null) {
                        setLoadingDialog(new LoadingV2Dialog(context));
                        getLoadingDialog().setCancelable(true);
                    }
                    getLoadingDialog().show();
                    ComponentManager.Companion.getInstance().getDramaModule().loadDramaList(context, new Function1<List<DramaInfo>, kotlin.Unit>() {
                        @Override
                        public kotlin.Unit invoke(List<DramaInfo> dramaInfos) {
                            JSONArray array = new JSONArray();
                            // number of dramas per type
                            Map<Object, Integer> map = new HashMap<>();
                            for (DramaInfo dramaInfo : dramaInfos) {
                                JSONObject json = new JSONObject();
                                try {
                                    json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dramaInfo.dramaId);
                                    json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dramaInfo.title);
                                    json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                                    json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dramaInfo.type);
                                } catch (JSONException e) {
                                }
                                int i = 0;
                                if (map.containsKey(dramaInfo.type)) {
                                    i = map.get(dramaInfo.type);
                                }
                                map.put(dramaInfo.type, ++i);
                                array.put(json);
                            }
                            String s = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            String msg = s + map.toString();

                            DramaNetModel.Companion.getInstance().submitArray(array, new ApiCallbacks.SuccessCallback<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                    getLoadingDialog().dismiss();
                                    ToastUtil.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                                }
                            }, new ApiCallbacks.ErrorCallback() {
                                @Override
                                public void onError(VolleyError error) {
                                    getLoadingDialog().dismiss();
                                    ToastUtil.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                                }
                            });
                            return null;
                        }
                    });

                } catch (Exception e) {
                }
            }
        });

        DebugModelItem item3 = new DebugModelItemEditFac().createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String defaultValue() {
                return getEcpm();
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean onChangeValue(Context context, String newValue) {
                setEcpm(newValue);
                ToastUtil.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                return true;
            }

            @Override
            public String rightButtonShow() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public String showTitle() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
        });

        return DebugModel.newDebugModel(AppHelper.getApplication(), StringDecryptor.decrypt(new byte[]{}, new byte[]{})).appendItem(item)
                .appendItem(item1).appendItem(item2).appendItem(item3);
    }


    public static LoadingV2Dialog setLoadingDialog(LoadingV2Dialog loadingDialog) {
        DramaDebug.loadingDialog = loadingDialog;
        return loadingDialog;
    }

    private static void saveEcpm(String ecpm) {
        MediaPropertyStore.getInstance().putValue(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ecpm);
    }

    public static boolean isDebugEnabled() {
        String result = MediaPropertyStore.getInstance().getValue(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return Boolean.parseBoolean(result);
    }

    public static LoadingV2Dialog getLoadingDialog() {
        return loadingDialog;
    }

    public static String getEcpm() {
        return MediaPropertyStore.getInstance().getValue(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
    }

    public static void setDebugSwitch(String booleanStr) {
        saveDebugSwitch(booleanStr);
    }

    public static String getFloatWindowUrl() {
        return MediaPropertyStore.getInstance().getValue(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
    }
}
