/*
 * Screen for viewing and editing the user's cloud talk numbers. On init it starts the view model's
 * identity request, fills in the avatar and name, and observes two LiveData streams. One is a
 * three-slot owner array shown in three item rows; the other is a member map keyed "tel" and
 * "phone", shown with visibility switches. Toggling a switch sends the number displayed beside it
 * together with the new state.
 */
package com.zenritor.community.feature.cloudtalk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityCloudTalkManagerBinding;
import com.zenritor.widget.TxtArrowItemView;

import java.util.Map;

public class CloudTalkManagerActivity extends BaseActivity<ActivityCloudTalkManagerBinding, CloudTalkManagerViewModel>
        implements CompoundButton.OnCheckedChangeListener {

    /**
     * Created with the activity. initViewModel returns this same instance, so every call here
     * reaches the object handed out as the screen's view model.
     */
    private CloudTalkManagerViewModel viewModel = new CloudTalkManagerViewModel();

    @Override
    public void initData() {
        super.initData();
        // The request is asynchronous, and LiveData gives a new observer its latest value when
        // observation starts, so registering the observers after this call does not lose the
        // result.
        viewModel.getCloudTalkState();
        headConfig();
        ownerDataObserverInit();
        memberDataObserverInit();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();
        // Both switches share one listener, and onCheckedChanged tells them apart by view id.
        binding.btSwitchPhoneState.setOnCheckedChangeListener(this);
        binding.btSwitchTelState.setOnCheckedChangeListener(this);
        // The picker must exist before a getMobile or getTelephone response reaches
        // showOptionsPickerView, so it is built here during view setup.
        viewModel.initOptionsPickerView();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        int viewId = compoundButton.getId();
        if (viewId == R.id.bt_switch_tel_state) {
            // With no number shown there is nothing to update, so no request is sent and the
            // switch simply keeps its new position.
            if (!TextUtils.isEmpty(binding.tvTelValue.getText())) {
                viewModel.setCloudTalkNumVisible(binding.tvTelValue.getText().toString(), b);
            }
        } else if (viewId == R.id.bt_switch_phone_state) {
            if (!TextUtils.isEmpty(binding.tvPhoneValue.getText())) {
                viewModel.setCloudTalkNumVisible(binding.tvPhoneValue.getText().toString(), b);
            }
        }
    }

    /**
     * 初始化头像昵称显示
     */
    private void headConfig() {
        // Placeholder, error and fallback all use the default head icon, so a null or failing
        // avatar URL still shows an image.
        RequestOptions defOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.icon_default_head)
                .error(R.drawable.icon_default_head)
                .fallback(R.drawable.icon_default_head);
        Glide.with(this)
                .applyDefaultRequestOptions(defOptions)
                .load(viewModel.getUserInfo().getResidentAvatar())
                .into(binding.ivHead);
        binding.tvName.setText(viewModel.getUserInfo().getName());
    }

    /**
     * 访客身份值显示
     */
    private void memberDataObserverInit() {
        Observer<Map<String, CloudTalkMemberData>> memberDataObserver = new Observer<Map<String, CloudTalkMemberData>>() {
            @Override
            public void onChanged(@Nullable Map<String, CloudTalkMemberData> stringCloudTalkMemberDataMap) {
                if (stringCloudTalkMemberDataMap == null) {
                    return;
                }
                // The map holds at most one entry per key, so each row shows a single number.
                CloudTalkMemberData telData = stringCloudTalkMemberDataMap.get("tel");
                CloudTalkMemberData phoneData = stringCloudTalkMemberDataMap.get("phone");
                // The landline row is hidden entirely when it has no number. The mobile row is
                // left as it was when its entry is missing or empty.
                if (telData != null && !TextUtils.isEmpty(telData.getPhone())) {
                    binding.clTel.setVisibility(View.VISIBLE);
                    binding.tvTelValue.setText(telData.getPhone());
                    binding.btSwitchTelState.setChecked(telData.isVisible());
                } else {
                    binding.clTel.setVisibility(View.GONE);
                }
                if (phoneData != null && !TextUtils.isEmpty(phoneData.getPhone())) {
                    binding.tvPhoneValue.setText(phoneData.getPhone());
                    binding.btSwitchPhoneState.setChecked(phoneData.isVisible());
                }
            }
        };
        viewModel.getMemberData().observe(this, memberDataObserver);
    }

    /**
     * 业主身份值显示
     */
    private void ownerDataObserverInit() {
        Observer<String[]> ownerDataObserver = new Observer<String[]>() {
            @Override
            public void onChanged(@Nullable String[] strings) {
                if (strings == null) {
                    return;
                }
                // Slots are fixed by position: index 0 fills the landline item and uses the first
                // hint, while indices 1 and 2 fill the two phone items. The array always has three
                // slots, but any of them may hold null.
                dataDisplay(binding.itemTel, strings[0], true);
                dataDisplay(binding.itemPhone1, strings[1], false);
                dataDisplay(binding.itemPhone2, strings[2], false);
            }
        };
        viewModel.getOwnerData().observe(this, ownerDataObserver);
    }

    /**
     * 根据情况设置显示字体颜色
     *
     * @param view         TxtArrowItemView对象
     * @param string       文字数据
     * @param isDefTelHint 当填充内容为空时是否用作默认显示提示
     */
    private void dataDisplay(TxtArrowItemView view, String string, boolean isDefTelHint) {
        // Null and empty both count as no value. isDefTelHint picks which hint text appears, and
        // either hint is drawn in txt_color4 while a real value uses color_333130. For example,
        // dataDisplay(itemPhone1, null, false) shows the second hint in the muted colour.
        if (TextUtils.isEmpty(string)) {
            view.setRightTxt(isDefTelHint ? "不填充" : "请选择");
            view.setRightTxtColor(R.color.txt_color4);
        } else {
            view.setRightTxt(string);
            view.setRightTxtColor(R.color.color_333130);
        }
    }

    @Override
    public CloudTalkManagerViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_cloud_talk_manager;
    }

    @Override
    public int initViewId() {
        // The same fixed id 13 that BlankFragment returns.
        return 13;
    }
}
