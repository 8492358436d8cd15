/*
 * Binds a device row that combines the status label of the add-device row with the service counts
 * and service-area tap of the business row. The counts and the tap both read the model that
 * AnFangDeviceManager holds for the device id. Unlike the business row, a missing model is allowed
 * here and hides both counts. The status label shows online or offline with a colored dot, and
 * special device types hide it.
 */
package app.devicelist.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.core.R;
import app.devicecard.DeviceCardBinder;
import app.session2.AppSession;
import app.smarthome.control3.AnFangDeviceManager;
import app.smarthome.util.IconLoader;
import app.smarthome.util.SmartHomeDeviceUtil;

import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.devicelist.view.DeviceYeWuDetailActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.http.model.DeviceAnFangYeWuModel;
import com.evrerel.universalapp.smarthome.http.model.HardwareBannerModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

public class DeviceInfoViewHolder extends RecyclerView.ViewHolder {

    /**
     * These views are looked up once by id. bind overwrites their text, visibility and listeners
     * on every reuse.
     */
    public ImageView wifiPortrait;
    public TextView nameText;
    public TextView operateText;
    public ImageView addIv;
    public RelativeLayout businessLayout;
    public TextView openCountText;
    public TextView notOpenCountText;

    public DeviceInfoViewHolder(View root) {
        super(root);
        this.wifiPortrait = (ImageView) root.findViewById(R.id.sm_device_wifi_portrait_iv);
        this.nameText = (TextView) root.findViewById(R.id.sm_device_name_tv);
        this.operateText = (TextView) root.findViewById(R.id.sm_device_operate_tv);
        this.addIv = (ImageView) root.findViewById(R.id.sm_device_add);
        this.businessLayout = (RelativeLayout) root.findViewById(R.id.rl_zhuanshuyewu);
        this.openCountText = (TextView) root.findViewById(R.id.sm_device_kaitong);
        this.notOpenCountText = (TextView) root.findViewById(R.id.sm_device_weikaitong);
    }

    public void bind(DeviceListItemWrapper wrapper, Context context) {
        // The wrapper must hold a SmartHomeDevice, or the cast throws.
        final SmartHomeDevice device = (SmartHomeDevice) wrapper.getObject();
        nameText.setText(device.getDesc());
        // A device without a service model shows no counts.
        final DeviceAnFangYeWuModel bean = AnFangDeviceManager.getInstance().getDeviceById(device.getId());
        // Each count view is hidden or shown on its own. For example, a model with 0 opened and 2
        // not-opened services hides the first view and shows "2" in the second.
        if (bean == null || bean.getOpenCount() == 0) {
            openCountText.setVisibility(View.GONE);
        } else {
            openCountText.setVisibility(View.VISIBLE);
            openCountText.setText("" + bean.getOpenCount());
        }
        if (bean == null || bean.getNotOpenCount() == 0) {
            notOpenCountText.setVisibility(View.GONE);
        } else {
            notOpenCountText.setVisibility(View.VISIBLE);
            notOpenCountText.setText("" + bean.getNotOpenCount());
        }
        // The listener is replaced on each bind. It fetches the model again at tap time, so it
        // uses current data.
        businessLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                DeviceAnFangYeWuModel bean = AnFangDeviceManager.getInstance().getDeviceById(device.getId());
                // Exactly one service entry opens that entry's page directly. No model, a null
                // list, or zero or several entries open the detail activity.
                if (bean != null && bean.getServiceInfo() != null && bean.getServiceInfo().size() == 1) {
                    HardwareBannerModel model = bean.getServiceInfo().get(0);
                    // A null single entry makes the tap do nothing.
                    if (model != null) {
                        String url = model.getJumpUrl();
                        // Device tokens in the jump URL are replaced with this device's values
                        // before the page opens.
                        url = DeviceCardBinder.replaceDeviceTokens(url, device);
                        SmartHomeModuleInterface.getInstance().goToH5Page(context, url);
                    }
                } else {
                    // 跳转至专属业务界面
                    Intent intent = new Intent(context, DeviceYeWuDetailActivity.class);
                    // The device is passed under the key "dModel". No new-task flag is set, so the
                    // context should be an Activity.
                    intent.putExtra("dModel", device);
                    context.startActivity(intent);
                }
            }
        });
        // The template icon is looked up by the type id as a string.
        IconLoader.loadTemplateIcon(wifiPortrait, String.valueOf(device.getDeviceTypeId()));
        // Special types hide the status label completely.
        if (SmartHomeDeviceUtil.isSpecialDevice(device.getDeviceTypeId())) {
            operateText.setVisibility(View.GONE);
        } else {
            // The label is made visible again because a reused holder may have hidden it for a
            // special device.
            operateText.setVisibility(View.VISIBLE);
            if (device.isConnected()) {
                operateText.setText(context.getString(R.string.hardware_hikistor_cloud_on_line));
                operateText.setTextColor(context.getResources().getColor(R.color.sm_online));
                // Bounds must be set before setCompoundDrawables, or the dot is not drawn; minimum
                // width and height are used.
                Drawable drawable = AppSession.getInstance().getContext().getResources().getDrawable(R.drawable.hekanhu_dot_online);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                operateText.setCompoundDrawables(drawable, null, null, null);
            } else {
                // The offline branch mirrors the online one with the offline text, color and dot.
                operateText.setText(context.getString(R.string.hardware_offline));
                operateText.setTextColor(context.getResources().getColor(R.color.hejiaqin_offline_color));
                Drawable drawable = AppSession.getInstance().getContext().getResources().getDrawable(R.drawable.hekanhu_dot_offline);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                operateText.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }
}
