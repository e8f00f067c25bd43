/*
 * Builds the JSON parameter set sent with requests. It holds device, build, app-version, channel,
 * network, screen and identifier values, plus a timestamp and an MD5 signature over the product
 * id, an optional device identifier and that timestamp. buildParams makes a fresh object on each
 * call, unless setUseLegacyParams(true) sends it to buildCachedParams. That method fills one
 * shared static object once, refreshes only its identifier, screen, timestamp and signature
 * entries, and returns a copy. The other helpers choose a host or mode string (HostConfig in debug
 * builds, AppConstants otherwise) and join it with uid, code, a 0/1 debug flag and the current
 * time into key strings, or wrap a payload under two integer flags.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.syh.bean.MdidInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceParamsBuilder {

    /**
     * Encoded device id that buildCachedParams computes once and then reuses; clearCachedOaid sets
     * it to "", so the next call with oaid true encodes it again.
     */
    private static String cachedOaid;
    private static StringBuilder pendingBuffer;
    /**
     * Shared object created lazily by buildCachedParams and changed only inside that synchronized
     * method, so the class lock guards it.
     */
    private static JSONObject cachedParams;
    /**
     * Read on every buildParams call; true sends the call to the cached builder instead of
     * building a fresh object.
     */
    private static boolean useLegacyParams = false;


    /**
     * Static synchronized, so concurrent callers take turns on the one shared cachedParams. The
     * channel and oaid flags decide whether the raw and encoded device ids are added; the result
     * is a detached copy.
     */
    public static synchronized JSONObject buildCachedParams(Context context, boolean channel, boolean oaid) {
        long start = SystemClock.elapsedRealtime();
        if (context != null) {
            try {
                // These base entries are written only on the first call with a non-null context.
                // Values such as network type or channel stay as they were at that moment for the
                // life of the process.
                if (cachedParams == null) {
                    cachedParams = new JSONObject();
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), getChannelCode());
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), Build.MODEL);
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), AppUtils2.getVersionName(context, context.getPackageName()));
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), AppUtils2.getVersionCode(context, context.getPackageName()));
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), ChannelHelper.getChannel(context));
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), Build.VERSION.SDK_INT);
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), Build.VERSION.RELEASE);
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), -1);
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), -1);
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), -1);
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), -1);
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}));
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), AppConstants.productId);
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), DeviceInfoHelper.getBuildInfo());
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), DeviceInfoHelper.getRomInfo());
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), DeviceInfo.getNetworkType(context));
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), Build.MANUFACTURER);
                }
                // Removed before the conditional put, so a raw id from an earlier call with
                // channel and oaid true does not survive a later call where either flag is false.
                cachedParams.remove(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
                if (channel && oaid) {
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), resolveDeviceIdentifier(context));
                }
                // Cleared for the same reason: with oaid false, no encoded id from an earlier call
                // stays in the cached object.
                cachedParams.remove(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
                if (oaid) {
                    String deviceId = resolveDeviceIdentifier(context);
                    // Encoding runs only while cachedOaid is empty and a device id exists. When
                    // the gating flag is off, resolveDeviceIdentifier returns "" and cachedOaid is
                    // left as it was.
                    if (TextUtils.isEmpty(cachedOaid) && !TextUtils.isEmpty(deviceId)) {
                        cachedOaid = ComponentManager.Companion.getInstance().getOaidProvider().encodeDeviceId(deviceId);
                    }
                    // If this put throws, the raw device id is stored under the same key instead.
                    // With Android's org.json, putting a null cachedOaid removes the key rather
                    // than throwing.
                    try {
                        cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}), cachedOaid);
                    } catch (Exception oe) {
                        cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}), deviceId);
                    }
                }
                // Set only while the stored value is empty, so once the UdId provider returns a
                // non-empty value, later calls keep it and don't ask again.
                if (TextUtils.isEmpty(cachedParams.optString(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), ""))) {
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{}),
                            ComponentManager.Companion.getInstance().getUdIdProvider().getUdId());
                }
                // Same fill-once rule for the vendor id: it is only looked up while the entry is
                // still empty or missing.
                if (TextUtils.isEmpty(cachedParams.optString(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), ""))) {
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{}),
                            getVendorId());
                }
                // Remove-then-put refreshes the Android id on every call instead of keeping the
                // value from the first build.
                cachedParams.remove(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
                cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}),
                        DeviceInfo.getAndroidId(context));
                // The SIM operator is refreshed the same way on each call.
                cachedParams.remove(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
                cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}),
                        DeviceInfo.getSimOperator2(context));
                // Each entry is added only when its MdidInfo field is non-null. Nothing removes
                // them first, so a value stored earlier stays when a later call finds the field
                // null.
                MdidInfoBean mi = ComponentManager.Companion.getInstance().getOaidProvider().getMdidInfo();
                if (mi != null) {
                    if (mi.getOaid() != null) {
                        cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}), getOaidValue(context));
                    }
                    if (mi.getCdid() != null) {
                        cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}), mi.getCdid());
                    }
                }
                // Screen info is read again on each call through the application's Resources, so
                // it follows any change there.
                cachedParams.remove(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
                cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}),
                        ScreenInfoHelper.getInstance().getScreenInfo(AppHelper.getApplication().getResources()));
                // One timestamp goes both into the entry and into the signed string below, so the
                // two always match.
                long timestamp = System.currentTimeMillis();
                cachedParams.remove(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
                cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), timestamp);
                // Signature over the product id, the optional device id and the timestamp
                StringBuilder signBuilder = new StringBuilder(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}) + AppConstants.productId + StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
                // The device id is resolved again here rather than read from the cache, so the
                // signature uses the current value. With oaid false, the id is left out of the
                // string entirely.
                if (oaid) {
                    String currentDeviceId = resolveDeviceIdentifier(context);
                    signBuilder.append(currentDeviceId);
                }
                signBuilder.append(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{})).append(timestamp).append(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
                String in = signBuilder.toString();
                // Lower-cased so the signature entry is always lowercase hex, whatever case
                // Hashes.md5Hex returns.
                String md5 = Hashes.md5Hex(in).toLowerCase();
                cachedParams.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), md5);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        long end = SystemClock.elapsedRealtime();
        JSONObject copy;
        try {
            // Round-tripping through toString gives callers an independent object, so their edits
            // never reach the shared cache.
            copy = new JSONObject(cachedParams.toString());
        } catch (JSONException e) {
            // Only when the copy can't be parsed does the caller get the shared object itself.
            return cachedParams;
        }
        StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String ml = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        long time = end - start;
        String print0 = ml + time;
        return copy;
    }

    /**
     * True when the current mode string (debug custom host or default host) equals one fixed
     * decrypted constant. isTypeOneB and isTypeOneC do the same check against their own constants.
     */
    public static boolean isTypeOneA() {
        return getSuffixOrDefault(DebugConfig.isDebug()).equals(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        ));
    }

    /**
     * Puts the payload in a new ParamObject under a third key, next to two ints: the first is
     * always 0, the second is 0 in debug and 1 otherwise. If any put throws, the unwrapped
     * original comes back.
     */
    public static ParamObject appendFlagsTo(ParamObject jsonObject1, boolean debug) {
        ParamObject jsonObject = new ParamObject();
        try {
            jsonObject.putInt(StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            ), 0);

            jsonObject.putInt(StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            ), debug ? 0 : 1);

            jsonObject.putObject(StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            ), jsonObject1);
        } catch (Exception e) {
            e.printStackTrace();
            return jsonObject1;
        }
        return jsonObject;
    }

    /**
     * Same comparison as isTypeOneA, against a different decrypted constant.
     */
    public static boolean isTypeOneB() {
        return getSuffixOrDefault(DebugConfig.isDebug()).equals(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        ));
    }

    /**
     * Joins, in this order, salt, uid, decrypted separators, code, the debug flag (0 debug, 1
     * release), a literal "0" and the current millis. For example, code 3 with debug true gives
     * salt+uid, separators, "3", "0", "0", then the time. Because the time is included, two calls
     * a millisecond apart give different strings.
     */
    public static String composeKeyString(int code, String uid, String salt, boolean debug) {
        return salt + uid
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + code
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + (debug ? 0 : 1)
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + "0"
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + System.currentTimeMillis();
    }

    /**
     * Same comparison as the other isTypeOne checks, against a third constant.
     */
    public static boolean isTypeOneC() {
        return getSuffixOrDefault(DebugConfig.isDebug()).equals(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        ));
    }

    /**
     * Uses the gateway host from resolveSuffix as the salt, unlike composeKeyWithMode, which uses
     * getSuffixOrDefault.
     */
    public static String composeKeyWithPrefix(int code, String uid, boolean debug) {
        String mt = resolveSuffix(debug);
        return composeKeyString(code, uid, mt, debug);
    }

    /**
     * The debug argument reaches buildParams as its oaid flag, so debug true adds the encoded id
     * and puts the device id into the signature. Channel is always false, so the raw id entry is
     * never added here.
     */
    public static JSONObject wrapParamsJson(Context context, boolean debug) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            ), buildParams(context, false, debug));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Same as buildParams(context, false, true): the encoded id and signature device id are
     * included, the raw channel id is not.
     */
    public static JSONObject buildDefaultParams(Context context) {
        return buildParamsWithFlag(context, false);
    }

    /**
     * In debug, the custom host is used unless it equals one decrypted constant, in which case a
     * second constant replaces it. An empty result falls back to AppConstants.defaultHost, which
     * release builds always return.
     */
    public static String getAppIdOrDefault(boolean debug) {
        if (debug) {
            String mid = HostConfig.getInstance().getCustomHost();
            if (StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            ).equals(mid)) {
                mid = StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                );
            }
            if (!mid.isEmpty()) {
                return mid;
            }
        }
        return AppConstants.defaultHost;
    }

    /**
     * Takes effect from the next buildParams call. It doesn't clear anything cachedParams already
     * holds.
     */
    public static void setUseLegacyParams(boolean value) {
        useLegacyParams = value;
    }


    /**
     * Adds a separator and the current millis only when the marker is missing, so calling it twice
     * adds only one timestamp. Null comes back unchanged.
     */
    public static String appendTimestampIfMissing(String original) {
        if (original != null && !original.contains(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}))) {
            return original + StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            ) + System.currentTimeMillis();
        }
        return original;
    }

    /**
     * Uses the debug-aware mode string as the leading part of composeSignedString.
     */
    public static String buildSignedKey(String salt, String uid, boolean debug) {
        String mt = getSuffixOrDefault(debug);
        return composeSignedString(mt, salt, uid, debug);
    }

    /**
     * The order here is at, uid, salt, while composeKeyString puts salt first. There is no code
     * field; only the debug flag, a literal "0" and the current millis follow.
     */
    public static String composeSignedString(String at, String salt, String uid, boolean debug) {
        return at + uid + salt
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + (debug ? 0 : 1)
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + "0"
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + System.currentTimeMillis();
    }

    /**
     * Returns "" whenever the AppSettings flag is off. With it on, a debug build first tries a
     * value from MediaPropertyStore, and an empty or missing value falls back to DeviceInfoHelper.
     */
    public static String resolveDeviceIdentifier(Context context) {
        String result = "";
        if (AppSettings.getInstance().isFlagEnabledDefaultFalse()) {
            if (DebugConfig.isDebug()) {
                String v = MediaPropertyStore.getInstance().getValue(StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                ), null);
                if (!TextUtils.isEmpty(v)) {
                    result = v;
                }
            }
            if (TextUtils.isEmpty(result)) {
                result = DeviceInfoHelper.getDeviceId(context);
            }
        }
        return result;
    }

    /**
     * Prepends the same mode string that getSuffixOrDefault picks, for example the custom host in
     * a debug build that has one set.
     */
    public static String prefixWithMode(String value, boolean debug) {
        return getSuffixOrDefault(debug) + value;
    }

    /**
     * In debug, the custom host is tested against three decrypted substrings in order, and the
     * first match picks its own constant. An empty host or no match gives defaultGatewayHost,
     * which release builds always return.
     */
    public static String resolveSuffix(boolean debug) {
        if (debug) {
            String value = HostConfig.getInstance().getCustomHost();
            if (value.isEmpty()) {
                return AppConstants.defaultGatewayHost;
            }
            if (value.contains(StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            ))) {
                return StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                );
            }
            if (value.contains(StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            ))) {
                return StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                );
            }
            if (value.contains(StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            ))) {
                return StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                );
            }
        }
        return AppConstants.defaultGatewayHost;
    }

    /**
     * Builds a new object on every call and shares no state, so it needs no lock. Unlike the
     * cached path, the UdId and vendor id are fetched every time.
     */
    public static JSONObject buildParams(Context context, boolean channel, boolean oaid) {
        if (useLegacyParams) {
            return buildCachedParams(context, channel, oaid);
        }

        long start = SystemClock.elapsedRealtime();
        JSONObject params = new JSONObject();
        if (context != null) {
            try {
                params.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), getChannelCode());
                // The raw device id is included only when both flags are set.
                if (channel && oaid) {
                    params.put(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), resolveDeviceIdentifier(context));
                }
                // The encoded id is added whenever oaid is true. If the encoder throws, the raw id
                // goes under the same key. resolveDeviceIdentifier may run up to three times per
                // call.
                if (oaid) {
                    try {
                        params.put(StringDecryptor.decrypt(new byte[]{},
                                        new byte[]{}),
                                ComponentManager.Companion.getInstance().getOaidProvider()
                                        .encodeDeviceId(resolveDeviceIdentifier(context)));
                    } catch (Exception e234) {
                        params.put(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}), resolveDeviceIdentifier(context));
                    }
                }
                params.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), Build.MODEL);
                params.put(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}),
                        AppUtils2.getVersionName(context, context.getPackageName()));
                params.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}),
                        AppUtils2.getVersionCode(context, context.getPackageName()));
                params.put(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}),
                        ChannelHelper.getChannel(context));
                // Always written here, with no check for an existing value, since the object is
                // new.
                params.put(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}),
                        ComponentManager.Companion.getInstance().getUdIdProvider().getUdId());
                params.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), Build.VERSION.SDK_INT);
                params.put(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}),
                        Build.VERSION.RELEASE);
                params.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), -1);
                params.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), -1);
                params.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), -1);
                params.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), -1);
                params.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
                params.put(
                        StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}), AppConstants.productId);
                params.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), DeviceInfoHelper.getBuildInfo());
                params.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), DeviceInfoHelper.getRomInfo());
                params.put(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}),
                        DeviceInfo.getNetworkType(context));
                // The vendor id is fetched and written on every call, while the cached path does
                // so only when the entry is empty.
                params.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), getVendorId());
                params.put(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}),
                        DeviceInfo.getAndroidId(context));
                params.put(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}), Build.MANUFACTURER);
                params.put(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}),
                        DeviceInfo.getSimOperator2(context));
                // These entries appear only when the MdidInfo fields are non-null.
                MdidInfoBean mi = ComponentManager.Companion.getInstance().getOaidProvider().getMdidInfo();
                if (mi != null) {
                    if (mi.getOaid() != null) {
                        params.put(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}), getOaidValue(context));
                    }
                    if (mi.getCdid() != null) {
                        params.put(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}), mi.getCdid());
                    }
                }
                params.put(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}),
                        ScreenInfoHelper.getInstance().getScreenInfo(AppHelper.getApplication().getResources()));
                // The same value is used in the entry and in the signed string.
                long timestamp = System.currentTimeMillis();
                params.put(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}),
                        timestamp);
                // Signature over the product id, the optional device id and the timestamp
                StringBuilder signBuilder = new StringBuilder();
                // The signed string starts with a decrypted prefix and then the product id.
                signBuilder.append(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
                signBuilder.append(AppConstants.productId);
                signBuilder.append(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
                if (oaid) {
                    signBuilder.append(resolveDeviceIdentifier(context));
                }
                // After the timestamp, two decrypted pieces are appended, where buildCachedParams
                // appends one. The two builders therefore sign different strings for the same
                // inputs.
                signBuilder.append(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}))
                        .append(timestamp)
                        .append(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}))
                        .append(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}));
                String in = signBuilder.toString();
                // Lower-cased the same way as the cached path.
                String md5 = Hashes.md5Hex(in).toLowerCase();
                params.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), md5);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String ml = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        long time = SystemClock.elapsedRealtime() - start;
        String print0 = ml + time;
        return params;
    }


    /**
     * In debug, returns a non-empty custom host as-is, or else a decrypted constant. Release
     * builds return AppConstants.defaultHost. getAppIdOrDefault differs: it can swap one host
     * value and falls back to the default host.
     */
    public static String getSuffixOrDefault(boolean debug) {
        if (debug) {
            String mt = HostConfig.getInstance().getCustomHost();
            if (!mt.isEmpty()) {
                return mt;
            }
            return StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            );
        }
        return AppConstants.defaultHost;
    }

    /**
     * Passes the result of getSuffixOrDefault as the salt to composeKeyString.
     */
    public static String composeKeyWithMode(int code, String uid, boolean debug) {
        String mt = getSuffixOrDefault(debug);
        return composeKeyString(code, uid, mt, debug);
    }

    /**
     * The debug argument becomes buildParams' channel flag, and oaid is always true, so debug true
     * also adds the raw device id.
     */
    public static JSONObject buildParamsWithFlag(Context context, boolean debug) {
        return buildParams(context, debug, true);
    }

    /**
     * Release builds always use the fixed AppConstants code. Debug builds read the parsed setting
     * from AppSettings instead.
     */
    public static int getChannelCode() {
        if (!DebugConfig.isDebug()) {
            return AppConstants.defaultChannelCode;
        }
        return AppSettings.getInstance().getParsedIntSetting();
    }


    /**
     * The JSONObject form of appendFlagsTo: 0, then the debug flag (0 debug, 1 release), then the
     * payload, or the original payload if a put throws.
     */
    public static JSONObject wrapJsonObject(JSONObject jsonObject1, boolean debug) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            ), 0);

            jsonObject.put(StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            ), debug ? 0 : 1);

            jsonObject.put(StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            ), jsonObject1);
        } catch (Exception e) {
            e.printStackTrace();
            return jsonObject1;
        }
        return jsonObject;
    }

    /**
     * Same as buildParams(context, false, true) wrapped under wrapParamsJson's single key.
     */
    public static JSONObject buildWrappedParams(Context context) {
        return wrapParamsJson(context, true);
    }

    /**
     * Calls the UdId provider directly each time; nothing is cached here.
     */
    public static String getVendorId() {
        return ComponentManager.Companion.getInstance().getUdIdProvider().getVendorId();
    }

    /**
     * Returns "" when the AppSettings flag is off. In a debug build, a MediaPropertyStore value
     * takes priority over the MdidInfo oaid. The builders here call it only after seeing a
     * non-null MdidInfo oaid.
     */
    public static String getOaidValue(Context context) {
        String value = "";
        if (AppSettings.getInstance().isFlagEnabledDefaultFalse()) {
            if (DebugConfig.isDebug()) {
                String debugOaid = MediaPropertyStore.getInstance().getValue(StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                ), null);
                if (!TextUtils.isEmpty(debugOaid)) {
                    value = debugOaid;
                }
            }
            if (TextUtils.isEmpty(value)) {
                value = ComponentManager.Companion.getInstance().getOaidProvider().getMdidInfo().getOaid();
            }
        }
        return value;
    }


    /**
     * Resets to "" rather than null, which still counts as empty for the encode-once check in
     * buildCachedParams.
     */
    public static void clearCachedOaid() {
        cachedOaid = "";
    }

    /**
     * The debug argument is ignored; the same decrypted constant is always returned.
     */
    public static String getEmptyToken(boolean debug) {
        return StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        );
    }

    /**
     * Takes debug mode from DebugConfig rather than a parameter. Unlike composeKeyString, it adds
     * no 0/1 flag and no "0", just two separators between code and the current millis.
     */
    public static String composeTokenWithMode(int code, String uid) {
        String mt = getSuffixOrDefault(DebugConfig.isDebug());
        return mt + uid
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + code
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + System.currentTimeMillis();
    }

    /**
     * Like composeKeyWithMode, but the salt is the fixed token from getEmptyToken.
     */
    public static String composeKeyWithEmptyMode(int code, String uid, boolean debug) {
        String mt = getEmptyToken(debug);
        return composeKeyString(code, uid, mt, debug);
    }

    /**
     * Delegates directly, so it follows the same gating and debug override.
     */
    public static String getDeviceParam(Context context) {
        return resolveDeviceIdentifier(context);
    }

    /**
     * Another direct alias of resolveDeviceIdentifier with identical behaviour.
     */
    public static String getDeviceIdentifier(Context context) {
        return resolveDeviceIdentifier(context);
    }

    /** The app's signing certificate (first signer), "" when it can't be read. */
    public static String getSignature(Context context) {
        try {
            android.content.pm.Signature[] signs = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), android.content.pm.PackageManager.GET_SIGNATURES).signatures;
            // toCharsString renders the signature bytes as a hex string.
            return signs != null && signs.length > 0 ? signs[0].toCharsString() : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** The app-id segment of a request path: the app's id from its config. */
    public static String buildAppIdPart(Context context) {
        // The context argument is not read; the id comes from AppContextProvider's static
        // accessor.
        return AppContextProvider.getAppId();
    }
}
