/*
 * Parses a JSON response into a wrapper whose payload is a model built from the response's "data"
 * object. parseResponse reads "code" and "message" without keeping them, passes the "data" object
 * and the target class to BaseModel.parseModel, and stores the result in payload.
 */
package unnamed

import com.yao.guang.base.net.BaseModel
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException

/**
 * API响应
 */
class ApiResponse<T : BaseModel> {

    @JvmField
    var payload: T? = null

    fun getPayload(): T? = payload

    companion object {

        @Throws(
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class,
            JSONException::class
        )
        fun <T : BaseModel> parseResponse(json: String?, clazz: Class<T>): ApiResponse<T> {
            val result = ApiResponse<T>()
            // Throws JSONException when the text is not a JSON object. optJSONObject yields null
            // when "data" is missing or not an object.
            val jsonObject = JSONObject(json)
            jsonObject.optInt("code")
            jsonObject.optString("message")
            val data = jsonObject.optJSONObject("data")
            val payload = BaseModel.parseModel(data, clazz)
            result.payload = payload
            return result
        }

    }


}
