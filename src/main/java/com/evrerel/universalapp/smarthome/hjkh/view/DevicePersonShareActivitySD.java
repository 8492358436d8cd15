/*
 * Offers two ways to share the device named by the "extra_device_id" extra: by phone number, which
 * opens FamilyInvitationActivitySD, or from contacts, which opens SelectContactsActivitySD only
 * once READ_CONTACTS is granted. One onClick routes the back, phone and contact rows by view id. A
 * permission result with request code 26 only logs or shows an explanatory dialog, so after
 * granting the user taps the contacts row again. The screen closes when a returning activity gives
 * RESULT_OK with "share_success" under "extra_result".
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import app.speaker.AppResources;
import app.log2.TagLogger;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.util.PermissionUtils;

/**
 * 设备分享个人
 */
public class DevicePersonShareActivitySD extends ZBaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleTextView;
    private RelativeLayout phoneLayout;
    private RelativeLayout contactLayout;

    private String deviceId;
    private TagLogger logger = TagLogger.getLogger(DevicePersonShareActivitySD.class.getSimpleName());

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // May be null when the extra is missing; it is passed unchanged to both launchers.
        deviceId = extras.getString("extra_device_id");
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_device_person_share;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {

        initViews();
        initData();
    }

    private void initData() {
    }

    /**
     * 读取手机联系人邀请
     */
    private void inviteFromContacts() {
        //跳转选取联系人
        if (PermissionUtils.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
            // Opens the picker only when permission is already held; otherwise it asks, and a
            // grant does not open the picker by itself.
            SelectContactsActivitySD.launch(this, deviceId);
        } else {
            requestContactsPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Must match the request code used in requestContactsPermission.
        if (requestCode == 26) {
            // An empty result array, as when the request is interrupted, counts as denied and
            // shows the dialog.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //获得了读取联系通讯录权限
                logger.debug("=====有读取联系人权限");
            } else {
                logger.debug("=====无读取联系人权限");
                DialogUtils.createSingleButtonDialog(this, getString(AppResources.StringRes.hekanhu_contact_permission),
                        AppResources.StringRes.hekanhu_common_confirm, null).show();
            }
        }
    }

    /**
     * 请求通信录权限
     */
    private void requestContactsPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 26);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result string, or a cancelled return, leaves this screen open so the user can
        // try the other option.
        if (resultCode == RESULT_OK){
            String result = data.getStringExtra("extra_result");
            if (!TextUtils.isEmpty(result)){
                if ("share_success".equals(result)){
                    logger.debug("=====================分享成功======================");
                    finish();
                }
            }
        }
    }

    private void initViews() {
        backButton = (ImageView) findViewById(AppResources.IdRes.iv_back);
        titleTextView = (TextView) findViewById(AppResources.IdRes.tv_title);
        phoneLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_device_share_phone);
        contactLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_device_share_contact);

        backButton.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        titleTextView.setText(AppResources.StringRes.hekanhu_invite_family_share);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.iv_back) {
            // Uses onBackPressed so the back icon behaves like the system back key.
            onBackPressed();
        } else if (v.getId() == AppResources.IdRes.rl_device_share_phone) {
            //通过手机号分享
            FamilyInvitationActivitySD.start(this, deviceId);
        } else if (v.getId() == AppResources.IdRes.rl_device_share_contact) {
            //从通信录
            inviteFromContacts();
        }
    }
}
