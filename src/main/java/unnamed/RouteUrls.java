/*
 * Turns page paths into navigable addresses for the app. Most methods start from
 * DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()), which is read fresh on
 * every call so an environment change takes effect at once. They append a segment constant or an
 * inline decoded string plus any caller values, URL-encode that inner path and prepend a decoded
 * prefix. A few methods pass the unencoded path to RouterUtil.navigateToPage, or build ARouter
 * navigations with fixed extras, instead of returning a string. The class has no mutable state;
 * the only shared data are static final strings decoded during class initialization.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds in-app page addresses and router navigations from the configured base URL
 * and the encrypted path segments below.
 */
public class RouteUrls {

    /**
     * Each constant below is produced by StringDecryptor.decrypt once, when the class initializes,
     * and is reused by every call. Public ones can also be read from other classes. Several are
     * shared between methods, so changing one changes every address built from it.
     */
    public static final String tokenParam = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String prefixSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String noticeSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String helpSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Used by both buildVersionUrl and buildStatusUrl, each behind its own decoded prefix.
     */
    private static final String versionSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String accountSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String rewardSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String filterSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String statusSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Followed by an inline separator and a post id in both buildIndexedUrl and
     * buildSignedIndexedUrl.
     */
    private static final String loginSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String idSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String taggedSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String historySegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String tokenSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Shared by buildQueryStringA and buildQueryStringB, which lay out their parameters after it
     * in the same order.
     */
    private static final String queryPathSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String trackSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String priceSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String cartSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String vipSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String rankSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String titleSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Used alone in buildDeviceUrl, and with a separator and a caller value in buildItemUrl.
     */
    public static final String formSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String encodedFormSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String pairSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String signedSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String formatSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Appended alone in buildRankUrl, and before an inline separator and a user id in
     * buildRedirectUrl.
     */
    public static final String pathSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String toggleSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String environmentSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String profileSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String countSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String queryKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String indexSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String callbackSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String couponSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Serves both as the substring hasMarker looks for and as the path tail in buildSearchUrl.
     */
    public static final String containsMarker = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String sessionSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String referralSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String indexedSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String paymentSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String orderSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Read only by joinBasePath, where it sits between the environment base and the caller's path.
     */
    private static final String joinSeparator = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String bannerSegment = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * The inner path is the environment base plus an inline decoded tail. Single-argument
     * URLEncoder.encode uses the platform default charset and turns spaces into plus signs, so the
     * whole inner address travels as one value after the decoded prefix. Most build methods below
     * follow this prefix-plus-encoded-path shape.
     */
    public static String buildTokenUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Unlike the build methods, hands the unencoded base-plus-tail path straight to
     * RouterUtil.navigateToPage and returns nothing.
     */
    public static void openTokenPage() {
        RouterUtil.navigateToPage(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null);
    }

    /**
     * Uses the two-argument encoder with a decoded charset name. If that name is unsupported, the
     * exception is only printed, encode stays null, and concatenation appends the text null after
     * the prefix.
     */
    public static String buildShareUrl() {
        String encode = null;
        try {
            encode = URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + historySegment, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + encode;
    }

    public static String buildLoginUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + rewardSegment);
    }

    /**
     * Returns a plain path with no prefix and no encoding; the caller's path is taken as given,
     * and a null path becomes the text null through concatenation.
     */
    public static String joinBasePath(String path) {
        return DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + joinSeparator + path;
    }

    /**
     * Builds an ARouter navigation to a decoded route and starts it immediately, with mid stored
     * under the first decoded key and fid under the second, both as int extras.
     */
    public static void navigateWithIntArgs(int mid, int fid) {
        ARouter.getInstance().build(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).withInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), mid).withInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), fid).navigation();
    }

    public static String buildCallbackUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + sessionSegment);
    }

    /**
     * Sets three boolean extras with the fixed values true, false and true under separate decoded
     * keys, then adds domain as a string extra exactly as passed.
     */
    public static void navigateWithBooleanAndString(String domain) {
        ARouter.getInstance().build(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true).withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false).withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true).withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), domain).navigation();
    }

    /**
     * userId is appended before encoding. Characters in it such as & or = are therefore
     * percent-encoded along with the rest of the inner address, instead of splitting the outer
     * query.
     */
    public static String buildRedirectUrl(String userId) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + pathSuffix + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + userId);
    }

    /**
     * Compares the current environment base with one decoded value and returns one of two decoded
     * strings; the choice is remade on each call.
     */
    public static String pickBaseUrl() {
        return DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()).equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * schemes is joined after queryKey and encoded together with the base, so its separators
     * cannot break out of the inner value.
     */
    public static String buildSchemeUrl(String schemes) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + queryKey + schemes);
    }

    /**
     * Produces prefix + encode(path) + tail + encode(prefix + path). With prefix P, path Q and
     * tail T, the result reads P, then Q encoded, then T, then P and Q encoded together. The
     * address thus appears twice: once after P, and once with P itself inside the encoding.
     */
    public static String buildSignedUrl() {
        String encodedHost = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String path = DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + referralSegment;
        String encoded = URLEncoder.encode(encodedHost + path);
        String encodedPath = URLEncoder.encode(path);
        String replace = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + encoded;
        return encodedHost + encodedPath + replace;
    }

    /**
     * Logs the final address at error level under a decoded tag with a decoded label in front,
     * then returns scheme plus the encoded path. The log line and the return value carry the same
     * encoded string.
     */
    public static String logAndBuildUrl() {
        String scheme = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String host = DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + noticeSegment;
        String encoded = URLEncoder.encode(host);
        Log.e(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + scheme + encoded);
        return scheme + encoded;
    }

    /**
     * Plain substring test against containsMarker; a null url throws NullPointerException.
     */
    public static boolean hasMarker(String url) {
        return url.contains(containsMarker);
    }

    /**
     * Same double-embedding shape as buildSignedUrl, with the path ending in an inline separator
     * and postId. The int is written in decimal, so -1 yields a trailing -1, and URLEncoder leaves
     * the minus sign unchanged.
     */
    public static String buildIndexedUrl(int postId) {
        String admin = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String path = DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + loginSegment + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + postId;
        String encoded = URLEncoder.encode(admin + path);
        String encodedAdmin = URLEncoder.encode(path);
        String replace = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + encoded;
        return admin + encodedAdmin + replace;
    }

    public static String buildReferralUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + encodedFormSegment);
    }

    public static String buildSessionUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + statusSegment);
    }

    public static String buildAccountUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + accountSegment);
    }

    /**
     * userId follows indexSegment directly; a null id becomes the text null, which is then encoded
     * like any other characters.
     */
    public static String buildUserUrl(String userId) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + indexSegment + userId);
    }

    /**
     * Unlike most builders, ignores the environment base. The encoded part is one of two decoded
     * strings, chosen by DeviceParamsBuilder.isTypeOneC, behind a shared decoded prefix.
     */
    public static String buildAppUrl() {
        String base = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        if (DeviceParamsBuilder.isTypeOneC()) {
            return base + URLEncoder.encode(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return base + URLEncoder.encode(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public static String buildVersionUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + versionSegment);
    }

    /**
     * Same isTypeOneC switch as buildAppUrl, but returns the decoded value directly, with no
     * prefix and no encoding.
     */
    public static String pickScheme() {
        if (DeviceParamsBuilder.isTypeOneC()) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Same path and layout as buildIndexedUrl; only the decoded strings used as prefix and tail
     * differ.
     */
    public static String buildSignedIndexedUrl(int postId) {
        String prefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String path = DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + loginSegment + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + postId;
        String replace = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(prefix + path);
        return prefix + URLEncoder.encode(path) + replace;
    }

    public static String buildDeviceUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + formSegment);
    }

    public static String buildSearchUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + containsMarker);
    }

    public static String buildPaymentUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + cartSegment);
    }

    public static String buildProfileUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + formatSegment);
    }

    /**
     * The decoded format string receives five arguments in order: base, bannerSegment, uid,
     * version and code, with code boxed as a Long. If the format has more specifiers than
     * arguments, String.format throws MissingFormatArgumentException.
     */
    public static String buildFormattedUrl(String uid, String version, long code) {
        String params = String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                , new Object[]{DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()), bannerSegment, uid, version, code});
        // Uri.encode is used here instead of URLEncoder, so a space becomes %20 rather than +, and
        // characters such as / and & are also percent-encoded.
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + Uri.encode(params);
    }

    public static String buildPairUrl(String userId, String timestamp) {
        String tokenUrl = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // The inner path is base, paymentSegment, a separator, timestamp, a second separator and
        // userId, in that order. Both caller values are encoded with the rest.
        String pairPath = DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + paymentSegment + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + timestamp + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + userId;
        String encodedPairPath = URLEncoder.encode(pairPath);
        return tokenUrl + encodedPairPath;
    }

    public static String buildEncodedFormUrl(String params) {
        String encodedInner;
        // TextUtils.isEmpty treats null and the empty string alike. Either one drops both the
        // separator and params, which is how buildDefaultFormUrl gets the bare couponSegment path.
        if (TextUtils.isEmpty(params)) {
            encodedInner = URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + couponSegment);
        } else {
            encodedInner = URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + couponSegment + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + params);
        }
        String tokenUrl = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // The encoded inner address is passed as a format argument, not as the format itself, so
        // its percent escapes are not read as specifiers.
        String result = String.format(tokenUrl, encodedInner);
        String tokenPrefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String fullUrl = tokenPrefix + URLEncoder.encode(result);
        // The returned string is the formatted result followed by the decoded prefix and that same
        // result encoded again. With result R and prefix T it reads R + T + encode(R), so an
        // escape such as %2F in R appears as %252F in the second copy.
        return result + fullUrl;
    }

    public static String buildPriceUrl(double offset) {
        String base = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // offset goes through Double.toString: 5 becomes 5.0, and 12345678.0 becomes 1.2345678E7,
        // which is what the encoded path then carries.
        String fullPath = DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + priceSegment + offset;
        return base + URLEncoder.encode(fullPath);
    }

    public static String buildItemUrl(String value) {
        String base = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // value follows formSegment and an inline separator and is encoded with the rest of the
        // path.
        String path = DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + formSegment + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + value;
        return base + URLEncoder.encode(path);
    }

    public static String buildOrderUrl() {
        // Reuses buildPrefixPath as its inner path, so any change to taggedSegment or to
        // buildPrefixPath also changes this address.
        String splicePath = buildPrefixPath();
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(splicePath);
    }

    public static String buildPairPageUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + pairSegment);
    }

    /**
     * Unencoded environment base plus taggedSegment. buildOrderUrl is the caller here that encodes
     * it.
     */
    public static String buildPrefixPath() {
        return DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + taggedSegment;
    }

    public static String buildCountUrl(int tab) {
        String base = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // tab is appended in decimal right after countSegment; a tab of 3 gives countSegment
        // followed by 3.
        String path = DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + countSegment + tab;
        return base + URLEncoder.encode(path);
    }

    public static String buildSettingsUrl() {
        String base = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return base + URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + orderSegment);
    }

    public static String buildHistoryUrl() {
        String base = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return base + URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + trackSegment);
    }

    /**
     * Raw-path navigation like openTokenPage, with its own decoded tail after the environment
     * base.
     */
    public static void openHomePage() {
        RouterUtil.navigateToPage(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null);
    }

    public static String buildHelpUrl() {
        String base = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // Wraps AppConfigConstants.appConfig44 between two decoded strings and, unlike most
        // builders, leaves out the environment base.
        String path = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + AppConfigConstants.appConfig44 + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return base + URLEncoder.encode(path);
    }

    public static String buildQueryStringA(String param1, int param2, int param3, boolean isFirstGuaranteed) {
        // StringBuffer.append writes the ints in decimal and isFirstGuaranteed as the word true or
        // false. The whole query, param1 included, is encoded as one value after the decoded
        // prefix.
        StringBuffer base = new StringBuffer(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(URLEncoder.encode(new StringBuffer(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment())).append(queryPathSegment).append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(param1).append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(param2).append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(param3).append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(isFirstGuaranteed).toString()));
        return base.toString();
    }

    public static String buildQueryStringB(String param1, double param2, double param3, boolean isFirstGuaranteed) {
        // Same layout as buildQueryStringA, but the doubles go through Double.toString, so 2 is
        // written as 2.0.
        StringBuffer base = new StringBuffer(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(URLEncoder.encode(new StringBuffer(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment())).append(queryPathSegment).append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(param1).append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(param2).append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(param3).append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(isFirstGuaranteed).toString()));
        return base.toString();
    }

    public static String buildDefaultFormUrl() {
        return buildEncodedFormUrl(null);
    }

    public static String buildTaggedUrl(String compId, int id) {
        String base = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // compId is inserted directly after the decoded base without encoding, followed by two
        // decoded strings. Only the path built from filterSegment and id is URL-encoded.
        StringBuffer url = new StringBuffer(base).append(compId)
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String path = DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + filterSegment + id;
        url.append(URLEncoder.encode(path));
        return url.toString();
    }

    public static String buildRankUrl() {
        String base = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return base + URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + pathSuffix);
    }

    public static String buildStatusUrl() {
        String base = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return base + URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + versionSegment);
    }

    public static String buildTrackUrl() {
        String base = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // appConfig44 follows tokenSegment and is encoded together with the base as one inner
        // path.
        String path = DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + tokenSegment + AppConfigConstants.appConfig44;
        return base + URLEncoder.encode(path);
    }

    public static String buildNoticeUrl() {
        String base = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return base + URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + signedSegment);
    }

    public static String buildIdUrl(int id) {
        String base = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // id is written in decimal after idSegment and an inline separator.
        return base + URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + idSegment + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + id);
    }

    public static void openLoginPage() {
        // Raw-path navigation, like openTokenPage, with a different decoded tail.
        RouterUtil.navigateToPage(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null);
    }

    public static String buildFilterUrl() {
        String base = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return base + URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + environmentSegment);
    }

    public static String buildToggleUrl(int isChecked, boolean isTracked) {
        String base = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // isTracked is written as 1 or 0, while isChecked is appended as given. A call with (1,
        // false) therefore ends with the first separator, 1, the second separator and 0; other
        // isChecked values such as 2 pass through unchanged.
        int trackedValue = isTracked ? 1 : 0;
        String fullPath = DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + toggleSegment + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + isChecked + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + trackedValue;
        return base + URLEncoder.encode(fullPath);
    }

    public static String buildBannerUrl() {
        String base = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return base + URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + profileSegment);
    }

    public static String buildCartUrl() {
        String base = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String path = DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + indexedSegment;
        // Same double-embedding as buildSignedUrl: base, then the encoded path, then a decoded
        // tail followed by base and path encoded together.
        String encodedBase = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(base + path);
        String encodedPath = URLEncoder.encode(path);
        return base + encodedPath + encodedBase;
    }

    public static String buildCouponUrl() {
        // Prefix plus encoded base and rankSegment; the local only holds the finished string.
        String base = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + rankSegment);
        return base;
    }

    public static String buildRewardUrl() {
        String base = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // vipSegment follows the environment base, and the pair is encoded as one value after the
        // decoded prefix.
        String path = DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + vipSegment;
        return base + URLEncoder.encode(path);
    }

    public static String buildVipUrl() {
        // Same prefix-plus-encoded-path pattern, with titleSegment as the tail.
        String base = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + titleSegment);
        return base;
    }
}
