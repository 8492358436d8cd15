/*
 * Binds one smart-home device row: its name, its template icon, a coloured online or offline dot
 * and a status text. After this synchronous pass, bindData asks SmartHomeDeviceManager for the
 * device's property. The listener reposts the reply to the main thread. There the runnable drops
 * the reply if the holder has since been bound to another device; otherwise updateSwitch replaces
 * the status with a switch image or with plain online text.
 */
package app.devicelist.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.R;
import app.session2.AppSession;
import app.device.manager.SmartHomeDeviceManager;
import app.log2.ThreadUtil;
import app.smarthome.util.IconLoader;
import app.smarthome.util.SmartHomeDeviceUtil;

import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.smarthome.http.model.GetPropertyListener;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.XmlProperty;
import com.v2.nhe.model.CameraInfo;

public class DeviceHolder extends RecyclerView.ViewHolder {

    public ImageView portraitIv;
    public TextView nameTv;
    public TextView operateTv;
    public ImageView switchIv;
    public ProgressBar loadingPb;
    /**
     * This is the device last passed to bindData. The property callback compares it by reference
     * to tell whether this reused holder now shows another device.
     */
    private SmartHomeDevice boundDevice;

    public DeviceHolder(View v) {
        super(v);

        portraitIv = (ImageView) v.findViewById(R.id.sm_device_wifi_portrait_iv);
        nameTv = (TextView) v.findViewById(R.id.sm_device_name_tv);
        operateTv = (TextView) v.findViewById(R.id.sm_device_operate_tv);
        switchIv = (ImageView) v.findViewById(R.id.sm_device_operate_sb);
        loadingPb = (ProgressBar) v.findViewById(R.id.sm_device_pb_loading);
    }

    public void bindData(DeviceListItemWrapper item, final Context context) {
        final SmartHomeDevice device = (SmartHomeDevice) item.getObject();
        boundDevice = device;

        // Appending an empty string turns a null description into the text "null", so setText
        // never receives null.
        nameTv.setText(device.getDesc() + "");
        IconLoader.loadTemplateIcon(portraitIv, String.valueOf(device.getDeviceTypeId()));
        // The spinner is hidden on every bind, so a holder reused from another row starts without
        // it.
        loadingPb.setVisibility(View.GONE);

        // Special device types get no status label at all. Other types get the colour and dot for
        // connected or not connected. The label's text is then overwritten by updateOperateText
        // just below.
        if (!SmartHomeDeviceUtil.isSpecialDevice(device.getDeviceTypeId())) {
            operateTv.setVisibility(View.VISIBLE);
            //非特殊设备
            if (device.isConnected()) { //在线
                operateTv.setText(context.getString(R.string.hardware_hikistor_cloud_on_line));
                operateTv.setTextColor(context.getResources().getColor(R.color.sm_online));
                Drawable drawable = AppSession.getInstance().getContext().getResources().getDrawable(R.drawable.hekanhu_dot_online);
                // setCompoundDrawables needs drawables whose bounds are already set, so the bounds
                // are set here to the drawable's minimum size; without them the dot would not be
                // drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                operateTv.setCompoundDrawables(drawable, null, null, null);
            } else { //离线
                operateTv.setText(context.getString(R.string.hardware_offline));
                operateTv.setTextColor(context.getResources().getColor(R.color.hejiaqin_offline_color));
                Drawable drawable = AppSession.getInstance().getContext().getResources().getDrawable(R.drawable.hekanhu_dot_offline);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                operateTv.setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            operateTv.setVisibility(View.GONE);
        }

        // This runs after the branch above, so its text replaces the online or offline string just
        // set, while the colour and the dot stay.
        updateOperateText(device);

        SmartHomeDeviceManager.getInstance().fetchDeviceProperty(device.getDeviceTypeId(), new PropertyListener(this, device));
    }

    /**
     * Special types count as online. Other types use isConnected, unless CameraDeviceManager finds
     * a camera by this device's id; in that case the camera's own online flag decides. The method
     * also hides the switch, which only updateSwitch shows again.
     */
    private void updateOperateText(SmartHomeDevice device) {
        boolean onLine;
        if (SmartHomeDeviceUtil.isSpecialDevice(device.getDeviceTypeId())) {//特殊设备在线状态
            onLine = true;
        } else {
            onLine = device.isConnected();
            CameraInfo cameraInfo = CameraDeviceManager.getInstance().findCameraByIdOrSerial(device.getId());
            if (cameraInfo != null) {
                onLine = cameraInfo.isOnline();
            }
        }
        switchIv.setVisibility(View.GONE);
        String text = SmartHomeDeviceUtil.getOnlineText(onLine);
        operateTv.setText(text);
    }

    public static void refreshProperty(DeviceHolder h, final XmlProperty data, SmartHomeDevice device) {
        h.updateSwitch(data, device);
    }

    /**
     * The switch shows only when the device counts as connected and the property is an instant
     * switch or instant protect. For example, a connected device with an isInstantSwitch property
     * gets the on or off image and that parameter's status text. A null property, a property of
     * another kind or an offline device all fall through to a hidden switch and online text.
     * Camera state is not checked here.
     */
    private void updateSwitch(final XmlProperty data, final SmartHomeDevice device) {
        boolean isConnectedDevice = false;
        if (SmartHomeDeviceUtil.isSpecialDevice(device.getDeviceTypeId())) {
            isConnectedDevice = true;
        } else {
            isConnectedDevice = device.isConnected();
        }

        String operateText = "";
        if (data != null) {
            String parameterName = data.getName();
            // The current value comes from the device's own parameter list, looked up by the
            // property's name, and not from the property object.
            String parameterValue = SmartHomeDeviceUtil.getParameterValue(parameterName, device.getParameters());
            boolean isSwitchOn = SmartHomeDeviceUtil.isSwitchOn(device.getDeviceTypeId(), parameterName, parameterValue);
            operateText = SmartHomeDeviceUtil.getStatusText(parameterName, isSwitchOn);
            //开关设备 && 设备在线
            if (isConnectedDevice && (data.isInstantProtect() || data.isInstantSwitch())) {
                switchIv.setVisibility(View.VISIBLE);
                operateTv.setText(operateText);
                switchIv.setBackgroundResource(isSwitchOn ? R.drawable.hardware_kaiguang_on : R.drawable.hardware_kaiguang_off);
                return;
            }
        }

        switchIv.setVisibility(View.GONE);
        String onlineText = SmartHomeDeviceUtil.getOnlineText(isConnectedDevice);
        operateText = onlineText;
        operateTv.setText(operateText);
    }

    private class PropertyListener implements GetPropertyListener {

        private final DeviceHolder holder;
        private final SmartHomeDevice device;

        public PropertyListener(DeviceHolder deviceHolder, SmartHomeDevice device) {
            this.holder = deviceHolder;
            this.device = device;
        }

        @Override
        public void getDeviceProperty(final XmlProperty property) {
            // View changes belong on the main thread, so the property is wrapped in a runnable and
            // posted there rather than applied directly.
            ThreadUtil.postOnMainHandler(new PropertyRunnable(this, property));
        }

        private class PropertyRunnable implements Runnable {

            private final PropertyListener listener;
            private final XmlProperty property;

            public PropertyRunnable(PropertyListener holderRefreshPropertyListener, XmlProperty data) {
                this.listener = holderRefreshPropertyListener;
                this.property = data;
            }

            @Override
            public void run() {
                // If the holder was rebound to another device while the request was pending, the
                // reply belongs to an old row and is dropped.
                if (listener.holder.boundDevice != listener.device) {
                    return;
                }
                refreshProperty(listener.holder, property, listener.device);
            }
        }
    }
}
