/*
 * Builds the client-description strings sent with requests: a User-Agent and a semicolon-separated
 * flow string of key=value pairs covering terminal id, network type, terminal type, device model,
 * app version, locale, package and SIM network name. init must run first: it stores the locale and
 * SIM network name in static fields, builds mUserAgent and caches the flow string in mFlowInfo,
 * which getFlowInfo then returns unchanged. The download variant rebuilds its string on every call
 * from a different terminal id source. The two header methods wrap either string in a one-entry
 * map. Device strings are reduced to printable ASCII before use.
 */
package com.v2.nhe.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.v2.nhe.common.CLLog;

import java.util.HashMap;
import java.util.Map;

import okio.Buffer;

public class FlowUtils {
    private static final String TAG = "FlowUtils";
    private static final String KEY_TERMINAL_ID = "tId";
    private static final String KEY_NETWORK_TYPE = "nt";
    private static final String KEY_TERMINAL_TYPE = "tt";
    private static final String KEY_TERMINAL_MODEL = "tm";
    private static final String KEY_VERSION = "v";
    private static final String KEY_LOCALE = "la";
    private static final String KEY_BUNDLE_PACKAGE = "bp";
    private static final String KEY_SIM_NETWORK_NAME = "snn";
    private static final String KEY_TERMINAL_MODEL_NAME = "tmn";

    /**
     * Both this and sSimNetworkName are set only by init; a flow string built before that shows
     * la=null and snn=null, since %s formats a null argument as the text null.
     */
    private static String sLocale;
    private static String sSimNetworkName;

    /**
     * Once non-empty, getFlowInfo returns this without rebuilding, so the network type inside it
     * stays as it was when it was first built.
     */
    public static String mFlowInfo;
    public static String mUserAgent;

    private static String getDeviceModel()
    {
        // Model, a space, then the API level: model X1 on API 30 gives X1 30. The same value fills
        // both tm and tmn.
        return filterPrintableChars(String.format("%s %s", new Object[]{Build.MODEL, Integer.valueOf(Build.VERSION.SDK_INT)}));
    }

    private static String getTerminalType(final Context context)
    {
        // Constant regardless of context.
        return "1";
    }

    private static String buildUserAgent(final Context context, final String appDesc)
    {
        // Gives Android_SDK/version (device;api;appDesc): version 2.1, device Phone, API 30 and
        // appDesc demo give Android_SDK/2.1 (Phone;30;demo). Non-printable characters in the
        // device name become ?, whereas the model in getDeviceModel has them removed.
        return String.format("%s/%s (%s;%s;%s)",
                new Object[]{"Android_SDK", getApplicationVersion(context),
                        toHumanReadableAscii(ClSDKUtils.getDeviceName()),
                        Integer.valueOf(Build.VERSION.SDK_INT), appDesc});
    }

    /**
     * Keeps only characters 0x20 through 0x7E and drops the rest without a placeholder, so a tab
     * or accented letter simply vanishes: a, tab, b gives ab. Null or empty input gives an empty
     * string.
     */
    private static String filterPrintableChars(String srcStr)
    {
        if (TextUtils.isEmpty(srcStr)) {
            return "";
        }
        StringBuffer destStr = new StringBuffer();
        int len = srcStr.length();
        for (int i = 0; i < len; ++i)
        {
            final char ch = srcStr.charAt(i);
            if ((ch > 0x1F) && (ch < 0x7F)) {
                destStr.append(ch);
            }
        }
        return destStr.toString();
    }


    public static String getApplicationName(final Context context)
    {
        try
        {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Reads back the package name of the current package, not a display label; it is sent
            // as bp.
            return packageInfo.packageName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        // Reached only when the package lookup fails.
        return "";
    }

    public static String getApplicationVersion(final Context context)
    {
        // Returned for a null context or when the lookup throws.
        String version = "1.0";
        if (context == null) {
            return version;
        }
        try
        {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getFlowInfo(Context context) {
        if (!TextUtils.isEmpty(mFlowInfo)) {
            return mFlowInfo;
        }

        // Pairs are appended in fixed order tId, nt, tt, tm, v, la, bp, snn, tmn, each followed by
        // a semicolon except the last, e.g. tId=abc;nt=1;tt=1;...;tmn=X1 30.
        String flowInfo = String.format("%s=%s;", new Object[]{"tId",
                ClSDKUtils.getTid(context)});

        flowInfo += String.format("%s=%s;", new Object[]{"nt",
                getNt(context)});

        flowInfo += String.format("%s=%s;", new Object[]{"tt",
                getTerminalType(context)});

        flowInfo += String.format("%s=%s;", new Object[]{"tm",
                getDeviceModel()});

        flowInfo += String.format("%s=%s;", new Object[]{"v",
                getApplicationVersion(context)});

        flowInfo += String.format("%s=%s;", new Object[]{"la",
                sLocale});

        flowInfo += String.format("%s=%s;", new Object[]{"bp",
                getApplicationName(context)});

        flowInfo += String.format("%s=%s;", new Object[]{"snn",
                sSimNetworkName});

        flowInfo += String.format("%s=%s", new Object[]{"tmn",
                getDeviceModel()});

        CLLog.d(TAG, String.format("Flow info: %s", new Object[] {flowInfo}));

        // Returned without storing it; only init writes mFlowInfo, so calls made before init
        // rebuild the string each time.
        return flowInfo;
    }

    /**
     * Same layout as getFlowInfo, but the terminal id comes from getTidDownload and nothing is
     * cached, so nt reflects the network at call time.
     */
    public static String getFlowInfoDownload(Context context) {
        String flowInfo = String.format("%s=%s;", new Object[]{"tId",
                ClSDKUtils.getTidDownload(context)});

        flowInfo += String.format("%s=%s;", new Object[]{"nt",
                getNt(context)});

        flowInfo += String.format("%s=%s;", new Object[]{"tt",
                getTerminalType(context)});

        flowInfo += String.format("%s=%s;", new Object[]{"tm",
                getDeviceModel()});

        flowInfo += String.format("%s=%s;", new Object[]{"v",
                getApplicationVersion(context)});

        flowInfo += String.format("%s=%s;", new Object[]{"la",
                sLocale});

        flowInfo += String.format("%s=%s;", new Object[]{"bp",
                getApplicationName(context)});

        flowInfo += String.format("%s=%s;", new Object[]{"snn",
                sSimNetworkName});

        flowInfo += String.format("%s=%s", new Object[]{"tmn",
                getDeviceModel()});

        CLLog.d(TAG, String.format("Flow info: %s", new Object[] {flowInfo}));

        return flowInfo;
    }

    public static Map<String, String> getFlowInfoDownloadHeaders(Context context) {
        Map<String, String> map = new HashMap();
        String info = getFlowInfoDownload(context);
        // The header name is the TAG value FlowUtils, not one of the key constants.
        map.put(TAG, info);
        return map;
    }

    public static Map<String, String> getFlowInfoHeaders(Context context) {
        Map<String, String> map = new HashMap();
        String info = getFlowInfo(context);
        map.put(TAG, info);
        return map;
    }

    public static String getNt(Context context) {
        // Default kept when there is no active network, for network types other than Wi-Fi,
        // Ethernet and mobile, and for mobile subtypes not listed below, such as LTE.
        String result = "4";
        NetworkInfo networkInfo = ((ConnectivityManager)context.
                getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                result = "1";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                result = "9";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // GPRS, EDGE, CDMA, 1xRTT, iDEN and GSM give 2; UMTS, the EVDO, HSPA and eHRPD
                // groups and TD-SCDMA give 3.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS :
                    case TelephonyManager.NETWORK_TYPE_EDGE :
                    case TelephonyManager.NETWORK_TYPE_CDMA :
                    case TelephonyManager.NETWORK_TYPE_1xRTT :
                    case TelephonyManager.NETWORK_TYPE_IDEN :
                    case TelephonyManager.NETWORK_TYPE_GSM :
                        result = "2";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS :
                    case TelephonyManager.NETWORK_TYPE_EVDO_0 :
                    case TelephonyManager.NETWORK_TYPE_EVDO_A :
                    case TelephonyManager.NETWORK_TYPE_HSDPA :
                    case TelephonyManager.NETWORK_TYPE_HSUPA :
                    case TelephonyManager.NETWORK_TYPE_HSPA :
                    case TelephonyManager.NETWORK_TYPE_EVDO_B :
                    case TelephonyManager.NETWORK_TYPE_EHRPD :
                    case TelephonyManager.NETWORK_TYPE_HSPAP :
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA :
                        result = "3";
                        break;
                }
            }
        }
        return result;
    }

    public static void init(final Context context, final String appDesc, final String locale, final String simNetworkName) {
        // Order matters: sLocale and sSimNetworkName must be set before getFlowInfo so they appear
        // in the cached string. Because getFlowInfo returns mFlowInfo once it is non-empty, a
        // second init keeps the first flow string even with a new locale.
        mUserAgent = buildUserAgent(context, appDesc);
        sLocale = locale;
        sSimNetworkName = simNetworkName;
        mFlowInfo = getFlowInfo(context);
    }

    /**
     * Returns s itself when every code point lies in 32..126. Otherwise it copies the clean prefix
     * and replaces each later out-of-range code point with ? (63), e.g. Café gives Caf?. A
     * surrogate pair is one code point, so it becomes a single ?. Null or empty gives an empty
     * string.
     */
    public static String toHumanReadableAscii(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        int length = s.length();
        int i = 0;
        while (i < length) {
            int c = s.codePointAt(i);
            if (c <= 31 || c >= 127) {
                Buffer buffer = new Buffer();
                // Everything before i is already known to be printable, so it is copied as is and
                // scanning resumes at i.
                buffer.writeUtf8(s, 0, i);
                int j = i;
                while (j < length) {
                    c = s.codePointAt(j);
                    buffer.writeUtf8CodePoint((c <= 31 || c >= 127) ? 63 : c);
                    // Advancing by Character.charCount reads a supplementary character once rather
                    // than as two surrogate halves.
                    j += Character.charCount(c);
                }
                return buffer.readUtf8();
            }
            i += Character.charCount(c);
        }
        return s;
    }

}
