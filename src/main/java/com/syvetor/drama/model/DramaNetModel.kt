/*
 * Builds and posts the drama feature's network requests through one shared client. Every public
 * method composes a URL with composeSignedString, starts from the device params of
 * buildWrappedParams, adds its own fields, wraps them with wrapJsonObject and hands the result to
 * dispatchRequest, which picks the legacy or the encrypted JSON poster by matching the URL.
 * Several methods also build a separate data object that is used only as input to encrypt: the
 * request carries the resulting signature and the millisecond timestamp it was signed with, not
 * the data itself. The debug flag is read again on every call, so it affects the suffix, the URL
 * and the wrapping of each request.
 */
package com.syvetor.drama.model

import android.text.TextUtils
import com.android.volley.VolleyError
import com.syvetor.basis.componentprovider.ComponentManager
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApiCallbacks.ErrorCallback
import unnamed.ApiCallbacks.SuccessCallback
import unnamed.AppHelper
import unnamed.AppSettings
import unnamed.BaseApiClient
import unnamed.DebugConfig
import unnamed.DeviceParamsBuilder.buildWrappedParams
import unnamed.DeviceParamsBuilder.composeSignedString
import unnamed.DeviceParamsBuilder.getSuffixOrDefault
import unnamed.DeviceParamsBuilder.wrapJsonObject
import unnamed.DramaDetailRequest
import unnamed.JsonHttpHelper
import unnamed.LegacyJsonHelper
import unnamed.SignUtils
import unnamed.StringDecryptor

class DramaNetModel : BaseApiClient(AppHelper.getApplication()) {

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls to getInstance all
         * receive the same instance, built on first use with the application context.
         */
        private val dramaNetModelLazy: Lazy<DramaNetModel> = lazy { DramaNetModel() }
        fun getInstance(): DramaNetModel = dramaNetModelLazy.value
    }

    override fun getServiceName(): String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    fun requestBase(successCallback: SuccessCallback<JSONObject>, errorCallback: ErrorCallback) {
        // The URL joins a suffix chosen by the debug flag with two decrypted path parts; methods
        // that pass getServicePath() as the third part instead share the base service path.
        val url = composeSignedString(getSuffixOrDefault(DebugConfig.isDebug()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), DebugConfig.isDebug())
        val params = buildWrappedParams(context)
        // Every method here puts all of its extra fields into params before calling
        // wrapJsonObject, and the wrapped object is what gets sent.
        val wrappedParams = wrapJsonObject(params, DebugConfig.isDebug())
        dispatchRequest(url, wrappedParams, successCallback, errorCallback)
    }

    /**
     * Sends only the device params, with no caller fields, and passes the JSON response or
     * VolleyError straight to the given callbacks.
     */
    fun requestEarnProgress(successCallback: SuccessCallback<JSONObject>, errorCallback: ErrorCallback) {
        val url = composeSignedString(getSuffixOrDefault(DebugConfig.isDebug()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), DebugConfig.isDebug())
        dispatchRequest(url, wrapJsonObject(buildWrappedParams(context), DebugConfig.isDebug()), successCallback, errorCallback)
    }

    fun requestMovieTicketBalance(successCallback: SuccessCallback<JSONObject>, errorCallback: ErrorCallback) {
        val url = composeSignedString(getSuffixOrDefault(DebugConfig.isDebug()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), DebugConfig.isDebug())
        dispatchRequest(url, wrapJsonObject(buildWrappedParams(context), DebugConfig.isDebug()), successCallback, errorCallback)
    }

    fun submitArray(array: JSONArray, successCallback: SuccessCallback<JSONObject>, errorCallback: ErrorCallback) {
        val url = composeSignedString(getSuffixOrDefault(DebugConfig.isDebug()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), DebugConfig.isDebug())
        val params = buildWrappedParams(context)
        // The caller's array is put as one nested JSON array value, so an empty array is still
        // sent under its key.
        params.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), array)
        val wrappedParams = wrapJsonObject(params, DebugConfig.isDebug())
        dispatchRequest(url, wrappedParams, successCallback, errorCallback)
    }

    /**
     * The three ints and the current time in milliseconds are always sent, while param4 is
     * optional.
     */
    fun reportTriple(param1: Int, param2: Int, param3: Int, param4: String?, successCallback: SuccessCallback<JSONObject>, errorCallback: ErrorCallback) {
        val url = composeSignedString(getSuffixOrDefault(DebugConfig.isDebug()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), DebugConfig.isDebug())
        val params = buildWrappedParams(context)
        params.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), param1)
        params.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), param2)
        params.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), param3)
        params.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), System.currentTimeMillis())
        // TextUtils.isEmpty is true for both null and "", so in either case the key for param4 is
        // left out of the request.
        if (!TextUtils.isEmpty(param4)) {
            params.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), param4)
        }
        val wrappedParams = wrapJsonObject(params, DebugConfig.isDebug())
        dispatchRequest(url, wrappedParams, successCallback, errorCallback)
    }

    fun submitList(list: List<String>, successCallback: SuccessCallback<JSONObject>, errorCallback: ErrorCallback) {
        val url = composeSignedString(getSuffixOrDefault(DebugConfig.isDebug()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), getServicePath(), DebugConfig.isDebug())
        val params = buildWrappedParams(context)
        // JSONArray(list) keeps the list's order, and an empty list still produces an empty array
        // that is sent.
        val jsonArray = JSONArray(list)
        params.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), jsonArray)
        val wrappedParams = wrapJsonObject(params, DebugConfig.isDebug())
        dispatchRequest(url, wrappedParams, successCallback, errorCallback)
    }

    fun requestWithTimestamp(successCallback: SuccessCallback<JSONObject>, errorCallback: ErrorCallback) {
        val url = composeSignedString(getSuffixOrDefault(DebugConfig.isDebug()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), getServicePath(), DebugConfig.isDebug())
        // The fixed value 2 is put into the data object, which only feeds the signature and is not
        // added to params.
        val data = JSONObject().apply {
            put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), 2)
        }
        val params = buildWrappedParams(context)
        // One timestamp is used for both the signature and the sent field; reading the clock twice
        // could make them differ by a few milliseconds.
        val now = System.currentTimeMillis()
        val sign = encrypt(data.toString(), now)
        // If encrypt returns "" because there is no token or signing failed, the empty signature
        // is still put and the request is still sent.
        params.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), sign)
        params.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), now)
        val wrappedParams = wrapJsonObject(params, DebugConfig.isDebug())
        dispatchRequest(url, wrappedParams, successCallback, errorCallback)
    }

    fun reportWithFlag(flag: Boolean, successCallback: SuccessCallback<JSONObject>, errorCallback: ErrorCallback) {
        val url = composeSignedString(getSuffixOrDefault(DebugConfig.isDebug()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), getServicePath(), DebugConfig.isDebug())
        val params = buildWrappedParams(context)
        // Stored value is optional; anything unparsable counts as absent
        var storedValue = 0.0
        try {
            // For example "12.5" parses to 12.5, while a non-numeric string throws
            // NumberFormatException, which is caught and leaves the value at 0.0.
            storedValue = AppSettings.getInstance().storedString.toDouble()
        } catch (e: Exception) {
        }
        // Zero and negative values are skipped as well, so only a positive stored number is sent.
        if (storedValue > 0.0) {
            params.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), storedValue)
        }
        // The boolean is sent as 1 or 0 rather than as a JSON boolean.
        params.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), if (flag) 1 else 0)
        val wrappedParams = wrapJsonObject(params, DebugConfig.isDebug())
        val key = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        dispatchRequest(url, wrappedParams, successCallback, errorCallback)
    }

    /**
     * Each field of request goes into the data object, which is signed together with the current
     * time; only the signature and that time are put into params.
     */
    fun reportEvent(request: DramaDetailRequest, successCallback: SuccessCallback<JSONObject>, errorCallback: ErrorCallback) {
        val url = composeSignedString(getSuffixOrDefault(DebugConfig.isDebug()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), getServicePath(), DebugConfig.isDebug())
        val data = JSONObject().apply {
            put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), request.type)
            put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), request.id)
            put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), request.code)
            val name = request.name
            val episodeId = request.count
            // Both conditions must hold: a non-empty name and a non-null count add both fields,
            // while missing either one leaves both out.
            if (!TextUtils.isEmpty(name) && episodeId != null) {
                put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), request.name)
                // The count is narrowed with toInt before it is stored in the signed data.
                put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), episodeId.toInt())
            }
            // The status is put after the optional pair, so it is present whether or not that pair
            // was added.
            put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), request.status)
        }
        val params = buildWrappedParams(context)
        val now = System.currentTimeMillis()
        val sign = encrypt(data.toString(), now)
        params.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), sign)
        params.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), now)
        val wrappedParams = wrapJsonObject(params, DebugConfig.isDebug())
        dispatchRequest(url, wrappedParams, successCallback, errorCallback)
    }

    /**
     * Unlike the other methods, this one takes no callbacks, so the caller cannot see whether the
     * request succeeded.
     */
    fun requestWithType(param1: Int) {
        val url = composeSignedString(getSuffixOrDefault(DebugConfig.isDebug()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), DebugConfig.isDebug())
        val params = buildWrappedParams(context)
        params.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), param1)
        val wrappedParams = wrapJsonObject(params, DebugConfig.isDebug())
        // Results go to the private onSuccess and onError handlers instead of callbacks supplied
        // by the caller.
        dispatchRequest(url, wrappedParams, { response -> onSuccess(response) }, { error -> onError(error) })
    }

    fun reportPlayback(param1: Long, param2: Int, param3: Int, param4: String, param5: String, param6: Int, successCallback: SuccessCallback<JSONObject>, errorCallback: ErrorCallback) {
        val url = composeSignedString(getSuffixOrDefault(DebugConfig.isDebug()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), getServicePath(), DebugConfig.isDebug())
        // All six arguments go into the signed data in a fixed order; a change to the keys or
        // values changes the signature the server receives.
        val data = JSONObject().apply {
            put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), param1)
            put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), param2)
            put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), param3)
            put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), param4)
            put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), param5)
            put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), param6)
        }
        val params = buildWrappedParams(context)
        val now = System.currentTimeMillis()
        val sign = encrypt(data.toString(), now)
        params.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), sign)
        params.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), now)
        val wrappedParams = wrapJsonObject(params, DebugConfig.isDebug())
        dispatchRequest(url, wrappedParams, successCallback, errorCallback)
    }

    /**
     * Sends the device params plus the fixed value 7, and the method has no parameters of its own.
     */
    fun requestStatus(successCallback: SuccessCallback<JSONObject>, errorCallback: ErrorCallback) {
        val url = composeSignedString(getSuffixOrDefault(DebugConfig.isDebug()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), DebugConfig.isDebug())
        val params = buildWrappedParams(context)
        params.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), 7)
        val wrappedParams = wrapJsonObject(params, DebugConfig.isDebug())
        dispatchRequest(url, wrappedParams, successCallback, errorCallback)
    }

    /**
     * Because duration has a default but comes before the callbacks, a caller who wants to omit it
     * must pass the callbacks by name.
     */
    fun reportDuration(duration: Double? = null, successCallback: SuccessCallback<JSONObject>, errorCallback: ErrorCallback) {
        val url = composeSignedString(getSuffixOrDefault(DebugConfig.isDebug()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), getServicePath(), DebugConfig.isDebug())
        val data = JSONObject().apply {
            // The constant 1 is always signed, and duration is added next to it only when it is
            // non-null; a null duration therefore changes the signed text.
            put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), 1)
            if (duration != null) {
                put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), duration)
            }
        }
        val params = buildWrappedParams(context)
        val now = System.currentTimeMillis()
        val sign = this.encrypt(data.toString(), now)
        params.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), sign)
        params.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), now)
        val wrappedParams = wrapJsonObject(params, DebugConfig.isDebug())
        dispatchRequest(url, wrappedParams, successCallback, errorCallback)
    }

    // Some endpoints are posted through the legacy helper, the rest as encrypted JSON
    private fun dispatchRequest(url: String, data: JSONObject, successCallback: SuccessCallback<JSONObject>, errorCallback: ErrorCallback) {
        // The choice depends only on the composed URL: a URL containing either decrypted marker
        // goes through LegacyJsonHelper, and any other URL is posted as encrypted JSON.
        val isLegacyEndpoint = url.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) ||
                url.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        if (isLegacyEndpoint) {
            LegacyJsonHelper.postLegacy(url, data, successCallback, errorCallback)
        } else {
            JsonHttpHelper.postEncryptedJson(url, data, successCallback, errorCallback)
        }
    }

    private fun onSuccess(response: JSONObject) {
    }

    private fun onError(error: VolleyError) {
    }

    // Signs the payload with the user's token; empty when there is no token or signing fails
    private fun encrypt(input: String, timestamp: Long): String {
        // The shown callers pass JSONObject.toString(), which is never empty, so from them this
        // early return is not reached.
        if (TextUtils.isEmpty(input)) {
            return ""
        }
        // The user info is fetched again on every call, so a token that appears or changes after
        // login is used from the next signed request onward.
        val userInfo = ComponentManager.getInstance().getUserProvider().getUserInfo()
        return if (!TextUtils.isEmpty(userInfo.token)) {
            try {
                // The timestamp is passed as its decimal string, for example 1700000000000 becomes
                // "1700000000000", and it matches the value the callers put next to the signature.
                SignUtils.sign(input, userInfo.token, timestamp.toString())
            } catch (e: Exception) {
                ""
            }
        } else ""
    }

}
