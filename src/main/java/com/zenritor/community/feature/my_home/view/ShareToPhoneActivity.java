/*
 * Takes a mobile number, either typed or picked from contacts, and shares the device with it. The
 * number must be 11 characters, match a prefix pattern and be confirmed in a dialog. The SDK share
 * runs first, and only its success triggers the view model's shareToPhone request. The
 * shareToResult observer then finishes the activity with RESULT_OK on "200". The phone field is
 * kept in sync by the text watcher and by setPhoneNumber. The contact picker needs READ_CONTACTS,
 * which is requested at runtime when missing.
 */
package com.zenritor.community.feature.my_home.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import app.util3.ScreenUtils;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.sdk.SdkSmartGuide;
import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.req.ShareDeviceReq;
import com.zenritor.community.databinding.ActivityShareToPhoneBinding;
import com.zenritor.community.databinding.DialogShareConfirmBinding;
import com.zenritor.community.feature.my_home.view_model.ShareToPhoneVm;

import androidx.core.content.ContextCompat;

import java.util.regex.Pattern;

/**
 * Description: 到其他手机号
 */
public class ShareToPhoneActivity extends BaseActivity<ActivityShareToPhoneBinding, ShareToPhoneVm> {
    private static final String TAG = "ShareToPhoneActivity";

    /**
     * This code tells onRequestPermissionsResult apart from other permission requests, while
     * REQUEST_CODE_CONTACT matches the picker result in onActivityResult.
     */
    private static final int REQUEST_CONTACTS_PERMISSION = 2;
    public static final int REQUEST_CODE_CONTACT = 1;
    /**
     * This is the key under which onActivityResult reads the picked number from the contact
     * picker's result intent.
     */
    public static final String PHONE_NUMBER = "phone_number";
    private String deviceId;
    private String deviceName;
    private String deviceTypeId;
    private String shareType;
    private String phone;
    private Dialog dialog;
    private boolean isSdkShareSuccess;
    private boolean isReqShareSuccess;
    private boolean isShareSuccess;
    /**
     * READ_CONTACTS is listed first, and onRequestPermissionsResult checks only grantResults[0],
     * so only the read grant decides whether the picker opens.
     */
    private String[] permissions = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
    };

    @Override
    public int initContentView() {
        return R.layout.activity_share_to_phone;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public void getParams(Bundle extras) {
        deviceName = extras.getString("deviceName");
        deviceId = extras.getString("deviceId");
        deviceTypeId = extras.getString("deviceTypeId");
        shareType = extras.getString("deviceShareType");
    }

    @Override
    public ShareToPhoneVm initViewModel() {
        return new ShareToPhoneVm();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindTopBar(binding.topBar);
        binding.ivContact.setOnClickListener(v -> {
            if (hasReadPermission()) { // 检查读取联系人权限
                Intent intent = new Intent(this, SelectContactActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CONTACT);
            } else { // 请求读取联系人权限
                ActivityCompat.requestPermissions(this, permissions, REQUEST_CONTACTS_PERMISSION);

            }
        });

        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both controls follow the raw text length, spaces included. The share button is
                // disabled while the field is empty.
                binding.ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                binding.tvShare.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: "123 4567 8901" becomes "12345678901", the form that checkPhoneNumber
                // validates.
                phone = s.toString().trim().replaceAll(" ", "");
            }
        });

        binding.ivClear.setOnClickListener(v -> {
            setPhoneNumber("");
        });

        binding.tvShare.setOnClickListener(v -> {
            checkPhoneNumber();
        });
    }

    private boolean hasReadPermission() {
        // Before API 23, permissions are granted at install, so the check passes without asking.
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    private void checkPhoneNumber() {
        // The cheap length check runs before the regex, and both failures show the same toast.
        if (phone.length() != 11) {
            Toast.makeText(this, "输入内容不是一个手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The pattern accepts only 11 digits with an allowed three-digit prefix and then 8 digits.
        // Example: 145 is allowed because 14 is followed by 5, 7 or 9, while 144 and 154 are
        // rejected.
        String regex = "^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(166)|(17[0135678])|(18[0-9])|(19[89]))\\d{8}$";
        boolean phoneMatch = Pattern.compile(regex).matcher(phone).matches();
        if (phoneMatch) {
            showShareDialog(phone);
        } else {
            Toast.makeText(this, "输入内容不是一个手机号码", Toast.LENGTH_SHORT).show();
        }

    }

    private void showShareDialog(String phone) {
        // The dialog is kept in a field so that both button handlers can dismiss it.
        dialog = new Dialog(this, R.style.DialogTheme);
        DialogShareConfirmBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_share_confirm, null, false);
        dialog.setContentView(binding.getRoot());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(R.style.dialog_anim_from_bottom);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // The dialog is as wide as the screen minus 104 dp, with the dp value converted to
            // pixels by ScreenUtils.dpToPx, and as tall as its content.
            lp.width = getResources().getDisplayMetrics().widthPixels - ScreenUtils.dpToPx(104.0F);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
        }
        // The number is split into groups of 3, 4 and 4 for display. The substrings are in range
        // because checkPhoneNumber has already required exactly 11 characters.
        String phoneStr = phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7, 11);
        binding.tvPhone.setText(phoneStr);
        binding.tvBack.setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        binding.tvConfirm.setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            // After dismissal, checkPhone reads the number again from the edit text instead of
            // using this method's argument.
            checkPhone();
        });
        dialog.show();
    }

    private void checkPhone() {
        isReqShareSuccess = false;
        isSdkShareSuccess = false;
        isShareSuccess = false;
        // Reads the field text again with spaces removed, the same way the watcher derives phone.
        String phone = binding.etPhone.getText().toString().trim().replaceAll(" ", "");
        // Only emptiness and length are checked again here; the prefix regex is not repeated.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            shareToPhone(phone);
        } else {
            Toast.makeText(this, "手机号码有误，请重新选择", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToPhone(String mobile) {
        isReqShareSuccess = false;
        isSdkShareSuccess = false;
        isShareSuccess = false;
        ShareDeviceReq req = new ShareDeviceReq();
        req.setDid(deviceId);
        req.setDeviceName(deviceName);
        req.setDeviceType(Integer.parseInt(deviceTypeId));
        req.setTo(mobile);
        // The mobile is passed as both the name and the mobile argument, because no contact name
        // is kept.
        SdkSmartGuide.shareDeviceToFriends(deviceId, mobile, mobile, Integer.parseInt(shareType), new SmCallBackListener() {

            @Override
            public void onFailure(String reason, Object o) {
                Log.d(TAG, "onFailure: sdk share deviceId = " + deviceId + " type = " + shareType + "mobile = " + mobile);

                // Failure only shows a toast; no server request is made and both flags stay false.
                runOnUiThread(() -> Toast.makeText(ShareToPhoneActivity.this, "分享失败", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onSuccess(String s, Object o) {
                Log.d(TAG, "onSuccess: sdk share deviceId = " + deviceId + " type = " + shareType + "mobile = " + mobile);

                // The request built above is captured by this callback and sent only after the SDK
                // share succeeds.
                isSdkShareSuccess = true;
                viewModel.shareToPhone(req);
            }
        }, true);
    }

    @Override
    public void initData() {
        viewModel.shareToResult.observe(this, s -> {
            // On "200", the request flag is set before checkShareResult, which then shows success,
            // sets RESULT_OK and finishes. Any other value is shown as a toast.
            if (TextUtils.equals(s, "200")) {
                isReqShareSuccess = true;
                checkShareResult();
            } else {
                Toast.makeText(ShareToPhoneActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void setPhoneNumber(String data) {
        // phone is set directly, and setText also runs the watcher, which derives the same value.
        // Passing "" hides the clear icon and disables share.
        phone = data.trim().replaceAll(" ", "");
        binding.etPhone.setText(data);
        binding.etPhone.setSelection(data.length());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer from the picker is used. The number may contain spaces, which
        // setPhoneNumber strips.
        if (requestCode == REQUEST_CODE_CONTACT && resultCode == Activity.RESULT_OK) {
            String number = data.getStringExtra(PHONE_NUMBER);
            Log.d(TAG, number);
            setPhoneNumber(number);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CONTACTS_PERMISSION && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 请求被取消时 grantResults 为空
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Once access is granted, the picker opens straight away, so the user does not
                // need to tap the contact icon again.
                startActivityForResult(new Intent(this, SelectContactActivity.class), REQUEST_CODE_CONTACT);
            }
        }
    }

    /**
     * 检测分享结果
     */
    private void checkShareResult() {
        Log.d(TAG, "checkShareResult: 检测分享结果，当前 SDK分享结果为 " + isSdkShareSuccess + "，接口分享结果为 " + isReqShareSuccess);
        // Success requires only the server request flag; isSdkShareSuccess is logged but not
        // checked.
        if (isReqShareSuccess) {
            Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }
}
