/*
 * Screen telling the user that a device of the given type is already bound to another phone. It
 * shows the device type name and a partly masked phone number, and it hides the unbind button. The
 * close button, the acknowledge button and back all simply finish it. Callers start it through the
 * static startActivity overloads, which write extras under the same keys that getBundleExtras
 * reads back.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.model.GuideModel;

/**
 * 设备已经被其他手机绑定
 */
public class AlreadyBindActivity extends ZBaseActivity {
    private TextView mDeviceTypeName;
    private TextView mPhoneBind;
    private Button mKnow;
    private Button mUnbindButton;
    private ImageView mClose;
    /**
     * Filled from the launch extras; phoneBind is overwritten with its masked form in initView.
     */
    private String deviceTypeName;
    private String deviceTypeId;
    private String phoneBind;
    private TextView mHowTodo;
    private boolean ishemu;

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_already_bind;
    }

    @Override
    public void initViewsAndEvents() {
        initView();
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // These keys must match the ones written in the seven-argument startActivity; a missing
        // "isHemu" reads back as false.
        deviceTypeName = extras.getString("device.type.name");
        deviceTypeId = extras.getString("device.type.id");
        phoneBind = extras.getString("bind_phone");
        ishemu = extras.getBoolean("isHemu");
    }

    private void initView() {
        mDeviceTypeName = findViewById(AppResources.IdRes.tv_device_name);
        mPhoneBind = findViewById(AppResources.IdRes.tv_phone_bind);
        mKnow = findViewById(AppResources.IdRes.btn_i_know);
        mUnbindButton = findViewById(AppResources.IdRes.btn_unbind);
        mClose = findViewById(AppResources.IdRes.iv_add_broadlink_exit);
        mHowTodo = findViewById(AppResources.IdRes.tv_how_todo);

        // Displays a value stored by getBundleExtras, so the extras must have been read before
        // this runs.
        mDeviceTypeName.setText(deviceTypeName);
        // An empty or missing number leaves the phone text view untouched.
        if (!TextUtils.isEmpty(phoneBind)) {
            // Keeps the first three characters, replaces the next four with asterisks and keeps
            // the rest. Example: 12345678901 becomes 123****8901. A seven-character value keeps
            // only its first three characters plus the asterisks, and anything shorter than seven
            // is shown unmasked.
            if (phoneBind.length() >= 7) {
                phoneBind = phoneBind.substring(0, 3) + "****" + phoneBind.substring(7);
            }
            mPhoneBind.setText(phoneBind);
        }

        // The unbind action is always hidden on this screen.
        mUnbindButton.setVisibility(View.GONE);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * The shorter overloads pass isHemu as false, so activities started through them never receive
     * the flag extra.
     */
    public static void startActivity(Context context, String deviceTypeid, String phoneBind, String deviceTypeName) {
        startActivity(context, deviceTypeid, phoneBind, deviceTypeName, null, true, false);
    }

    public static void startActivity(Context context, String deviceTypeid, String phoneBind, String deviceTypeName, boolean showAnimation) {
        startActivity(context, deviceTypeid, phoneBind, deviceTypeName, null, showAnimation, false);
    }

    public static void startActivity(Context context, String deviceTypeid, String phoneBind, String deviceTypeName, GuideModel guideModel, boolean showAnimation, boolean isHemu) {
        Intent intent = new Intent(context, AlreadyBindActivity.class);
        intent.putExtra("bind_phone", phoneBind);
        intent.putExtra("device.type.name", deviceTypeName);
        intent.putExtra("device.type.id", deviceTypeid);
        // Only a true flag is written; a false one is left out, which getBundleExtras reads back
        // as false anyway.
        if (isHemu) {
            intent.putExtra("isHemu", true);
        }
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back finishes the screen, the same as the close and acknowledge buttons.
        finish();
    }
}
