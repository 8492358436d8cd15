/*
 * Static helpers for showing devices in the UI: fallback icons chosen by type or by name suffix,
 * display names with defaults, last-seen time text, signal-strength labels, Glide image loading
 * and opening a web page for a gateway MAC. loadDeviceImage ties several together by building the
 * image URL from getImageBaseUrl, choosing a default icon and passing both to loadImage.
 */
package gateway.device.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import app.speaker.AppResources;
import app.config4.ApRequestTypes;
import app.log2.TagLogger;
import app.nav.Router;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DeviceUtils {

    private static final TagLogger LOG = TagLogger.getLogger(DeviceUtils.class.getSimpleName());

    /**
     * Types 0 to 3 each map to their own drawable; any other value gets the generic icon.
     */
    public static int getDeviceIconByType(int type) {
        switch (type) {
            case 0:
                return AppResources.DrawableRes.gateway_network_ico_shebei_phone;
            case 1:
                return AppResources.DrawableRes.gateway_network_ico_shebei_tv;
            case 2:
                return AppResources.DrawableRes.gateway_network_ico_shebei_pc;
            case 3:
                return AppResources.DrawableRes.gateway_network_ico_shebei_ipad;
            default:
                return AppResources.DrawableRes.gateway_network_ico_shebei_zhinengshebei;
        }
    }

    /**
     * Checks the name's ending against localized strings in a fixed order (phone, tv, computer,
     * pad), and the first match wins. A null name or no match gives the generic icon.
     */
    public static int getDeviceIconByName(Context context, String name) {
        if (name != null) {
            if (name.endsWith(context.getResources()
                    .getString(AppResources.StringRes.gateway_device_phone))) {
                return AppResources.DrawableRes.gateway_network_ico_shebei_phone;
            } else if (name.endsWith(context.getResources()
                    .getString(AppResources.StringRes.gateway_device_tv))) {
                return AppResources.DrawableRes.gateway_network_ico_shebei_tv;
            } else if (name.endsWith(context.getResources()
                    .getString(AppResources.StringRes.gateway_device_computer))) {
                return AppResources.DrawableRes.gateway_network_ico_shebei_pc;
            } else if (name.endsWith(context.getResources()
                    .getString(AppResources.StringRes.gateway_device_pad))) {
                return AppResources.DrawableRes.gateway_network_ico_shebei_ipad;
            }
        }

        return AppResources.DrawableRes.gateway_network_ico_shebei_zhinengshebei;
    }

    public static String getImageBaseUrl() {
        // Has no trailing slash, so loadDeviceImage relies on the image path to supply the
        // separator.
        return ApRequestTypes.PROTOCOL + "://" + ApRequestTypes.HOST + ":" + ApRequestTypes.PORT;
    }

    /**
     * A different year gives "yyyy/MM/dd", and a different day in the same year gives date plus
     * time. On the same day, under one minute gives the moment text, under 60 gives the count plus
     * a suffix (25 minutes gives "25" followed by the suffix), and anything longer gives "HH:mm".
     */
    public static String formatLastSeen(long ms, Resources res) {
        Calendar now = Calendar.getInstance();
        Calendar pastTime = Calendar.getInstance();
        pastTime.setTimeInMillis(ms);

        String format;
        SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getInstance();
        if (now.get(Calendar.YEAR) != pastTime.get(Calendar.YEAR)) {
            format = "yyyy/MM/dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) != pastTime.get(Calendar.DAY_OF_YEAR)) {
            format = "MM/dd    HH:mm";
        } else {
            long passedMinutes = (now.getTimeInMillis() - pastTime.getTimeInMillis()) / 1000 / 60;
            if (passedMinutes < 1) {
                return res.getString(AppResources.StringRes.gateway_a_moment);
            } else if (passedMinutes < 60) {
                return passedMinutes + res.getString(AppResources.StringRes.gateway_moment_ago);
            } else {
                format = "HH:mm";
            }
        }
        // The pattern is replaced on the default instance before formatting, so its default
        // pattern is never used.
        sdf.applyPattern(format);

        return sdf.format(pastTime.getTime());
    }


    /**
     * A non-empty custom name wins over name. An empty or "N/A" outcome falls back to the default
     * string, so custom "" with name "N/A" gives the default.
     */
    public static String getDeviceNameOrDefault(Context context, String custom, String name) {
        String result = "";
        if (TextUtils.isEmpty(custom)) {
            if (!TextUtils.isEmpty(name)) {
                result = name;
            }
        } else {
            result = custom;
        }

        if (TextUtils.isEmpty(result) || "N/A".equalsIgnoreCase(result)) {
            result = context.getString(AppResources.StringRes.gateway_ap_device_default);
        }

        return result;
    }

    /**
     * A non-empty remark is returned as is, even "N/A". Otherwise deviceName is used unless it is
     * empty or "N/A", in which case the unknown-device string is used.
     */
    public static String getDisplayName(Resources res, String remark, String deviceName) {
        String name = remark;
        if (TextUtils.isEmpty(name)) {
            if (TextUtils.isEmpty(deviceName) || "N/A".equalsIgnoreCase(deviceName)) {
                name = res.getString(AppResources.StringRes.gateway_device_unknown);
            } else {
                name = deviceName;
            }
        }
        return name;
    }

    /**
     * The view's tag under this key remembers the last URL requested, so asking again for the same
     * URL on the same view starts no new Glide request.
     */
    public static void loadImage(ImageView iv, String url, int defaultImgRes) {
        int key = AppResources.IdRes.list_view_tag_one;
        String tag = (String) iv.getTag(key);
        if (tag == null || !tag.equals(url)) {
            RequestOptions options = new RequestOptions().
                    error(defaultImgRes).
                    diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(iv.getContext())
                    .load(url).apply(options)
                    .into(iv);
            iv.setTag(key, url);
        }
    }

    public static void loadDeviceImage(ImageView iv, String imgUrl, String deviceName, int deviceType) {
        String baseUrl = DeviceUtils.getImageBaseUrl();
        // An empty image path gives a null URL to loadImage.
        String srcUrl = TextUtils.isEmpty(imgUrl) ? null : baseUrl + imgUrl;
        // The name-based icon is preferred; the type-based icon is used only when the name is
        // empty.
        int defaultRes = TextUtils.isEmpty(deviceName) ? DeviceUtils.getDeviceIconByType(deviceType) :
                DeviceUtils.getDeviceIconByName(iv.getContext(), deviceName);
        DeviceUtils.loadImage(iv, srcUrl, defaultRes);
    }

    /**
     * Same rule as DeviceListManager.isSameMac: colons removed, case ignored, empty never matches.
     */
    public static boolean isSameMac(String mac1, String mac2) {
        if (TextUtils.isEmpty(mac1) || TextUtils.isEmpty(mac2)) {
            return false;
        } else {
            return mac1.replace(":", "").equalsIgnoreCase(mac2.replace(":", ""));
        }

    }

    /**
     * Above 60 gives the high label, 41 to 60 the middle label, and 40 or less, negatives
     * included, the low label, so "50" gives middle. Non-numeric input is printed and gives empty
     * text.
     */
    public static String getSignalText(Context context, String signal) {
        String signalText = "";
        if (!TextUtils.isEmpty(signal)) {
            try {
                if (Integer.parseInt(signal) > 60) {
                    signalText = context.getResources().getString(AppResources.StringRes.gateway_high_signal);
                } else if (Integer.parseInt(signal) > 40) {
                    signalText = context.getResources().getString(AppResources.StringRes.gateway_middle_signal);
                } else {
                    signalText = context.getResources().getString(AppResources.StringRes.gateway_low_signal);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return signalText;
    }

    /**
     * 打开指定网关MAC对应的H5页面
     */
    public static void openDeviceIndex(Context context, String gatewayMac) {
        // A null context or MAC opens nothing.
        if (gatewayMac == null || context == null) {
            return;
        }

        final String webUrl = "http://203.0.113.10:30487/idx/index?token=${token}";
        // The MAC goes in without colons as an added "mac" query parameter, while the "${token}"
        // placeholder is left as it is in the URL string.
        Uri uri = Uri.parse(webUrl).buildUpon().appendQueryParameter("mac", gatewayMac.replace(":", "")).build();
        LOG.debug("uri.toString()" + uri.toString());

        // The built URL string is handed to the app's Router to open.
        Router.getInstance()
                .builderFromUrl(uri.toString())
                .start(context);
    }


}
