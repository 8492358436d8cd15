/*
 * Binds smart-lock devices into alarm rows for the elder security list. Each row reads only the
 * first entry of the device's config list; that entry's duration, monitored phone and switch
 * status drive the texts, the lock icon and the switch. Devices with no config get "not set" texts
 * and the not-enabled icon. Row taps and switch toggles are passed, with the row's device, to the
 * caller's OnAlarmClickListener, which does the actual editing.
 */
package com.zenritor.community.feature.user.elder.alarm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import app.util3.PayParamUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.SmartLockDeviceRsp;
import com.zenritor.community.feature.home_new.HomeNewViewModel;

import androidx.annotation.Nullable;

import java.util.List;

public class ElderSecurityDeviceAdapter extends BaseQuickAdapter<SmartLockDeviceRsp, BaseViewHolder> {
    private Context context;
    private OnAlarmClickListener listener;
    private HomeNewViewModel viewModel;

    public ElderSecurityDeviceAdapter(int layoutResId, @Nullable List<SmartLockDeviceRsp> data, Context context, OnAlarmClickListener listener) {
        super(layoutResId, data);
        this.context = context;
        this.listener = listener;
    }


    @Override
    public void convert(BaseViewHolder helper, SmartLockDeviceRsp item) {
        // Holders are never reused, so state set on one device's views cannot show up in another
        // device's row.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_location, item.getDeviceName());
        String alarmTime = "告警时长：未设置";
        String phone = "手机号：未设置";

        // The config list must be non-null; an empty list takes the else branch, with every field
        // shown as not set.
        if (item.getConfigDatas().size()>0) {
            int time = item.getConfigDatas().get(0).getTime();
            String monitorPhone = item.getConfigDatas().get(0).getAssertPhone();
            alarmTime = "告警时长：" + time + "小时";
            // A duration of 0 is shown as "not set" rather than "0 hours"; for example, 24 shows
            // as 24 hours.
            if (time==0){
                alarmTime = "告警时长：未设置";
            }
            helper.setText(R.id.tv_alarm_time, alarmTime);
            helper.setImageResource(R.id.iv_device_state, R.drawable.ic_elder_security_door_lock_enabled);
            helper.setVisible(R.id.tv_phone, true);
            // The phone label stays "not set" when the monitored phone is empty; otherwise the
            // number is shown masked.
            if (!TextUtils.isEmpty(monitorPhone)){
                phone = "手机号：" + PayParamUtil.maskPhone(monitorPhone, true);
            }
            helper.setText(R.id.tv_phone, phone);
            Switch switchButton = helper.getView(R.id.bt_switch_state);
            // 0关闭，1开启
            switchButton.setChecked(TextUtils.equals("1", item.getConfigDatas().get(0).getSwitchStatus()));
            // Status "0" shows the not-enabled icon, while any other value, including null, shows
            // the enabled one; the icon view itself is enabled only for "1", matching the switch.
            helper.setImageResource(R.id.iv_device_state, TextUtils.equals("0", item.getConfigDatas().get(0).getSwitchStatus()) ?
                    R.drawable.ic_elder_security_door_lock_not_enabled : R.drawable.ic_elder_security_door_lock_enabled);
            helper.setEnabled(R.id.iv_device_state, TextUtils.equals("1", item.getConfigDatas().get(0).getSwitchStatus()));
        } else {
            helper.setText(R.id.tv_alarm_time, "告警时长：未设置");
            helper.setText(R.id.tv_phone, "手机号：未设置");
            helper.setImageResource(R.id.iv_device_state, R.drawable.ic_elder_security_door_lock_not_enabled);

        }
        helper.setText(R.id.tv_location, item.getDeviceName());
        // A row tap hands this row's device to the listener for time settings; with no listener
        // the tap is ignored.
        helper.getView(R.id.cl_alarm_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTimeSetting(item);
                }
            }
        });

        ((Switch) helper.getView(R.id.bt_switch_state)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Passes the new checked state and the bound device; the adapter leaves the item
                // itself unchanged.
                if (listener != null) {
                    listener.onSwitchChange(buttonView, isChecked, item);
                }

            }
        });


    }
    /**
     * Callbacks the hosting screen implements: onTimeSetting for a row tap and onSwitchChange for
     * a switch toggle.
     */
    public interface OnAlarmClickListener {
        void onTimeSetting(SmartLockDeviceRsp rsp);

        void onSwitchChange(CompoundButton button, boolean isChecked, SmartLockDeviceRsp rsp);
    }
}
