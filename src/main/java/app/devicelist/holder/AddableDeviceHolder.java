/*
 * Binds the row that sums up devices found and ready to add. It shows the device count, the icon
 * of the last device in the list, and a name. The name is taken from the device model loaded for
 * that device's type id. When no model loads, the name comes from a type looked up in
 * DeviceTypeCache by the numeric type id.
 */
package app.devicelist.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.device.manager.SmartHomeDeviceManager;
import app.hardware.check.DeviceTypeCache;
import app.smarthome.util.IconLoader;
import app.speaker.AppResources;

import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.smarthome.model.DeviceModel;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import java.util.List;

/**
 * 可添加设备的holder
 */
public class AddableDeviceHolder extends RecyclerView.ViewHolder{
    public ImageView portraitImage;
    public TextView numberText;
    public TextView nameText;
    public ImageView closeImage;

    public AddableDeviceHolder(View itemView) {
        super(itemView);
        portraitImage = itemView.findViewById(AppResources.IdRes.sm_device_addable_portrait_iv);
        numberText =  itemView.findViewById(AppResources.IdRes.sm_device_addable_num_tv);
        nameText =  itemView.findViewById(AppResources.IdRes.sm_device_addable_name_tv);
        closeImage =  itemView.findViewById(AppResources.IdRes.sm_device_addable_close_iv);
    }

    public void bindAddableDevices(DeviceListItemWrapper wrapper, int deviceModelNum,Context context){
        List<IotDevice> devices = (List<IotDevice>)wrapper.getObject();
        // A null or empty list returns at once and leaves every view showing what it held before.
        if(devices != null && devices.size() >0){
            // The last device in the list stands for the whole group, for both the icon and the
            // name.
            IotDevice device = devices.get(devices.size() - 1);
            // The count is formatted into the resource string, so three devices format it with 3.
            numberText.setText(String.format(context.getString(AppResources.StringRes.sm_found_addable_device_num),devices.size()));
            IconLoader.loadTemplateIcon(portraitImage, device.getDeviceTypeId());
            // 查找设备名称
            DeviceModel deviceModel = SmartHomeDeviceManager.getInstance().loadDeviceModel(device.getDeviceTypeId());
            if(deviceModel == null){
				// The cache fallback runs only when no model exists. A blank type id skips it and
				// leaves the name text unchanged.
				if(!TextUtils.isEmpty(device.getDeviceTypeId())){
					try {
						// A type id that is not a number makes parseInt throw. The empty catch
						// then leaves the name text as it was.
						SmartHomeDeviceType smartHomeDeviceType = DeviceTypeCache.getInstance().getDeviceType(Integer.parseInt(device.getDeviceTypeId()));
						if(smartHomeDeviceType != null){
							nameText.setText(""+smartHomeDeviceType.getName());
						}
					}catch (Exception e){

					}
				}
            }else{
                // With more than one device the suffix "等" is added, so two devices of model X
                // show "X等". One device shows just "X".
                if(devices.size() > 1){
                    nameText.setText(""+deviceModel.getDeviceName()+"等");
                }
                else{
                    nameText.setText(""+deviceModel.getDeviceName());
                }
            }
        }
    }
}
