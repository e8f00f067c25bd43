/*
 * Finds the device's current IPv4 address as a string from the active network. getCurrentIpAddress
 * chooses by network type. On mobile data it scans network interfaces through getLocalIpv4Address,
 * and on Wi-Fi it formats WifiInfo's integer address with formatIpv4. In every other case,
 * including no active or connected network, it returns null. The service names passed to
 * getSystemService come from StringDecryptor.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 获取 IPv4 格式的本机地址
 */
public class IpAddressUtils {

    /**
     * 移动网络下获取本机地址
     *
     * @return  IPv4 格式地址
     */
    public static String getLocalIpv4Address() {
        final ConnectivityManager manager =
                (ConnectivityManager) AppHelper.getApplication().getSystemService(StringDecryptor.decrypt(new byte[] {},new byte[] {}));
        final NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // Only a connected mobile network is scanned and any other state returns null. When called
        // from getCurrentIpAddress, this repeats the check already made there.
        if (networkInfo != null
                && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            try {
                Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                while (en.hasMoreElements()) {
                    NetworkInterface intf = en.nextElement();
                    Enumeration<InetAddress> enumIpAddress = intf.getInetAddresses();
                    while (enumIpAddress.hasMoreElements()) {
                        InetAddress address = enumIpAddress.nextElement();
                        // Returns the first non-loopback IPv4 address in enumeration order, so
                        // with several such interfaces the result depends on that order.
                        if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                            return address.getHostAddress();
                        }
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
            // A SocketException is logged and, like a scan that finds nothing, yields null.
            return null;
        }
        return null;
    }

    /**
     * IP 整型转换为 xxx.xxx.xxx.xxx 格式
     *
     * @param ipInt int 型 IP
     * @return  字符串格式 IP
     */
    public static String formatIpv4(int ipInt) {
        // The lowest byte is printed first, with the decrypted separator between parts. For
        // example, 0x0101A8C0 gives 192, 168, 1, 1 from the bytes 0xC0, 0xA8, 0x01, 0x01. Masking
        // with 0xFF after each shift keeps every part in 0..255, even when the sign bit is set.
        return (ipInt & 0xFF) + StringDecryptor.decrypt(new byte[] {},new byte[] {}) + ((ipInt >> 8) & 0xFF) + StringDecryptor.decrypt(new byte[] {},new byte[] {}) + ((ipInt >> 16) & 0xFF) + StringDecryptor.decrypt(new byte[] {},new byte[] {}) + ((ipInt >> 24) & 0xFF);
    }

    /**
     * 获取 IPv4 地址
     *
     * @return IPv4 地址
     */
    public static String getCurrentIpAddress() {
        final ConnectivityManager manager =
                (ConnectivityManager) AppHelper.getApplication().getSystemService(StringDecryptor.decrypt(new byte[] {},new byte[] {}));
        final NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // 流量状态下获取地址需要遍历查询
                return getLocalIpv4Address();
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                // Wi-Fi 状态下可以直接获取地址
                WifiManager wifi = (WifiManager) AppHelper.getApplication()
                        .getSystemService(StringDecryptor.decrypt(new byte[] {},new byte[] {}));
                WifiInfo info = wifi.getConnectionInfo();
                return formatIpv4(info.getIpAddress());
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

}
