/*
 * Reads Wi-Fi and connectivity state from the platform's WifiManager and ConnectivityManager and
 * turns it into strings and small integer codes. Several getters first confirm Wi-Fi through
 * isWifiConnected on the context held by AppSession, then query WifiManager through the context
 * passed in, so both must be usable. IPv4 addresses arrive as ints whose low byte is treated as
 * the first octet; intToIpAddress and littleEndianIpToString render them, and the gateway MAC
 * lookup and subnet sweep build on that text. Failures mostly end in a fallback value such as
 * null, an empty string, 0, -1 or a fixed string, rather than an exception.
 */
package app.log2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import app.session2.AppSession;

@SuppressWarnings("PointlessBooleanExpression")
public class NetworkUtils {
    private static final TagLogger logger = TagLogger.getLogger(NetworkUtils.class.getSimpleName());

    /**
     * Walks every network interface but reads only the one named wlan0, compared
     * case-insensitively; no such interface, or any exception, falls through to the fixed string
     * at the end.
     */
    public static String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;

                byte[] macBytes = nif.getHardwareAddress();
                // An interface without a readable hardware address yields an empty string, not the
                // fixed fallback.
                if (macBytes == null) {
                    return "";
                }

                StringBuilder macText = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits plus a colon, and a byte of -1
                    // prints as FF, so bytes {0x0A, (byte)0xFF} give 0A:FF: before trimming.
                    macText.append(String.format("%02X:", b));
                }

                // Drops the trailing colon; the length check keeps a zero-length address from
                // deleting at index -1.
                if (macText.length() > 0) {
                    macText.deleteCharAt(macText.length() - 1);
                }
                return macText.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    public static String littleEndianIpToString(int ip) {
        byte[] ipBytes = intToBytes(ip);
        String ipAddress = "";
        for (int i = ipBytes.length - 1; i >= 0; i--) {
            // Masking with 0xFF turns a signed byte such as (byte)0xC0 into 192 rather than -64.
            ipAddress = ipAddress + (ipBytes[i] & 0xFF);
            if (i > 0)
                ipAddress = ipAddress + ".";
        }
        return ipAddress;
    }

    private static byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];

        for (int i = 0; i < 4; i++) {
            // Index 0 takes the highest byte (shift 24) and index 3 the lowest (shift 0).
            int shiftBytes = bytes.length - 1 - i;
            bytes[i] = (byte) (value >>> 8 * shiftBytes & 0xFF);
        }
        return bytes;
    }

    /**
     * Returns the connection's BSSID only when it also appears in the latest scan results;
     * otherwise, or without a WifiManager, the result is null.
     */
    public static String getConnectedBssid(Context context) {
        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String connectBssid = null;
        if (mWifiManager != null) {
            final List<ScanResult> scanResults = mWifiManager.getScanResults();
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
            if (scanResults != null && wifiInfo != null) {
                for (int i = 0; i < scanResults.size(); i++) {
                    ScanResult scanResult = scanResults.get(i);
                    // The loop does not stop at a match, so the last matching entry wins, though
                    // every match carries the same BSSID.
                    if (wifiInfo.getBSSID() != null && wifiInfo.getBSSID().equals(scanResult.BSSID)) {
                        connectBssid = scanResult.BSSID;
                    }
                }
            }
        }
        return connectBssid;
    }

    /**
     * 根据频率计算信道
     *
     * @param frequency 频率
     * @return 信道
     */
    public static int frequencyToChannel(int frequency) {
        // Exact-match table from frequency in MHz to Wi-Fi channel: 2437 gives 6 and 5745 gives
        // 149, while any frequency not listed, such as 5320, gives -1.
        switch (frequency) {
            case 2412:
                return 1;
            case 2417:
                return 2;
            case 2422:
                return 3;
            case 2427:
                return 4;
            case 2432:
                return 5;
            case 2437:
                return 6;
            case 2442:
                return 7;
            case 2447:
                return 8;
            case 2452:
                return 9;
            case 2457:
                return 10;
            case 2462:
                return 11;
            case 2467:
                return 12;
            case 2472:
                return 13;
            case 2484:
                return 14;
            case 5180:
                return 36;
            case 5200:
                return 40;
            case 5220:
                return 44;
            case 5240:
                return 48;
            case 5260:
                return 52;
            case 5280:
                return 56;
            case 5300:
                return 60;
            case 5745:
                return 149;
            case 5765:
                return 153;
            case 5785:
                return 157;
            case 5805:
                return 161;
            case 5825:
                return 165;
            default:
                return -1;
        }
    }

    /**
     * 获取当前连接WiFi的信道
     *
     * @param context 上下文
     * @return 当前信道
     */
    public static int getCurrentChannel(Context context) {
        // Finds the connected network in the scan results by BSSID and SSID, both compared
        // case-insensitively, and converts the first match's frequency to a channel; no match
        // returns -1.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        List<ScanResult> scanResults = wifiManager.getScanResults();
        for (ScanResult scanResult : scanResults) {
            // The connection SSID is taken to be wrapped in double quotes, so its first and last
            // characters are cut before comparing: "Home" becomes Home.
            if (scanResult.BSSID.equalsIgnoreCase(info.getBSSID()) &&
                    scanResult.SSID.equalsIgnoreCase(info.getSSID().substring(1, info.getSSID().length() - 1))) {
                return frequencyToChannel(scanResult.frequency);
            }
        }
        return -1;
    }


    public static Intent createWifiSettingsIntent() {
        // Targets the system settings app's wireless screen by explicit component rather than by
        // action alone.
        Intent settingsIntent = new Intent(Intent.ACTION_VIEW);
        ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
        settingsIntent.setComponent(cn);
        return settingsIntent;
    }


    /**
     * 获取网络的类型
     *
     * @return 返回值  0:未知  1:WIFI  2:移动网络(非cmnet)  3:移动网络(cmnet)  4:移动网络(无APN信息)
     */
    public static int getNetworkType() {
        // Uses the context held by AppSession, not a parameter, so the result stays 0 until that
        // context is set.
        Context ctx = AppSession.getInstance().getContext();
        if (ctx == null) {
            return 0;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) AppSession.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return 0;
        }

        int netWorkType = 0;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // An absent or unavailable active network, or one that is neither mobile nor Wi-Fi, leaves
        // the code at 0.
        if (networkInfo != null && networkInfo.isAvailable()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                netWorkType = 4;
                String extraInfo = networkInfo.getExtraInfo();
                // Mobile stays at 4 when the extra info is empty; otherwise the lowercased text
                // picks between 3 and 2, so CMNET also gives 3.
                if (!TextUtils.isEmpty(extraInfo)) {
                    if (extraInfo.toLowerCase().equals("cmnet")) {
                        netWorkType = 3;
                    } else {
                        netWorkType = 2;
                    }
                }
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netWorkType = 1;
            }
        }
        return netWorkType;
    }


    /**
     * Returns the DHCP details only while AppSession's context reports Wi-Fi; the passed context
     * supplies the WifiManager.
     */
    public static DhcpInfo getDhcpInfo2(Context context) {
        if (isWifiConnected(AppSession.getInstance().getContext())) {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcpinfo = wm.getDhcpInfo();
            if (dhcpinfo != null) {
                return dhcpinfo;
            }
        }
        return null;
    }

    /**
     * 获取网络的类型
     *
     * @return 返回值  0:未知  1:WIFI  4:移动网络
     */
    public static int getBasicNetworkType() {
        Context ctx = AppSession.getInstance().getContext();
        if (ctx == null) {
            return 0;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return 0;
        }

        // Unlike getNetworkType, errors while reading the active network are caught and leave 0,
        // and mobile is never split by APN.
        int netWorkType = 0;
        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    netWorkType = 4;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    netWorkType = 1;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return netWorkType;
    }

    /**
     * IP整形转字符串
     *
     * @param ipValue IP的整形
     * @return 字符串IP
     */
    public static String intToIpAddress(int ipValue) {
        return (ipValue & 255) + "."
                + (ipValue >> 8 & 255) + "."
                + (ipValue >> 16 & 255) + "."
                + (ipValue >> 24 & 255);
    }

    /**
     * 获取默认网关的MAC地址
     *
     * @param context 上下文
     * @return MAC地址，未找到时为空字符串
     */

    public static String getGatewayMacAddress(Context context) {
        String macAddress = "";
        String ip = "";
        BufferedReader reader = null;
        // No Wi-Fi, or a gateway of 0, skips the file read and returns the empty string.
        DhcpInfo dhcpInfo = getDhcpInfo2(context);
        if (dhcpInfo != null) {
            if (dhcpInfo.gateway != 0) {
                ip = intToIpAddress(dhcpInfo.gateway);
                try {
                    reader = new BufferedReader(new FileReader("/proc/net/arp"));
                    String line;

                    while ((line = reader.readLine()) != null) {
                        // Skips the header row, which contains IP, and entries whose hardware
                        // address is still all zeros.
                        if (!line.contains("00:00:00:00:00:00") && !line.contains("IP")) {
                            // Class: IP address HW type Flags HW address Mask Device
                            // 1: 10.0.2.2 0x1 0x2 52:54:00:12:35:02 * eth0
                            String result[] = line.split("[ ]+");
                            // Rows with fewer than six fields are ignored; the gateway text must
                            // equal the row's address, and the first match ends the search.
                            if ((result.length >= 6) && (ip.equalsIgnoreCase(result[0]))) {
                                macAddress = result[3];
                                break;
                            }
                        }
                    }
                } catch (FileNotFoundException fileNotFoundException) {
                    fileNotFoundException.printStackTrace();
                } catch (IOException iOException) {
                    iOException.printStackTrace();
                } finally {
                    // The reader is closed whether the search found the gateway, ran out of rows
                    // or hit an I/O error.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException iOException) {
                            iOException.printStackTrace();
                        }
                    }
                }
            }
        }
        return macAddress;
    }

    /**
     * 获取IP地址
     *
     * @param context 上下文
     * @return 字符串IP
     */
    public static String getIpAddress2(Context context) {
        // No Wi-Fi check is made here; an address value of 0 renders as 0.0.0.0.
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        return intToIpAddress(info.getIpAddress());
    }

    /**
     * 获取 wifi 连接信息
     *
     * @param context 上下文
     * @return WifiInfo
     */
    public static WifiInfo getWifiInfo(Context context) {
        // Returns null unless AppSession's context reports Wi-Fi and connection info is present.
        if (isWifiConnected(AppSession.getInstance().getContext())) {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            if (info != null) {
                return info;
            }
        }
        return null;
    }


    /**
     * @param context 上下文
     * @return 当前连接的ssid，未知时为null
     */
    public static String getSsid(Context context) {
        // Needs both the context and its application context, since the WifiManager comes from the
        // application context.
        if (null == context || null == context.getApplicationContext()) {
            return null;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (null == wifiManager) {
            return null;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        // The "<unknown ssid>" placeholder maps to null; any other SSID is returned as reported,
        // quotes included.
        if ((info != null) && (!"<unknown ssid>".equals(info.getSSID()))) {
            return info.getSSID();
        }
        return null;
    }


    /**
     * 获取除去双引号的ssid
     */
    public static String getCleanSsid(Context context) {
        String ssid = getSsid(context);
        // Null or empty passes straight through unchanged.
        if (TextUtils.isEmpty(ssid)) {
            return ssid;
        }
        String result = ssid;
        // Quotes are stripped only on API 17 and newer, and only when both ends are quotes: "Home"
        // becomes Home, while Home" is left alone.
        if (Build.VERSION.SDK_INT >= 17) {
            if (result.startsWith("\"") && result.endsWith("\"")) {
                result = result.substring(1, result.length() - 1);
            }
        }
        return result;
    }

    /**
     * 获取wifi 列表
     *
     * @param context 上下文
     * @return List<ScanResult>
     */
    public static List<ScanResult> getScanResults2(Context context) {
        // Returns null both without Wi-Fi and when the scan list is null or empty, so callers
        // never receive an empty list.
        if (isWifiConnected(AppSession.getInstance().getContext())) {
            WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            final List<ScanResult> scanResults = mWifiManager.getScanResults();
            if (scanResults != null && scanResults.size() != 0) {
                return scanResults;
            }
        }
        return null;
    }


    /**
     * 获取 wifi 信号强度
     *
     * @param context 上下文
     * @return int 信号强度
     */
    public static int getRssi(Context context) {
        // Gives the connection's RSSI, or 1 when the context or the connection info is null.
        if (context != null) {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            if (info != null) {
                return info.getRssi();
            }
        }
        return 1;
    }


    /**
     * 移动网络连接状态
     */
    public static boolean isMobileConnected(Context context) {

        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return false;
        }
        // True only for an available active network of mobile type; unlike isNetworkConnected, the
        // CONNECTED state is not checked.
        NetworkInfo mobNetInfo = connManager.getActiveNetworkInfo();
        return ((null != mobNetInfo)
                && mobNetInfo.isAvailable()
                && (ConnectivityManager.TYPE_MOBILE == mobNetInfo
                .getType()));
    }

    /**
     * 网络是否已连接
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo net = connectivityManager.getActiveNetworkInfo();
            // Requires the active network to be in the CONNECTED state; any exception, including
            // one from a null manager, yields false.
            return net != null && net.getState() == NetworkInfo.State.CONNECTED;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * wifi连接状态
     */
    @SuppressWarnings("StatementWithEmptyBody")
    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager conManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conManager == null) {
                return false;
            }
            NetworkInfo mWifi = conManager
                    .getActiveNetworkInfo();
            if (mWifi == null) {
                return false;
            }
            if (!mWifi.isAvailable()) { // wifi disable
                return false;
            }

            // The type name must equal WIFI exactly, case included; every other path returns
            // false.
            String typeName = mWifi.getTypeName();
            if (typeName != null && "WIFI".equals(typeName)) {
                return true;
            }

        } catch (Exception e) {
            return false;
        }
        return false;
    }


    /**
     * Sends a zero-length UDP datagram to each host .2 through .254 of the /24 prefix built from
     * the device's Wi-Fi address, doing nothing without Wi-Fi info or with an address of 0.
     */
    public static void pingLocalSubnet(Context context) {
        WifiInfo info = getWifiInfo(context);
        if (info == null || info.getIpAddress() == 0) return;
        String ip = intToIpAddress(info.getIpAddress());
        String subnet = ip.substring(0, ip.lastIndexOf(".") + 1);
        DatagramPacket dp = new DatagramPacket(new byte[0], 0, 0);
        DatagramSocket s = null;
        try {
            s = new DatagramSocket();
            for (int i = 2; i < 255; i++) {
                dp.setAddress(InetAddress.getByName(subnet + String.valueOf(i)));
                s.send(dp);

                // This splits the sweep across two sockets, one covering .2 to .124 and the other
                // .125 to .254.
                if (i == 124) {//发送到 .124 后换一个端口
                    s.close();
                    s = new DatagramSocket();
                }
            }
            s.close();
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes whichever socket is open, including after an exception that ended the sweep
            // early at some host.
            if (s != null) {
                s.close();
            }
        }
    }

}
