/*
 * Shows a dialog listing the connected child devices of one parent device that support a
 * protection status. newInstance stores the parent id and a shared flag as arguments. onCreate
 * reads them and fills the devices list from either the shared device list or the full device
 * list, keeping a device only when its proxy id equals the parent id. onCreateView binds that same
 * list to a RecyclerView through the inner DeviceListAdapter, and onStart sizes the window. Each
 * row shows the device description and a fixed icon.
 */
package com.evrerel.universalapp.smarthome.devices.zigbeegateway;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.smarthome.util.SmartHomeDeviceUtil;

import app.speaker.AppResources;
import app.device.manager.SmartHomeDeviceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import lib.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class SecurityDeviceProtectionDialog extends DialogFragment {

    private RecyclerView listView;
    private TextView tipsView;
    private String parentDeviceId;
    private boolean shareByFriend;
    private DeviceListAdapter listAdapter;
    /**
     * Filled once in onCreate and handed by reference to the adapter in onCreateView, so it is
     * complete before the list is bound. It stays empty when the fragment has no arguments.
     */
    private List<SmartHomeDevice> devices = new ArrayList<>();


    /**
     * These argument keys must match the ones read in onCreate. isShareByFriend decides which
     * manager list gets scanned.
     */
    public static DialogFragment newInstance(String deviceId, boolean isShareByFriend) {
        DialogFragment fragment = new SecurityDeviceProtectionDialog();
        Bundle args = new Bundle();
        args.putString("parentDeviceId", deviceId);
        args.putBoolean("isShareByFriend", isShareByFriend);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, AppResources.StyleRes.Hardware_DialogActivityTheme);

        // Without arguments, parentDeviceId stays null and devices stays empty, so the dialog
        // shows an empty list.
        if (getArguments() != null) {
            parentDeviceId = getArguments().getString("parentDeviceId");
            shareByFriend = getArguments().getBoolean("isShareByFriend", false);
            if (shareByFriend) {
                List<SmartHomeDevice> sharedDevices = SmartHomeDeviceManager.getInstance().getSharedDeviceList();
                for (SmartHomeDevice device : sharedDevices) {
                    // The isEmpty check keeps equals from being called on a null proxy id. For
                    // example, a device whose proxy id equals parentDeviceId, whose type has a
                    // protection status, and which is connected is added; the same device while
                    // disconnected is skipped.
                    if (!TextUtils.isEmpty(device.getProxyId()) && device.getProxyId().equals(parentDeviceId)) {
                        if (SmartHomeDeviceUtil.hasProtectionStatus(device.getDeviceTypeId()) && device.isConnected()) {
                            devices.add(device);
                        }
                    }
                }
            } else {
                // Same filter as the shared branch, applied to the full device list.
                List<SmartHomeDevice> allDevices = SmartHomeDeviceManager.getInstance().getDeviceList();
                for (SmartHomeDevice device : allDevices) {

                    if (!TextUtils.isEmpty(device.getProxyId()) && device.getProxyId().equals(parentDeviceId)) {
                        if (SmartHomeDeviceUtil.hasProtectionStatus(device.getDeviceTypeId()) && device.isConnected()) {
                            devices.add(device);
                        }
                    }
                }
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.hardware_dialog_sm_security_device_protection, container, false);

        TextView titleView = (TextView) view.findViewById(AppResources.IdRes.sm_security_protection_title_tv);
        tipsView = (TextView) view.findViewById(AppResources.IdRes.sm_security_protection_tips_tv);
        // The tips text starts hidden, and nothing in this class makes it visible.
        tipsView.setVisibility(View.GONE);
        listView = (RecyclerView) view.findViewById(AppResources.IdRes.sm_security_protection_rv);

        listView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter gets the dialog's own list object, so both see the same entries.
        listAdapter = new DeviceListAdapter(getActivity(), devices);
        listView.setAdapter(listAdapter);

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, and window sizing is
        // skipped in that case.
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The width is 81% of the screen width, truncated to an int: a 1080 px wide screen
            // gives 874.8, stored as 874. The height wraps its content.
            int width = (int) (metrics.widthPixels * 0.81);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }


    public class DeviceItemHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView checkResultView;


        public DeviceItemHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(AppResources.IdRes.sm_device_name_tv);
            checkResultView = (ImageView) itemView.findViewById(AppResources.IdRes.sm_device_check_result_iv);
        }
    }


    /**
     * Read-only adapter over the list it is given. getItemCount treats a null list as empty.
     */
    public class DeviceListAdapter extends RecyclerView.Adapter<DeviceItemHolder> {

        private Context context;
        private List<SmartHomeDevice> devices;


        public DeviceListAdapter(Context context, List<SmartHomeDevice> devices) {
            this.context = context;
            this.devices = devices;
        }


        @Override
        public void onBindViewHolder(DeviceItemHolder holder, int position) {
            SmartHomeDevice device = devices.get(position);
            holder.nameView.setText(device.getDesc());
            // Every row loads the same drawable whatever the device, so the icon does not reflect
            // per-device state.
            Glide.with(context).load(AppResources.DrawableRes.common_icon_choose_nor).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.checkResultView);
        }


        @Override
        public DeviceItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_security_device_protection_item, parent, false);
            return new DeviceItemHolder(view);
        }


        @Override
        public int getItemCount() {
            return devices == null ? 0 : devices.size();
        }
    }
}
