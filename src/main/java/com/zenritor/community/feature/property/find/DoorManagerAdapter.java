/*
 * Binds each DeviceRsp to a door device row: a shortened name, an online or offline dot and label
 * taken from the status, and a signal badge whose icon and background follow the signal text.
 */
package com.zenritor.community.feature.property.find;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.DeviceRsp;

import androidx.annotation.Nullable;

import java.util.List;

public class DoorManagerAdapter extends BaseQuickAdapter<DeviceRsp, BaseViewHolder> {

    /**
     * Used only to load the signal drawables from resources in convert.
     */
    private Context context;

    public DoorManagerAdapter(int layoutResId, @Nullable List<DeviceRsp> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, DeviceRsp item) {
        // Rows with a null item are not bound at all.
        if (item == null) {   //数据为空
            return;
        }
        String deviceName = item.getDeviceName();
        // Null or empty names show as blank. A name longer than 10 characters is cut to its first
        // 10 plus an ellipsis, so a 12-character name shows 10 characters and then the ellipsis.
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = "";
        } else {
            if (deviceName.length() > 10) {
                deviceName = deviceName.substring(0, 10) + "…";
            }
        }
        helper.<TextView>getView(R.id.tv_device_name).setText(deviceName);
        // Only a status of exactly 1 counts as online; null or any other value shows the disabled
        // dot and the offline label. The null check avoids unboxing a null Integer.
        if (item.getStatus() != null && item.getStatus() == 1) {
            helper.getView(R.id.iv_device_state).setBackgroundResource(R.drawable.shape_oval_enable);
            helper.<TextView>getView(R.id.tv_device_state).setText("在线");
        } else {
            helper.getView(R.id.iv_device_state).setBackgroundResource(R.drawable.shape_oval_disable);
            helper.<TextView>getView(R.id.tv_device_state).setText("离线");
        }
        // Missing signal text hides the badge; otherwise the badge is shown with the text itself.
        if (TextUtils.isEmpty(item.getAsuLevel())) {
            helper.getView(R.id.tv_signal).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_signal).setVisibility(View.VISIBLE);
            helper.<TextView>getView(R.id.tv_signal).setText(item.getAsuLevel());
            // Only weak, good and strong get their own icon and background. Any other text keeps
            // whatever drawable and background the view already has.
            switch (item.getAsuLevel()) {
                case "弱":
                    helper.<TextView>getView(R.id.tv_signal).setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                            .getDrawable(R.drawable.icon_wifi_ruo), null, null, null);
                    helper.getView(R.id.tv_signal).setBackground(context.getResources().getDrawable(R.drawable.shape_door_manager_signal_ruo));
                    break;
                case "良":
                    helper.<TextView>getView(R.id.tv_signal).setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                            .getDrawable(R.drawable.icon_wifi_liang), null, null, null);
                    helper.getView(R.id.tv_signal).setBackground(context.getResources().getDrawable(R.drawable.shape_door_manager_signal_liang));
                    break;
                case "强":
                    helper.<TextView>getView(R.id.tv_signal).setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                            .getDrawable(R.drawable.icon_wifi_qiang), null, null, null);
                    helper.getView(R.id.tv_signal).setBackground(context.getResources().getDrawable(R.drawable.shape_door_manager_signal_qiang));
                    break;
            }
        }
    }
}
