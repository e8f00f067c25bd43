// Stand-in for the vendor ad SDK (com.yao.guang): OAID lookup through the device-identifier service; no such service is here, so every request fails.
package com.yao.guang.base.utils;

import android.content.Context;

import androidx.annotation.NonNull;

public class MiitHelper {
    /** Error code reported when the device offers no identifier service. */
    public static final int ERROR_NOT_SUPPORTED = -1;
    private final Callback callback;

    public MiitHelper(Callback callback) {
        this.callback = callback;
    }

    public void requestOaid(Context context) {
        if (callback != null) {
            callback.onFailure(ERROR_NOT_SUPPORTED);
        }
    }

    public interface Callback {
        void onSuccess(@NonNull String oaid);

        void onFailure(int errorCode);
    }
}
