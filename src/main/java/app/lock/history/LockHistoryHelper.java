/*
 * Builds a brand-specific help page URL for a lock and opens it through the host bridge. It also
 * turns a lock history entry into text whose trailing "click to see" suffix is a tappable link
 * that starts the lock warning check screen. The two static methods share no state.
 */
package app.lock.history;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.speaker.AppResources;
import app.bridge.HostBridge;
import app.log2.TagLogger;
import app.config3.AppConfig;
import app.hardware.check.DeviceTypeCache;
import app.smarthome.util.ResourceUtil;

import com.evrerel.universalapp.smarthome.devices.lock.model.LockHistoryItem;
import com.evrerel.universalapp.smarthome.devices.lock.view.LockWarningCheckActivity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

public class LockHistoryHelper {

    static {
        TagLogger.getLogger(LockHistoryHelper.class.getSimpleName());
    }

    public static void openHelpPage(Context context, int brandId) {
        String host;
        // Any build type containing "release" uses the production host; every other build type
        // uses the staging host with its explicit port.
        if (AppConfig.buildType.contains("release")) {
            host = "https://prod.lockhelp.example";
        } else {
            host = "https://staging.lockhelp.example:10443";
        }
        // The Id query parameter is not the passed id itself but the "brandId" attribute of the
        // device type that the cache returns for that id.
        String url = host + "/dh-apph5/CSD/index.html?Id=" + DeviceTypeCache.getInstance().getDeviceTypeById(brandId).getAttributeValue("brandId");
        HostBridge.getInstance().openUrl(context, url);
    }

    /**
     * The given color is a color resource id, not a color value, and the device and gateway flag
     * are passed unchanged to the warning check screen on tap.
     */
    public static void setClickableHistoryText(final Context context, TextView contentTv, final int color, LockHistoryItem historyItem, final boolean isGwDevice, final SmartHomeDevice mSelectedDevice) {
        String baseStr = ResourceUtil.getResourceString(AppResources.StringRes.hardware_njwl_add_sensor_click_to_see);
        String text = historyItem.getHistoryText() + baseStr;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                LockWarningCheckActivity.start(context, isGwDevice, mSelectedDevice);

            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                // The color resource is resolved each time the span is drawn, and the underline is
                // turned off so the link looks like colored text.
                textPaint.setColor(context.getResources().getColor(color));
                textPaint.setUnderlineText(false);
            }
        };
        // indexOf finds the first occurrence, so if the history text already contains the suffix,
        // the span covers that earlier copy; for a history text of 11 chars and a 3-char suffix,
        // start is 11 and end 14.
        int start = text.indexOf(baseStr);
        int end = start + baseStr.length();
        spannableStringBuilder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv.setText(spannableStringBuilder);
        // Without LinkMovementMethod, touches are not routed to the ClickableSpan and onClick
        // never fires.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
