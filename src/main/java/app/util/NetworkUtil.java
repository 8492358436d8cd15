/*
 * Works out the active connection type and the SIM's carrier from the Android connectivity and
 * telephony services. getNetworkType combines the two: it reports a connection type only when the
 * SIM maps to CARRIER_CMCC, and NET_ERROR otherwise. detectNetworkType also stores, in the static
 * mobileDataActive flag, whether Wi-Fi was found with mobile data switched on. That setting is
 * read by reflection in isMobileDataEnabled.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class NetworkUtil {
	private static final String TAG = "NetChangeUtil";

	public static int CARRIER_CMCC = 11;
	public static int CARRIER_UNICOM = 12;
	public static int CARRIER_TELECOM = 13;
	
	public static final int NET_NONE = 0;
	public static final int NET_RESERVED = 1;
	
	public static final int NET_WIFI = 2;
	public static final int NET_MOBILE = 3;
	public static final int NET_WIFI_MOBILE_DATA = 4;
	
	public static final int NET_ERROR = -1;

	public static boolean mobileDataActive = false;
	
	public static int getNetworkType(Context context) {
		int networkType = detectNetworkType(context);
		// 中国移动网络
		int carrierType = getCarrierCode(context);
		// Any other carrier, including an unrecognised one (0), gives NET_ERROR whatever the
		// connection is.
		if(carrierType!=CARRIER_CMCC){
			return NET_ERROR;
		}
		if (networkType == NET_WIFI) {
			return NET_WIFI;
		}
		if (networkType == NET_MOBILE) {
			return NET_MOBILE;
		}
		if (networkType == NET_WIFI_MOBILE_DATA) {
			return NET_WIFI_MOBILE_DATA;
		}
		return NET_ERROR;
	}

	// 检测网络类型
	private static int detectNetworkType(Context context) {
		try {
			Context ctx = context.getApplicationContext();
			ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Without ACCESS_NETWORK_STATE granted, NET_ERROR is returned before the active
			// network is queried.
			if (!PermissionHelper.hasPermissions(context, new String[]{Manifest.permission.ACCESS_NETWORK_STATE})) {
				return NET_ERROR;
			}
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()) {
				int type = networkInfo.getType();
				// wifi连接
				if (type == ConnectivityManager.TYPE_WIFI) {
					boolean checkDataEnabled = isMobileDataEnabled(manager);
					// Wi-Fi is reported as NET_WIFI_MOBILE_DATA only when mobile data is also
					// enabled and CHANGE_NETWORK_STATE is granted. Otherwise it is plain NET_WIFI.
					if (checkDataEnabled && PermissionHelper.hasPermissions(context, new String[]{Manifest.permission.CHANGE_NETWORK_STATE})) {
						mobileDataActive = true;
						return NET_WIFI_MOBILE_DATA;
					}else {
						mobileDataActive = false;
						return NET_WIFI;
					}
				}
				// mobile网络连接
				else if (type == ConnectivityManager.TYPE_MOBILE) {
					mobileDataActive = false;
					return NET_MOBILE;
				}
			}
			// 网络不可用
		} catch (Exception e) {
			LogUtil.logErrorFormat(TAG, e.toString());
		}
		// No active network, an unavailable one, any other transport type, or an exception all end
		// with NET_ERROR.
		return NET_ERROR;
	}

	public static int getCarrierCode(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getSimOperator returns the SIM's MCC+MNC digits. A code in none of the lists below, such
		// as an empty string, gives 0.
		String NetworkOperatorName = tm.getSimOperator();
		if (NetworkOperatorName == null) {
			return 0;
		}

		if (NetworkOperatorName.equals("46000")
				|| NetworkOperatorName.equals("46002")
				|| NetworkOperatorName.equals("46004")
				|| NetworkOperatorName.equals("46007")
				|| NetworkOperatorName.equals("46008")) {
			return CARRIER_CMCC;
		}

		if (NetworkOperatorName.equals("46001")
				|| NetworkOperatorName.equals("46006")
				|| NetworkOperatorName.equals("46009")) {
			return CARRIER_UNICOM;
		}
		if (NetworkOperatorName.equals("46003")
				|| NetworkOperatorName.equals("46005")
				|| NetworkOperatorName.equals("46011")) {
			return CARRIER_TELECOM;
		}
		return 0;
	}

	public static boolean isMobileDataEnabled(ConnectivityManager manager) {
		try {
			Class cmClass = ConnectivityManager.class;
			// Calls ConnectivityManager's getMobileDataEnabled by reflection. Any failure, such as
			// the method being absent or access being refused, returns false.
			Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true);
			return (Boolean) method.invoke(manager);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
