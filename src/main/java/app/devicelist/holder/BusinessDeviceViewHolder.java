/*
 * Binds one smart-home device row that also shows counts of opened and not-opened services for the
 * device. The counts come from the model that AnFangDeviceManager holds for the device id. Taps on
 * the service area open either one H5 page or a detail activity. DeviceCardBinder fills the name,
 * icon and state. Devices whose id contains "Xiaomi-" are sent to updateXiaomiOperate instead of
 * the shared state binder.
 */
package app.devicelist.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.core.R;
import app.devicecard.DeviceCardBinder;
import app.operating.DevicePropertyState;
import app.smarthome.control3.AnFangDeviceManager;

import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.devicelist.view.DeviceYeWuDetailActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.http.model.DeviceAnFangYeWuModel;
import com.evrerel.universalapp.smarthome.http.model.HardwareBannerModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.HashMap;

/**
 * A view holder which binds device data from a {@link DeviceListItemWrapper}
 */
public class BusinessDeviceViewHolder extends RecyclerView.ViewHolder {

    /**
     * Each view is looked up once in the constructor. bind then writes into it again every time
     * the holder is reused for another row.
     */
    public ImageView wifiPortrait;
    public TextView nameText;
    public TextView operateText;
    public ImageView operateSwitch;
    public ProgressBar loadingBar;
    public RelativeLayout businessLayout;
    public TextView openCountText;
    public TextView notOpenCountText;

    public BusinessDeviceViewHolder(View root) {
        super(root);

        this.wifiPortrait = (ImageView) root.findViewById(R.id.sm_device_wifi_portrait_iv);
        this.nameText = (TextView) root.findViewById(R.id.sm_device_name_tv);
        this.operateText = (TextView) root.findViewById(R.id.sm_device_operate_tv);
        this.operateSwitch = (ImageView) root.findViewById(R.id.sm_device_operate_sb);
        this.loadingBar = (ProgressBar) root.findViewById(R.id.sm_device_pb_loading);
        this.businessLayout = (RelativeLayout) root.findViewById(R.id.rl_zhuanshuyewu);
        this.openCountText = (TextView) root.findViewById(R.id.sm_device_kaitong);
        this.notOpenCountText = (TextView) root.findViewById(R.id.sm_device_weikaitong);
    }

    /**
     * The wrapper must hold a SmartHomeDevice, because the cast throws otherwise.
     * devicePropertyStates is the map passed on to DeviceCardBinder.bindDeviceState.
     */
    public void bind(DeviceListItemWrapper wrapper, Context context, HashMap<String, DevicePropertyState> devicePropertyStates) {
        final SmartHomeDevice device = (SmartHomeDevice) wrapper.getObject();

        // A model for the device id must exist here, because its counts are read directly.
        final DeviceAnFangYeWuModel bean = AnFangDeviceManager.getInstance().getDeviceById(device.getId());
        // A count of zero hides the view, and any other count shows it as text, for example 3
        // gives "3". Both branches set visibility because a reused holder may still carry the
        // previous row's state.
        if (bean.getOpenCount() == 0) {
            openCountText.setVisibility(View.GONE);
        } else {
            openCountText.setVisibility(View.VISIBLE);
            openCountText.setText("" + bean.getOpenCount());
        }
        if (bean.getNotOpenCount() == 0) {
            notOpenCountText.setVisibility(View.GONE);
        } else {
            notOpenCountText.setVisibility(View.VISIBLE);
            notOpenCountText.setText("" + bean.getNotOpenCount());
        }
        // A new listener is set on each bind and replaces the one from the row this holder showed
        // before.
        businessLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The model is fetched again at tap time, so the click acts on the manager's
                // current data rather than on what bind saw.
                DeviceAnFangYeWuModel bean = AnFangDeviceManager.getInstance().getDeviceById(device.getId());
                // The H5 page opens only for exactly one service entry. No model, a null list, an
                // empty list or two or more entries all open the detail activity instead; for
                // example, 2 entries open the activity.
                if (bean != null && bean.getServiceInfo() != null && bean.getServiceInfo().size() == 1) {
                    HardwareBannerModel model = bean.getServiceInfo().get(0);
                    // If the single entry is null, the tap does nothing.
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
                    // The device goes into the intent under the key "dModel". putExtra compiles
                    // only because SmartHomeDevice is Serializable or Parcelable.
                    intent.putExtra("dModel", device);
                    // No new-task flag is set, so the context should be an Activity for this start
                    // to work.
                    context.startActivity(intent);
                }
            }
        });

        // Fills the name text and the icon; the two trailing views are passed as null.
        DeviceCardBinder.bindDeviceDesc(device, nameText, wifiPortrait, null, null);
        // The loading bar is hidden on every bind.
        loadingBar.setVisibility(View.GONE);
        // The check matches "Xiaomi-" anywhere in the id, not only as a prefix. An empty id always
        // takes the bindDeviceState branch.
        if (!TextUtils.isEmpty(device.getId()) && device.getId().contains("Xiaomi-")) {
            updateXiaomiOperate(operateText, operateSwitch, device, context);
        } else {
            DeviceCardBinder.bindDeviceState(device, nameText, null, operateText, null, operateSwitch, devicePropertyStates);
        }
    }

    private void updateXiaomiOperate(TextView operateText, ImageView operateSwitch, SmartHomeDevice device, Context context) {

    }
}
