/*
 * Sends a JSON request through a NetController and turns the reply into an ApiResult for a
 * consumer supplied by the caller. The caller fills the request body through a ResultConsumer. A
 * successful reply is parsed with Gson into the requested BaseModel subclass and marked
 * successful. A YGServerError becomes a fresh instance that carries only the error code and is
 * marked unsuccessful. Any other failure, including parse or instantiation errors, yields
 * ApiResult.failure().
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.yao.guang.base.net.BaseModel;
import com.yao.guang.base.net.YGServerError;

import org.json.JSONObject;

public class ApiRequestHelper {

    /**
     * The body is empty, so this method issues no request and never invokes the callback.
     */
    public static <T> void requestModelAsync(Object tag, String url, Class<T> clazz,
                                             ResultConsumer<JSONObject> params, final ResultConsumer<ApiResult<T>> callback) {
    }

    public static <T extends BaseModel> void requestModel(NetController controller, Object tag,
                                                          int method, final String url, final Class<T> clazz,
                                                          @Nullable ResultConsumer<JSONObject> params, @NonNull final ResultConsumer<ApiResult<T>> callback) {
        controller.requestBuilder()
                .setUrl(controller.getUrl(url))
                .setParams(buildParams(params))
                .setSuccessListener(new ApiCallbacks.SuccessCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        try {
                            // Any exception here, such as a reply that does not fit clazz or a
                            // null data object, falls to the catch below and reports failure
                            // instead of success.
                            T obj = new GsonBuilder().create().fromJson(data.toString(), clazz);
                            obj.setSuccess(true);
                            callback.accept(ApiResult.success(clazz.cast(obj)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.accept(ApiResult.failure());
                        }
                    }
                })
                .setErrorListener(new ApiCallbacks.ErrorCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        if (error instanceof YGServerError) {
                            try {
                                YGServerError ygServerError = (YGServerError) error;
                                // newInstance needs an accessible no-argument constructor. If it
                                // throws, control drops out of the catch to the generic failure
                                // below.
                                T obj = clazz.newInstance();
                                obj.setCode(ygServerError.getErrorCode());
                                obj.setSuccess(false);
                                // A server error is still delivered as ApiResult.success, so
                                // callers tell it apart by the model's success flag and code, not
                                // by the result kind.
                                callback.accept(ApiResult.success(clazz.cast(obj)));
                                // The return stops the failure result below from being sent as a
                                // second callback.
                                return;
                            } catch (InstantiationException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                        callback.accept(ApiResult.failure());
                    }
                })
                .setMethod(method).build().execute();
    }

    /**
     * Always returns a non-null object. It is empty when no filler is given, and it may be partly
     * filled if the filler throws, because that exception is only printed.
     */
    private static JSONObject buildParams(@Nullable ResultConsumer<JSONObject> params) {
        JSONObject jsonObject = new JSONObject();
        if (params == null) {
            return jsonObject;
        }
        try {
            params.accept(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
