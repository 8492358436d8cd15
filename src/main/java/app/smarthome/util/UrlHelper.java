/*
 * Builds request URLs by adding the session token, app name, device id, a fixed version, the
 * device type and the login account as query parameters to a given URL. The variants differ only
 * in what they add: a jump URL, a device's macId and isOpen, or the account sent as phone instead
 * of userId. The file also turns relative file paths into full URLs and tests URLs for a gif
 * suffix.
 */
package app.smarthome.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.config3.AppConfig;
import app.log2.SessionHolder;
import app.session2.AppSession;
import app.user.UserInfo2;

import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.util.CommonUtil;

public class UrlHelper {
	public static String appendCommonParams(Context context,String urlStr) {
		// Query parameters already in urlStr are kept; the new ones are appended after them, so a
		// name already present appears twice.
		Uri uri = Uri.parse(urlStr);
		Uri.Builder builder = uri.buildUpon();

		builder.appendQueryParameter("AuthorizationToken", SessionHolder.getInstance().getToken());
		// The AppName value comes from AppConfig.imageCdnHost.
		builder.appendQueryParameter("AppName", AppConfig.imageCdnHost);
		builder.appendQueryParameter("DeviceId", CommonUtil.getDeviceId5(AppSession.getInstance().getContext()));
		builder.appendQueryParameter("Version", "1.6.2");
		builder.appendQueryParameter("DeviceType", "ANDROID");
		builder.appendQueryParameter("userId",UserInfo2.getInstance().getLoginAccount());
		uri = builder.build();
		return uri.toString();
	}

	public static String appendJumpParams(Context context,String urlStr,String jumpUrl) {
		Uri uri = Uri.parse(urlStr);
		Uri.Builder builder = uri.buildUpon();

		builder.appendQueryParameter("AuthorizationToken", SessionHolder.getInstance().getToken());
		builder.appendQueryParameter("AppName", AppConfig.imageCdnHost);
		builder.appendQueryParameter("DeviceId", CommonUtil.getDeviceId5(AppSession.getInstance().getContext()));
		builder.appendQueryParameter("Version", "1.6.2");
		builder.appendQueryParameter("DeviceType", "ANDROID");
		builder.appendQueryParameter("userId",UserInfo2.getInstance().getLoginAccount());

		// jumpUrl is passed as a single parameter value, and Uri.Builder encodes it, so its own
		// query characters stay inside this parameter.
		builder.appendQueryParameter("jumpUrl",jumpUrl);
		uri = builder.build();
		return uri.toString();
	}

	public static String appendDeviceParams(Context context,String urlStr,String macId,String isOpen) {
		Uri uri = Uri.parse(urlStr);
		Uri.Builder builder = uri.buildUpon();

		builder.appendQueryParameter("AuthorizationToken", SessionHolder.getInstance().getToken());
		builder.appendQueryParameter("AppName", AppConfig.imageCdnHost);
		builder.appendQueryParameter("DeviceId", CommonUtil.getDeviceId5(AppSession.getInstance().getContext()));
		builder.appendQueryParameter("Version", "1.6.2");
		builder.appendQueryParameter("DeviceType", "ANDROID");
		builder.appendQueryParameter("userId",UserInfo2.getInstance().getLoginAccount());

		builder.appendQueryParameter("macId",macId);
		builder.appendQueryParameter("isOpen",isOpen);
		uri = builder.build();
		return uri.toString();
	}

	public static String appendPhoneParams(Context context,String urlStr) {
		Uri uri = Uri.parse(urlStr);
		Uri.Builder builder = uri.buildUpon();

		builder.appendQueryParameter("AuthorizationToken", SessionHolder.getInstance().getToken());
		builder.appendQueryParameter("AppName", AppConfig.imageCdnHost);
		builder.appendQueryParameter("DeviceId", CommonUtil.getDeviceId5(AppSession.getInstance().getContext()));
		builder.appendQueryParameter("Version", "1.6.2");
		builder.appendQueryParameter("DeviceType", "ANDROID");
		// The same login account that other variants send as userId goes out here under the name
		// phone.
		builder.appendQueryParameter("phone",UserInfo2.getInstance().getLoginAccount());

		uri = builder.build();
		return uri.toString();
	}

	public static String toFullUrl(String url) {
		if (!TextUtils.isEmpty(url)
				&& !url.startsWith("http://") && !url.startsWith("https://") ) {
			return Constant.OSS_FILE_SERVER_ADDRESS + url;
		}

		return url;
	}

	/**
	 * Case-sensitive suffix test on the whole string, so "a.GIF" or "a.gif?x=1" returns false.
	 */
	public static boolean isGifUrl(String url) {
		return !TextUtils.isEmpty(url) && url.endsWith(".gif");
	}
}
