/*
 * Binds one smart-home device into a grid cell: its label, room, shared tag, icon, online badge,
 * and either a power switch or an add-child button. The label starts as the description. It can be
 * replaced by a sub-category name, found by matching the device type against the type and category
 * lists in the app's user state. Tapping the cell opens device control through a route URI. Switch
 * toggles go through SdkSmartGuide, and the switch is reverted if the call fails.
 */
package com.zenritor.community.feature.my_home.view_holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.helper.RouteLauncher;
import app.util3.DeviceConfigLoader;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.sdk.SdkSmartGuide;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceCategory;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ItemMyHomeDeviceBinding;
import com.zenritor.utils.SPUtil;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

/**
 * 我的家中-家居设备
 */
public class MyHomeDeviceHolder extends RecyclerView.ViewHolder {

    private ItemMyHomeDeviceBinding binding;

    private Context context;

    public MyHomeDeviceHolder(Context context, @NonNull ItemMyHomeDeviceBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
    }

    /**
     * Names longer than five characters become their first five plus an ellipsis, e.g. "Living
     * room lamp" becomes "Livin...". Null, empty and short names pass through unchanged.
     */
    private String subStringDeviceName(String name){
        if (!TextUtils.isEmpty(name) && name.length() > 5){
            name = name.substring(0,5) + "...";
        }

        return name;
    }

    public void onBind(SmartHomeDevice smartHomeDevice) {
        if (smartHomeDevice != null) {
            binding.getRoot().setOnClickListener(v -> {
                // The account is read when the cell is tapped, not when it is bound. With no
                // stored account, a login-failure toast is shown and no navigation happens.
                String userName = new SPUtil(context).getString("currentHjqAccount", "");
                if (TextUtils.isEmpty(userName)){
                    Toast.makeText(context, context.getString(R.string.hjq_login_fail), Toast.LENGTH_SHORT).show();
                    return;
                }
                RouteLauncher.launch(context, "com.zenritor.community://hejiaqinsdk/HYControlDevice?deviceType=" + smartHomeDevice.getDeviceTypeId() + "&deviceId=" + smartHomeDevice.getId());
            });
            // Both category ids stay empty unless a matching device type carries both category
            // attributes. The second pass below needs both ids to match before it renames the
            // device.
            List<SmartHomeDeviceType> deviceTypes = Community.getInstance().getUserState().getDeviceTypeInfoList();
            List<SmartHomeDeviceCategory> smartHomeDeviceCategories = Community.getInstance().getUserState().getDeviceCategoryList();
            String rMainCategoryId = "";
            String rSubCategoryId = "";
            binding.tvName.setText(subStringDeviceName(smartHomeDevice.getDesc()));
            if (deviceTypes != null && deviceTypes.size() > 0){
                for (SmartHomeDeviceType smartHomeDeviceType : deviceTypes){
                    // Every type whose id equals the device's type id is processed, so if several
                    // match, the last one with both attributes sets the ids.
                    if (smartHomeDeviceType.getId() == smartHomeDevice.getDeviceTypeId()){
                        Log.d("MyHomeDeviceHolder","设备默认名称---"+smartHomeDeviceType.getName() + "---desc--"+smartHomeDevice.getDesc());
                        // A description that does not contain the type's default name stays as the
                        // label. Only one that contains it can be replaced by a category name. The
                        // description must be non-null here, because contains is called on it.
                        if (!smartHomeDevice.getDesc().contains(smartHomeDeviceType.getName())){
                            binding.tvName.setText(subStringDeviceName(smartHomeDevice.getDesc()));
                        } else {
                            // Both attribute values are needed; if either is missing, the
                            // description stays as the label.
                            if (smartHomeDeviceType.getAttributeMap().get("mainCategoryId") != null && smartHomeDeviceType.getAttributeMap().get("subCategoryId") != null){
                                rMainCategoryId = smartHomeDeviceType.getAttributeMap().get("mainCategoryId").getValue();
                                rSubCategoryId = smartHomeDeviceType.getAttributeMap().get("subCategoryId").getValue();
                            } else {
                                binding.tvName.setText(subStringDeviceName(smartHomeDevice.getDesc()));
                            }
                        }
                    }
                }
            } else {
                binding.tvName.setText(subStringDeviceName(smartHomeDevice.getDesc()));
            }

            // For the main category whose id equals rMainCategoryId, any sub-category whose id
            // equals rSubCategoryId supplies the label, shortened the same way. For example, ids
            // "A" and "A1" give the device the name of sub-category A1 under A.
            if (smartHomeDeviceCategories != null && smartHomeDeviceCategories.size() > 0){
                for (SmartHomeDeviceCategory cate : smartHomeDeviceCategories){
                    if (cate.getCategoryId().equals(rMainCategoryId)){
                        List<SmartHomeDeviceCategory> subSmartHomeDeviceCategories = cate.getSubCategoryList();
                        for (SmartHomeDeviceCategory subCate : subSmartHomeDeviceCategories){
                            if (subCate.getCategoryId().equals(rSubCategoryId)){
                                binding.tvName.setText(subStringDeviceName(subCate.getCategoryName()));
                            }
                        }
                    }
                }
            }

            binding.tvRoom.setText(smartHomeDevice.getRoomName());
            // Both branches set the visibility, because a recycled holder would otherwise keep the
            // previous device's shared tag.
            if (smartHomeDevice.isShared()) {
                binding.tvShareTag.setVisibility(View.VISIBLE);
            } else {
                binding.tvShareTag.setVisibility(View.GONE);
            }

            Glide.with(context)
                    .load(smartHomeDevice.getIcon())
                    .placeholder(R.drawable.ic_device_default)
                    .error(R.drawable.ic_device_default)
                    .into(binding.ivIcon);

            //在线状态
            if (smartHomeDevice.isShowConnectStatus()) {
                binding.ivDeviceState.setVisibility(View.VISIBLE);
                binding.ivDeviceState.setImageResource(smartHomeDevice.isConnected() ?
                        R.drawable.icon_zaixian : R.drawable.icon_lixian);
            } else {
                binding.ivDeviceState.setVisibility(View.GONE);
            }
            // With no instant parameter name, or while disconnected, no switch is shown. Only
            // parent devices get the add-child button, which opens the child list for this device.
            // For example, a disconnected parent shows add-child, while a disconnected non-parent
            // shows neither.
            if (TextUtils.isEmpty(smartHomeDevice.getInstantParamName())
                    || !smartHomeDevice.isConnected()) {
                if (smartHomeDevice.isParent()) {
                    binding.switchBtnLight.setVisibility(View.GONE);
                    binding.switchBtnCamera.setVisibility(View.GONE);
                    binding.ivAddChild.setVisibility(View.VISIBLE);
                    binding.ivAddChild.setOnClickListener(v -> {
                        SdkSmartGuide.gotoChildListActivity(context, smartHomeDevice.getId(), smartHomeDevice.getDeviceTypeId());
                    });
                } else {
                    binding.ivAddChild.setVisibility(View.GONE);
                    binding.switchBtnLight.setVisibility(View.GONE);
                    binding.switchBtnCamera.setVisibility(View.GONE);
                }
            } else {
                // DeviceConfigLoader maps the type id to a kind. Kind 1 gets the camera switch;
                // any other kind follows the same parent or light-switch rule as above.
                int deviceType = DeviceConfigLoader.getDeviceType(context, smartHomeDevice.getDeviceTypeId());
                // 摄像头
                if (deviceType == 1) {
                    binding.ivAddChild.setVisibility(View.GONE);
                    binding.switchBtnLight.setVisibility(View.GONE);
                    binding.switchBtnCamera.setThumbColorRes(R.animator.custom_thumb_color);
                    binding.switchBtnCamera.setVisibility(View.VISIBLE);
                    // The state is set from isDeviceOn without firing the check listener, so
                    // binding does not send a command, even through a listener left over from an
                    // earlier bind.
                    binding.switchBtnCamera.setCheckedImmediatelyNoEvent(smartHomeDevice.isDeviceOn());
                    switchButtonCheckListener(binding.switchBtnCamera, smartHomeDevice);
                } else {
                    binding.switchBtnCamera.setVisibility(View.GONE);
                    if (smartHomeDevice.isParent()) {
                        binding.switchBtnLight.setVisibility(View.GONE);
                        binding.ivAddChild.setVisibility(View.VISIBLE);
                        binding.ivAddChild.setOnClickListener(v -> {
                            SdkSmartGuide.gotoChildListActivity(context, smartHomeDevice.getId(), smartHomeDevice.getDeviceTypeId());
                        });
                    } else {
                        binding.ivAddChild.setVisibility(View.GONE);
                        binding.switchBtnLight.setThumbColorRes(R.animator.custom_thumb_color);
                        binding.switchBtnLight.setVisibility(View.VISIBLE);
                        binding.switchBtnLight.setCheckedImmediatelyNoEvent(smartHomeDevice.isDeviceOn());
                        //开关点击事件
                        switchButtonCheckListener(binding.switchBtnLight, smartHomeDevice);
                    }
                }
            }
        }
    }

    /**
     * Each toggle disables the switch until SdkSmartGuide answers. On success the switch is
     * re-enabled. On failure it is re-enabled, flipped back without firing this listener, and a
     * toast is shown. The new listener replaces any earlier one on the recycled switch and
     * captures the device bound at this moment.
     */
    private void switchButtonCheckListener(SwitchButton switchButton, SmartHomeDevice smartHomeDevice) {
        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            switchButton.setEnabled(false);
            SdkSmartGuide.dealSwitchButton(smartHomeDevice.getDeviceTypeId(), smartHomeDevice.getId(), isChecked, new SmCallBackListener() {
                @Override
                public void onFailure(String msg, Object obj) {
                    switchButton.setEnabled(true);
                    // !isChecked is the state before the tap, and the NoEvent setter keeps the
                    // revert from sending the opposite command.
                    switchButton.setCheckedNoEvent(!isChecked);
                    Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String msg, Object obj) {
                    switchButton.setEnabled(true);
                }
            });
        });
    }
}
