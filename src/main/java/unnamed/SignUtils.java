/*
 * Fingerprints the certificate the app was signed with and uses it in two ways. verifySignature
 * compares an encoded SHA256 fingerprint with a string from the caller. checkBlackSign posts the
 * SHA1 fingerprint with the device and product ids to a server and logs whether the signature is
 * blacklisted. Both go through getSignatureDigest, which turns a digest into colon-separated
 * uppercase hex via toHexString, while sign builds a separate MD5 request signature.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.yao.guang.convert.Convert;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签名证书校验工具类
 */
public final class SignUtils {

    public interface DigestAlgorithm {
        String MD5 = "MD5";
        String SHA1 = "SHA1";
        String SHA256 = "SHA256";
    }

    /**
     * 校验数字证书
     *
     * @param context     上下文
     * @param sign        输入的签名
     */
    public static boolean verifySignature(Context context, final String sign) {

        SdkVersionCheck.checkVersion(2);

        boolean isValidity = false;
        // A null or empty sign returns false without reading the certificate.
        if (sign == null || sign.length() == 0) {
            DebugLogger.info(null, "请传入的签名");
        } else {
            // 校验签名的合法性
            try {
                String digest = Convert.encode(getSignatureDigest(context, DigestAlgorithm.SHA256));
                // Compares the encoded digest, not the raw hex, so the caller's string must be in
                // that same encoded form.
                isValidity = TextUtils.equals(digest, sign);
            } catch (Exception e) {
                // 出现签名证书校验异常时，视为签名校验不通过
                DebugLogger.info(null, "签名证书校验异常");
                // Any failure in reading the package, parsing the certificate or hashing counts as
                // a mismatch.
                isValidity = false;
            }
        }
        return isValidity;
    }

    /**
     * 获取签名证书的指纹值
     *
     * @param context 上下文
     * @param type    指纹值的算法类型：MD5、SHA1、SHA256
     * @return 签名证书的指纹值
     */
    private static String getSignatureDigest(Context context, String type) throws Exception {
        String certificate;
        // 在PackageManager中获取签名信息
        PackageInfo packageInfo = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        Signature[] signs = packageInfo.signatures;
        // Only the first signature is used; any further signers are ignored.
        byte[] rawCert = signs[0].toByteArray(); // 证书数据
        InputStream certStream = new ByteArrayInputStream(rawCert);
        CertificateFactory certFactory = CertificateFactory.getInstance("X509");
        X509Certificate x509Cert = (X509Certificate) certFactory.generateCertificate(certStream);
        MessageDigest messageDigest = MessageDigest.getInstance(type);
        // The digest covers the whole DER-encoded certificate, which is the usual certificate
        // fingerprint.
        messageDigest.update(x509Cert.getEncoded());
        certificate = toHexString(messageDigest.digest());

        return certificate;
    }

    // 上报当前签名，查询其是否被拉黑
    public static void checkBlackSign(Context context) {
        // Does nothing unless sign checking is enabled.
        if (!AppContextProvider.isSignCheckEnabled()) {
            return;
        }
        try {
            final String signSHA1 = getSignatureDigest(context, SignUtils.DigestAlgorithm.SHA1);
            JSONObject json = new JSONObject();
            try {
                json.put("deviceId", AppContextProvider.getDeviceId(AppContextProvider.getAppContext()));
                json.put("prdId", AppContextProvider.getProductId());
                json.put("sign", signSHA1);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            // Environment 0 selects the test host, and any other value selects the production
            // host.
            final String url = UrlUtils.buildUrl(InstanceRegistry.getConfig(ServerConfig.class).getEnv() == 0 ? "http://test.api.example/"
                    : "https://api.example/", "commerce_common_service", "/blackSign/checkSign");
            HttpRequest.with(context)
                    .setUrl(url)
                    .setBody(json)
                    .setMethod(1)
                    .setSuccessListener(response -> {
                        // A missing field reads as -1 and is logged as normal, and only 1 means
                        // blacklisted. Either way the result is only logged.
                        int blackSign = response.optInt("blackSign", -1);
                        if (blackSign == 1) {
                            DebugLogger.warn("ygsdk_USER", "黑签名校验成功：签名已被拉黑");
                        } else {
                            DebugLogger.info("ygsdk_USER", "黑签名校验成功：签名状态正常");
                        }
                    })
                    .setErrorListener(error -> DebugLogger.info("ygsdk_USER", "黑签名校验失败"))
                    .build()
                    .execute();
        } catch (Exception e) {
            // 无需处理
        }
    }

    private static String toHexString(byte[] sig) {

        final StringBuilder sb = new StringBuilder(sig.length * 2);
        final String lineSp = ":";
        for (int i = 0; i < sig.length; i++) {
            // Bytes are signed, so a negative byte widens to an int with leading f digits. For
            // example, -1 becomes ffffffff and is cut to its last two digits, ff, while 10 becomes
            // a and is padded to 0a. So the bytes {10, -1} give 0A:FF.
            int code = sig[i];
            String digit = Integer.toHexString(code);
            if (digit.length() == 1) {
                digit = "0" + digit;
            }
            if (digit.length() > 2) {
                digit = digit.substring(digit.length() - 2, digit.length());
            }
            sb.append(digit.toUpperCase());
            if (i < sig.length - 1) {
                sb.append(lineSp);
            }
        }
        return sb.toString();
    }

    /** The signature of a request body for the signed-in user: MD5 over the body, the user's token and the time. */
    public static String sign(String content, String token, String timestamp) {
        // The parts are joined with no separator before hashing; for example, content a, token b
        // and time 1 hash the string ab1.
        return Hashes.md5Hex(content + token + timestamp);
    }
}
