/*
 * Holds fixed build settings: a debug flag set to false, a numeric version code, and three URL
 * strings produced by StringDecoder.decrypt when the class loads.
 */
package unnamed;

public final class AppConstants2
{
    public static final boolean debugEnabled = false;
    public static final int versionCode = 5010100;
    public static final String appUrl = StringDecoder.decrypt(new byte[]{}, new byte[]{});
    public static final String apiUrl = StringDecoder.decrypt(new byte[]{}, new byte[]{});
    public static final String cdnUrl = StringDecoder.decrypt(new byte[]{}, new byte[]{});
}
