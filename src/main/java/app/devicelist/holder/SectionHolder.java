/*
 * Binds a section header whose look depends on the wrapper's item type. One type shows the device
 * heading, with a room label that can be shown or hidden; the other shows the scene heading with
 * its scene label.
 */
package app.devicelist.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;

import app.speaker.R;
import app.device.manager.SmartHomeDeviceManager;

public class SectionHolder extends RecyclerView.ViewHolder {

    public TextView nameTv;
    public TextView roomTv;
    public TextView sceneTv;

    public boolean roomVisible = false;

    public SectionHolder(View itemView) {
        super(itemView);

        nameTv = (TextView) itemView.findViewById(R.id.sm_device_section_name_tv);
        roomTv = (TextView) itemView.findViewById(R.id.sm_device_section_room_tv);
        sceneTv = (TextView) itemView.findViewById(R.id.sm_device_section_scene_tv);
    }

    public void bindItem(final DeviceListItemWrapper item){
        int deviceType = item.getItemType();
        // Item types other than these two change nothing, so a reused header keeps whatever it
        // showed before.
        switch (deviceType){
            case 28: // device section
                // The object must be a non-null Boolean, because null fails on unboxing. The value
                // is also kept in the public roomVisible field.
                roomVisible = (Boolean) item.getObject();
                if(roomVisible){
                    roomTv.setVisibility(View.VISIBLE);
                }else {
                    roomTv.setVisibility(View.GONE);
                }
                sceneTv.setVisibility(View.GONE);
                // Accounts that SmartHomeDeviceManager marks as special get the alternate device
                // heading string.
                if (SmartHomeDeviceManager.getInstance().isSpecialAccount()) {
                    nameTv.setText(R.string.hardware_my_intelligent_device1);
                } else {
                    nameTv.setText(R.string.hardware_my_intelligent_device);
                }
                break;
            case 260: // scene section
                roomTv.setVisibility(View.GONE);
                sceneTv.setVisibility(View.VISIBLE);
                nameTv.setText(R.string.hardware_device_rule_scene);
                break;
        }
    }
}
