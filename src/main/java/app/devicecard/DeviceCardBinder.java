/*
 * Fills a smart-home device card: it substitutes device placeholders into URLs and shows a
 * device's online status and switch state. bindDeviceState works out whether the device is online.
 * It then either reuses a DevicePropertyState cached in the caller's map under the device id and
 * binds at once, or creates a fresh state and asks SmartHomeDeviceManager for the device's
 * property. That reply reaches PropertyListener, which posts a PropertyApplyTask that caches the
 * state and calls bindStatusView. The caller's map is the shared state that lets later binds of
 * the same device skip the fetch.
 */
package app.devicecard;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.manager.SmartHomeDeviceManager;
import app.operating.DevicePropertyState;
import app.session2.AppSession;
import app.smarthome.util.IconLoader;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.v2.nhe.model.CameraInfo;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceCardBinder {
    /**
     * Replaces ${deviceId}, ${deviceTypeId} and ${macId} in url, in that order, with parts of the
     * device, and a null device leaves url unchanged. Any exception is printed and the url as
     * replaced so far is returned, so a null url comes back as null.
     */
    public static String replaceDeviceTokens(String url, SmartHomeDevice device) {
        try {
            if (device != null) {
                //$\{deviceId\}
                Pattern patterncolor = Pattern.compile("(\\$\\{deviceId\\})");
                Matcher matchercolor = patterncolor.matcher(url);
                if (matchercolor.find()) {
                    // The id is used as a Matcher.replaceAll replacement, where '$' and '\' have
                    // special meaning; a malformed one throws into the catch below.
                    url = matchercolor.replaceAll(device.getId());
                }

                //$\{deviceTypeId\}
                Pattern deviceTypeIdPattern = Pattern.compile("(\\$\\{deviceTypeId\\})");
                Matcher deviceTypeIdMatcher = deviceTypeIdPattern.matcher(url);
                if (deviceTypeIdMatcher.find()) {
                    url = deviceTypeIdMatcher.replaceAll(device.getDeviceTypeId() + "");
                }

                //${macId}
                Pattern macIdPattern = Pattern.compile("(\\$\\{macId\\})");
                Matcher macIdMatcher = macIdPattern.matcher(url);
                // macId is the third dash-separated part of the id. For "x-5-ABC123" the split
                // gives three parts and the token becomes "ABC123". An id with any other number of
                // parts replaces the token with an empty string, and an empty id leaves the token
                // in place.
                if (macIdMatcher.find() && !TextUtils.isEmpty(device.getId())) {
                    String[] arr = device.getId().split("-");
                    url = macIdMatcher.replaceAll((arr != null && arr.length == 3) ? arr[2] : "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public static void bindDeviceState(final SmartHomeDevice model, TextView titleView, View titleLayout, final TextView itemPlayingTxt,
                                 View forceListening, final ImageView switchView, HashMap<String, DevicePropertyState> devicePropertyStates) {

        final boolean isDeviceOnLine;
        // Devices marked special by type id always count as online. Others use the camera found in
        // DeviceManager by id or serial, and fall back to the model's connected flag when no
        // camera is found.
        if (SmartHomeDeviceUtil.isSpecialDevice(model.getDeviceTypeId())) {
            isDeviceOnLine = true;
        } else {
            CameraInfo camera = DeviceManager.getInstance().findCameraByIdOrSerial(model.getId());
            isDeviceOnLine = camera != null ? camera.isOnline() : model.isConnected();
        }

        // The map caches one state per device id. A hit binds synchronously, while a miss or a
        // null map starts an asynchronous fetch.
        DevicePropertyState deviceState = devicePropertyStates != null ? devicePropertyStates.get(model.getId()) : null;
        if (deviceState != null) {
            // The switch on/off is recomputed from the model's current parameters only when the
            // device is online and a property name is known; otherwise the cached enabled flag is
            // kept.
            if (isDeviceOnLine && !TextUtils.isEmpty(deviceState.getPropertyName())) {
                String propertyValue = SmartHomeDeviceUtil.getParameterValue(deviceState.getPropertyName(), model.getParameters());
                boolean isEnabled = SmartHomeDeviceUtil.isSwitchOn(model.getDeviceTypeId(), deviceState.getPropertyName(), propertyValue);
                deviceState.setEnabled(isEnabled);
            }

            // The status text is overwritten with the online or offline label on every bind.
            if (isDeviceOnLine) {
                deviceState.setPropertyValue("在线");
            } else {
                deviceState.setPropertyValue("离线");
            }

            bindStatusView(model, isDeviceOnLine, deviceState, switchView, itemPlayingTxt, forceListening);

        } else {
            // A fresh state starts with no property name, so the switch stays hidden unless the
            // fetch supplies one.
            final DevicePropertyState deviceStateFinals = new DevicePropertyState();
            deviceStateFinals.clearState(model.getId());
            if (isDeviceOnLine) {
                deviceStateFinals.setPropertyValue("在线");
            } else {
                deviceStateFinals.setPropertyValue("离线");
            }

            // The listener carries this state, the map and the views. Its callback posts a
            // PropertyApplyTask that stores the state in the map and calls bindStatusView; until
            // then the views keep what they last showed.
            SmartHomeDeviceManager.getInstance().fetchDeviceProperty(model.getDeviceTypeId(), new PropertyListener(model, deviceStateFinals, devicePropertyStates, isDeviceOnLine, switchView, itemPlayingTxt, forceListening));
        }
    }

    /**
     * Sets the title from the description and loads the type's template icon, keyed by the type id
     * as a string.
     */
    public static void bindDeviceDesc(SmartHomeDevice model, TextView titleView, ImageView itemIcon, TextView live, View liveContainer){
        titleView.setText(model.getDesc());
        IconLoader.loadTemplateIcon(itemIcon,model.getDeviceTypeId()+"");
    }

    /**
     * Draws the status text and switch from an already computed state. It touches views, so the
     * asynchronous path reaches it through the main handler.
     */
    public static void bindStatusView(SmartHomeDevice model,
                                       boolean isDeviceOnLine, DevicePropertyState deviceState, final ImageView switchView, final TextView itemPlayingTxt, View forceListening) {

        // Special devices hide the status text. Others show the stored label in the online or
        // offline colour with a matching dot.
        if (SmartHomeDeviceUtil.isSpecialDevice(model.getDeviceTypeId())) {
            itemPlayingTxt.setVisibility(View.GONE);
        } else {
            itemPlayingTxt.setVisibility(View.VISIBLE);
            itemPlayingTxt.setText(deviceState.getPropertyValue());

            if (isDeviceOnLine) {
                itemPlayingTxt.setTextColor(AppSession.getInstance().getContext().getResources().getColor(AppResources.ColorRes.sm_online));
                Drawable online = AppSession.getInstance().getContext().getResources().getDrawable(AppResources.DrawableRes.hekanhu_dot_online);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without them the dot would not appear.
                online.setBounds(0, 0, online.getMinimumWidth(), online.getMinimumHeight());
                itemPlayingTxt.setCompoundDrawables(online, null, null, null);
            } else {
                itemPlayingTxt.setTextColor(AppSession.getInstance().getContext().getResources().getColor(AppResources.ColorRes.hejiaqin_offline_color));
                Drawable offline = AppSession.getInstance().getContext().getResources().getDrawable(AppResources.DrawableRes.hekanhu_dot_offline);
                offline.setBounds(0, 0, offline.getMinimumWidth(), offline.getMinimumHeight());
                itemPlayingTxt.setCompoundDrawables(offline, null, null, null);
            }

        }
        // The switch appears only for an online device with a known property name, and its
        // background follows the enabled flag.
        if (isDeviceOnLine && !TextUtils.isEmpty(deviceState.getPropertyName())) {
            switchView.setVisibility(View.VISIBLE);
            switchView.setBackgroundResource(deviceState.isEnabled() ? AppResources.DrawableRes.hardware_kaiguang_on : AppResources.DrawableRes.hardware_kaiguang_off);

            switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        } else {
            switchView.setVisibility(View.GONE);
        }

    }
}
