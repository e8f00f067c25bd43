// Stand-in for the vendor ad SDK (com.yao.guang): base of the SDK's response models.
package com.yao.guang.base.net;

public class BaseModel {
    private boolean success;
    private int code;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
