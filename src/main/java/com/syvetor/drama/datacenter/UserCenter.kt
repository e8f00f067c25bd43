/*
 * Fetches the user's bind info from a JSON cache or from the account service, and runs a login
 * flow that binds a new session and then reloads that info. getInstance hands out one shared
 * instance, created lazily. loadUserInfo answers from the cache only when asked to and when the
 * cache holds text. Otherwise it asks the account service, writes a successful result back into
 * the cache and passes it on. refreshUserInfo chains login, bindSession and then loadUserInfo with
 * the cache skipped; the bind, cancel and error paths show a toast and report null to the
 * callback.
 */
package com.syvetor.drama.datacenter

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.syvetor.basis.componentprovider.ComponentManager
import org.json.JSONObject
import unnamed.AccountSession
import unnamed.AppHelper
import unnamed.AuthListener
import unnamed.JsonCacheHelper
import unnamed.StringDecryptor
import unnamed.ToastUtil
import unnamed.UserBindInfo
import unnamed.UserInfoListener

class UserCenter {


    companion object {

        private val encodedLabel: String = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )

        /**
         * Returns the instance held in dataCenter; Kotlin's default lazy mode synchronizes its
         * creation, so concurrent first callers share the same object.
         */
        fun getInstance(): UserCenter {
            return dataCenter.value
        }

        private val dataCenter: Lazy<UserCenter> = lazy {
            UserCenter()
        }

        const val TYPE_1 = 1

        const val TYPE_2 = 2

        private const val TIMEOUT_MS = 30 * 1000L


        private const val TEN_MINUTES_MS = 10 * 60 * 1000L

        /**
         * Same value as Long.MAX_VALUE, written as a literal.
         */
        private const val LONG_MAX = 9223372036854775807L

        private const val LONG_MIN = Long.MIN_VALUE

    }

    /**
     * checkCache both turns on the cache lookup and is passed on to requestUserInfo. n gets the
     * cached copy or the service result, and gets null when the service reports an error.
     */
    fun loadUserInfo(checkCache: Boolean, n: ((UserBindInfo?) -> Unit)?) {
        if (checkCache) {
            val cacheRequest = JSONObject()
            // The read request is a single key/value pair built from StringDecryptor.decrypt
            // results, and JsonCacheHelper.getCachedValue returns the matching stored text.
            cacheRequest.put(
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            val result = JsonCacheHelper.getCachedValue(cacheRequest)
            // Only non-empty text counts as a hit. A null or empty result falls through to the
            // service request even when checkCache is true.
            if (!TextUtils.isEmpty(result)) {
                val userInfoDto: UserBindInfo? = JSON.parseObject<UserBindInfo>(
                    result,
                    UserBindInfo::class.java
                )
                n?.invoke(userInfoDto)
                return
            }
        }

        ComponentManager.getInstance().getAccountService()
            .requestUserInfo(object : UserInfoListener {
                override fun onSuccess(response: UserBindInfo?) {
                    if (response == null) {
                        return
                    }
                    // The write request holds two entries: one fixed key/value pair, and the
                    // response under a second key. The response is serialized with fastjson and
                    // then reparsed into an org.json JSONObject, so it nests as an object rather
                    // than as a quoted string.
                    val updateRequest = JSONObject()
                    updateRequest.put(
                        StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ), StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    )
                    updateRequest.put(
                        StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ), JSONObject(JSON.toJSONString(response))
                    )
                    JsonCacheHelper.putCachedValue(updateRequest)
                    // The callback runs only after the cache write, so a later loadUserInfo(true)
                    // can already read this result.
                    n?.invoke(response)
                }

                override fun onError(errorMessage: String?) {
                    // An error yields null, and the cache keeps whatever it held before.
                    n?.invoke(null)
                }
            }, checkCache)
    }

    /**
     * 重新登录
     */
    fun refreshUserInfo(callback: ((UserBindInfo?) -> Unit)?) {
        // Without permission from AppHelper.isOverlayAllowed, the login is never started; only a
        // toast is shown.
        if (!AppHelper.isOverlayAllowed(AppHelper.getApplication())) {
            ToastUtil.show(
                AppHelper.getApplication(),
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            return
        }
        ComponentManager.getInstance().getAccountService()
            .login(AppHelper.getApplication(), object : AuthListener {
                override fun onSuccess(data: AccountSession?) {
                    if (data == null) {
                        ToastUtil.show(
                            AppHelper.getApplication(),
                            StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            )
                        )
                        return
                    }
                    ComponentManager.getInstance()
                        .getAccountService().bindSession(data, {
                            // checkCache is false here, so the info comes from the service for the
                            // newly bound session and then replaces the cached copy, instead of an
                            // older cached user being returned.
                            loadUserInfo(
                                false,
                                callback
                            )
                        }, {
                            ToastUtil.show(
                                AppHelper.getApplication(),
                                StringDecryptor.decrypt(
                                    byteArrayOf(),
                                    byteArrayOf()
                                )
                            )
                            callback?.invoke(null)
                        })
                }

                // Both cancel and error end the flow with a toast and a null result, with no bind
                // attempted.
                override fun onCancel() {
                    ToastUtil.show(
                        AppHelper.getApplication(),
                        StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    )
                    callback?.invoke(null)
                }

                override fun onError(errorMessage: String?) {
                    ToastUtil.show(
                        AppHelper.getApplication(),
                        StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    )
                    callback?.invoke(null)
                }
            })
    }
}
