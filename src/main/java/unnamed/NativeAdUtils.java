/*
 * Formats values for native ad display: an elapsed-time label from a publication date string, a
 * count shortened into units of ten thousand, and a check on a native ad response. The three
 * static methods are independent and share only the time-unit constants.
 */
package unnamed;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NativeResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NativeAdUtils {
    // 每1分钟的【秒数】
    private static final long SECONDS_PER_MINUTE = 60L;
    // 每1小时的【秒数】
    private static final long SECONDS_PER_HOUR = 3600L;
    // 每1天的【秒数】
    private static final long SECONDS_PER_DAY = 24L * 60L * 60L;
    // 每1月的【秒数】
    private static final long SECONDS_PER_MONTH = 30L * 24L * 60L * 60L;
    // 每1年的【秒数】
    private static final long SECONDS_PER_YEAR = 365L * 24L * 60L * 60L;


    /**
     * Returns the input unchanged when parsing throws, yields null, or the date lies in the
     * future; otherwise picks the largest unit the elapsed seconds reach, with months as 30 days
     * and years as 365 days.
     */
    public static String toRelativeTime(String pubDate) {
        String relativeTime = pubDate;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decrypt(new byte[]{}, new byte[]{}), Locale.US);
            Date date = dateFormat.parse(pubDate);
            if (date == null) return pubDate;
            long postTimestamp = date.getTime();
            long currentTimestamp = System.currentTimeMillis();
            if (currentTimestamp < postTimestamp) return pubDate;

            // Milliseconds become whole seconds, dropping the fraction; for example 7,500 seconds
            // is under a day, so the hour branch gives 7500 / 3600 = 2.
            long difference = (currentTimestamp - postTimestamp) / 1000L;
            if (difference < SECONDS_PER_MINUTE) {
                relativeTime = StringDecoder.decrypt(new byte[]{}, new byte[]{});
            } else if (difference < SECONDS_PER_HOUR) {
                relativeTime = (int) (difference / SECONDS_PER_MINUTE) + StringDecoder.decrypt(new byte[]{}, new byte[]{});
            } else if (difference < SECONDS_PER_DAY) {
                relativeTime = (int) (difference / SECONDS_PER_HOUR) + StringDecoder.decrypt(new byte[]{}, new byte[]{});
            } else if (difference < SECONDS_PER_MONTH) {
                relativeTime = (int) (difference / SECONDS_PER_DAY) + StringDecoder.decrypt(new byte[]{}, new byte[]{});
            } else if (difference < SECONDS_PER_YEAR) {
                relativeTime = (int) (difference / SECONDS_PER_MONTH) + StringDecoder.decrypt(new byte[]{}, new byte[]{});
            } else {
                relativeTime = (int) (difference / SECONDS_PER_YEAR) + StringDecoder.decrypt(new byte[]{}, new byte[]{});
            }
        } catch (Throwable ignored) {
        }
        return relativeTime;
    }

    /**
     * Negative counts print 0, and counts under 10,000 print as they are.
     */
    public static String formatCount(int count) {
        StringBuilder countBuilder = new StringBuilder(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        if (count < 0) {
            countBuilder.append(0);
        } else if (count < 10000) {
            countBuilder.append(count);
        } else {
            // Whole ten-thousands come first; for example 123,456 gives 12.
            countBuilder.append(count / 10000);
            // Only a non-zero remainder adds the thousands digit, so 123,456 appends 3456 / 1000 =
            // 3, while 10,500 still appends 0 and 20,000 appends nothing here.
            if (count % 10000 > 0) {
                countBuilder.append(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                countBuilder.append((count % 10000) / 1000);
            }
            countBuilder.append(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }

        return countBuilder.toString();
    }

    /**
     * 检测是否是应用下载广告
     */
    public static boolean isAppDownloadAd(NativeResponse nativeResponse) {
        // Action type 2 alone is not enough: an empty version, publisher, permission link or
        // privacy link makes the result false.
        return nativeResponse.getAdActionType() == 2 &&
                !TextUtils.isEmpty(nativeResponse.getAppVersion()) &&
                !TextUtils.isEmpty(nativeResponse.getPublisher()) &&
                !TextUtils.isEmpty(nativeResponse.getAppPermissionLink()) &&
                !TextUtils.isEmpty(nativeResponse.getAppPrivacyLink());
    }
}
