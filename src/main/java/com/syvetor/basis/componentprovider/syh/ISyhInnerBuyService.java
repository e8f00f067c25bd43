package com.syvetor.basis.componentprovider.syh;

import android.app.Activity;

import androidx.annotation.IntDef;

import org.json.JSONObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.TypedResultCallback;

/** In-app purchases of membership goods. */
public interface ISyhInnerBuyService {

    int PAY_MODE_WECHAT = 1;
    int PAY_MODE_ALIPAY = 2;

    @IntDef({PAY_MODE_ALIPAY, PAY_MODE_WECHAT})
    @Retention(RetentionPolicy.SOURCE)
    @interface PayMode {
    }

    /** Pays for [params] with [mode]; one of the callbacks gets the server's answer. */
    void pay(Activity activity, PayParams params, @PayMode int mode, TypedResultCallback<JSONObject> success, TypedResultCallback<JSONObject> failure);

    class PayParams {
        private String commodityId;
        private int quantity;

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
