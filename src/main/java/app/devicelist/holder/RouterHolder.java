/*
 * Shows one summary row for a list of routers instead of one row per router. bindRouterSummary
 * counts the list and its connected entries. It then sets a fixed icon and name, hides the switch
 * and loading views, and writes the two counts into formatted strings.
 */
package app.devicelist.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.R;

import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.List;

public class RouterHolder extends RecyclerView.ViewHolder{

    private ImageView wifiIv;

    private TextView nameTv;

    private TextView locationTv;

    private View operateSwitch;

    private View loadingView;

    private TextView operateTv;

    private View dividerLine;

    public RouterHolder(View itemView) {
        super(itemView);

        wifiIv = (ImageView) itemView.findViewById(R.id.sm_device_wifi_portrait_iv);
        nameTv = (TextView) itemView.findViewById(R.id.sm_device_name_tv);
        operateSwitch = itemView.findViewById(R.id.sm_device_operate_sb);
        loadingView = itemView.findViewById(R.id.sm_device_pb_loading);
        locationTv = (TextView) itemView.findViewById(R.id.sm_device_location_tv);
        operateTv = (TextView) itemView.findViewById(R.id.sm_device_operate_tv);
        dividerLine = itemView.findViewById(R.id.sm_device_status_divider_line);
    }

    public void bindRouterSummary(List<SmartHomeDevice> deviceList, Context context) {
        int routerNum = 0;
        int routerOnLineNum = 0;
        // A null or empty list leaves both counts at zero, so the row shows zero total and zero
        // online instead of failing.
        if (deviceList != null && deviceList.size() > 0) {
            routerNum = deviceList.size();
            for (SmartHomeDevice device : deviceList) {
                if (device.isConnected()) {
                    routerOnLineNum ++;
                }
            }
        }
        wifiIv.setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_equipment_pic_zhinengzuwang));
        nameTv.setText(R.string.hardware_hy_router_entrance_name);
        // INVISIBLE, unlike GONE, keeps the space these views take in the layout.
        operateSwitch.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        // For example, three routers with two connected put 3 into the total-count string and 2
        // into the online-count string.
        locationTv.setText(String.format(context.getString(R.string.hardware_hy_router_total_count), routerNum));
        operateTv.setText(String.format(context.getString(R.string.hardware_hy_router_online_count), routerOnLineNum));
        dividerLine.setVisibility(View.VISIBLE);
    }
}
