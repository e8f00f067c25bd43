/*
 * Wraps Umeng share SDK calls for WeChat. One method fetches the user's profile, and the other
 * removes the stored authorization. Each call passes an anonymous listener that maps the SDK's
 * callbacks to success, error or cancel on the caller's AuthListener. Neither method returns a
 * value; results come only through those callbacks. When the listener is null, every outcome is
 * dropped.
 */
package unnamed;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WeChatAuthUtils {

    /**
     * 获取用户微信信息
     */
    public static void getWeChatUserInfo(Activity activity, final AuthListener listener) {
        UMShareAPI.get(activity)
                .getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // 开始授权
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i,
                                           Map<String, String> data) {
                        // Builds a new AccountSession from the SDK's result map, one decoded key
                        // per field; a key absent from the map leaves that field null.
                        if (null != listener) {
                            AccountSession info = new AccountSession();
                            info.openId = data.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            info.unionId = data.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            info.nickname = data.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            info.headImgUrl = data.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            info.sex = data.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            info.province = data.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            info.city = data.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            info.country = data.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            info.language = data.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            info.token = data.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            info.expireTime = data.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

                            // Called only after every field has been copied.
                            listener.onSuccess(info);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        if (null != listener) {
                            // Joins decoded text, the SDK's int code, more decoded text and the
                            // throwable's message; a null throwable adds an empty string. For
                            // example, code 2 with message "x" gives the first text, then 2, then
                            // the second text, then "x".
                            listener.onError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) +
                                    i +
                                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}) +
                                    (throwable != null ? throwable.getMessage() : ""));
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        if (null != listener) {
                            // Cancel passes on no platform or code.
                            listener.onCancel();
                        }
                    }
                });
    }

    /**
     * 删除授权信息
     */
    public static void deleteWeChatAuth(Activity activity, final AuthListener listener) {
        UMShareAPI.get(activity)
                .deleteOauth(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i,
                                           Map<String, String> data) {
                        if (null != listener) {
                            // Deletion produces no session, so onSuccess always gets null here,
                            // and listeners must accept that.
                            listener.onSuccess(null);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        if (null != listener) {
                            // Unlike the profile error, this passes only fixed decoded text,
                            // dropping the code and the throwable.
                            listener.onError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        if (null != listener) {
                            listener.onCancel();
                        }
                    }
                });
    }
}
