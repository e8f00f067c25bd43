// Stand-in for the vendor ad SDK (com.yao.guang): an error answer of the SDK's server, carrying its error code.
package com.yao.guang.base.net;

import com.android.volley.VolleyError;

public class YGServerError extends VolleyError {
    private final int errorCode;

    public YGServerError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
