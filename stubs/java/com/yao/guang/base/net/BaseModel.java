// Stand-in for the vendor ad SDK (com.yao.guang): base of the SDK's response models.
package com.yao.guang.base.net;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;

public class BaseModel {
    private boolean success;
    private int code;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /** The model of {@code clazz} read from a response's data object; an empty one when the response has none. */
    public static <T extends BaseModel> T parseModel(JSONObject data, Class<T> clazz)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException, JSONException {
        if (data == null) {
            return clazz.getDeclaredConstructor().newInstance();
        }
        return new Gson().fromJson(data.toString(), clazz);
    }
}
