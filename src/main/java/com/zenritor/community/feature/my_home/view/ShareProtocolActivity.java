/*
 * Shows the sharing terms in a web view and enables the commit button only while the agreement box
 * is ticked. On commit, it copies the device extras that getParams read into a new bundle, opens
 * ShareToOrgActivity and closes itself.
 */
package com.zenritor.community.feature.my_home.view;

import android.content.Intent;
import android.os.Bundle;

import app.config5.H5UrlConstants;
import app.base.viewmodel.AppBaseViewModel;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityShareProtocolBinding;

public class ShareProtocolActivity extends BaseActivity<ActivityShareProtocolBinding, AppBaseViewModel> {
    private static final String TAG = "ShareProtocolActivity";

    private String cameraId;
    private String deviceName;
    private String deviceId;
    private String deviceTypeId;
    private String shareType;

    @Override
    public int initContentView() {
        return R.layout.activity_share_protocol;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public void getParams(Bundle extras) {
        // Missing keys give null here, and those nulls are passed on unchanged in the commit
        // bundle.
        deviceName = extras.getString("deviceName");
        deviceId = extras.getString("deviceId");
        deviceTypeId = extras.getString("deviceTypeId");
        shareType = extras.getString("deviceShareType");
        cameraId = extras.getString("cameraId");
    }

    @Override
    public AppBaseViewModel initViewModel() {
        return new AppBaseViewModel();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);

        binding.cbAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateButtonState(isChecked);
        });
        // The listener only fires on later changes, so the current check state is applied once
        // here to set the button before any tap.
        updateButtonState(binding.cbAgreement.isChecked());

        binding.webProtocol.loadUrl(Community.getInstance().getBaseUrl() + H5UrlConstants.SHARE_TIPS_URL);

        // Each value read in getParams is put back under the same key, so the next screen receives
        // the extras this one got.
        binding.buttonCommit.setOnClickListener(v -> {
            Intent intent = new Intent(this, ShareToOrgActivity.class);
            Bundle  bundle = new Bundle();
            bundle.putString("deviceId", deviceId);
            bundle.putString("deviceTypeId", deviceTypeId);
            bundle.putString("deviceShareType", shareType);
            bundle.putString("deviceName", deviceName);
            bundle.putString("cameraId", cameraId);
            intent.putExtra("bundle" , bundle);
            startActivity(intent);
            // Finishing here means Back from ShareToOrgActivity skips the terms page.
            finish();
        });
    }

    /**
     * An unticked box dims the button to 40% opacity and disables it, so the click listener cannot
     * run without agreement.
     */
    private void updateButtonState(boolean isChecked) {
        if (isChecked) {
            binding.buttonCommit.setAlpha(1.0f);
            binding.buttonCommit.setEnabled(true);
        } else {
            binding.buttonCommit.setAlpha(0.4f);
            binding.buttonCommit.setEnabled(false);
        }
    }
}
