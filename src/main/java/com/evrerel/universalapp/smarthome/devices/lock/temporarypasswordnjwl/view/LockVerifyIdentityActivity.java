/*
 * Asks the user to enter a password for a lock before confirming. The confirm text in the title
 * bar stays dimmed and unclickable until the password field holds at least one character, which a
 * text watcher tracks. A checkbox switches the field between masked and plain display. Tapping
 * confirm shows a verifying progress message, and the close icon finishes the activity.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.main.base.R;

import com.evrerel.universalapp.base.view.ClearEditText;
import com.evrerel.universalapp.base.view.ZBaseActivity;

public class LockVerifyIdentityActivity extends ZBaseActivity implements View.OnClickListener {

    private ClearEditText passwordInput;
    private CheckBox togglePasswordCheckBox;
    private TextView titleRightView;

    /**
     * Starts this screen with the device id under the "device.id" extra, the key that
     * getBundleExtras reads.
     */
    public static void start(Context context, String deviceId) {
        Intent intent = new Intent(context, LockVerifyIdentityActivity.class);
        intent.putExtra("device.id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        extras.getString("device.id");
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_lock_verify_identity;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }


    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }


    @Override
    public void initViewsAndEvents() {
        findViewById(R.id.image_view_common_title_bar_close).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        title.setText(R.string.hardware_lock_verify_identity);

        titleRightView = (TextView) findViewById(R.id.text_view_common_title_bar_right);
        titleRightView.setText(R.string.hardware_confirm);
        titleRightView.setOnClickListener(this);

        passwordInput = (ClearEditText) findViewById(R.id.input_password);
        togglePasswordCheckBox = (CheckBox) findViewById(R.id.checkbox_toggle_password_hidden);
        togglePasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the typed characters; unchecked masks them.
                passwordInput.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Changing the transformation method can reset the cursor, so it is moved back to
                // the end. The length check skips this for an empty field.
                if (passwordInput.getText().length() > 0) {
                    passwordInput.setSelection(passwordInput.getText().length());
                }
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so clearing the field to zero length disables confirm again.
                setConfirmEnabled(s.length() != 0);
            }
        });

        findViewById(R.id.text_no_password_tip).setOnClickListener(this);
        // Must come after setOnClickListener on the confirm view, because setting a click listener
        // makes a view clickable; this call makes it unclickable again until text is typed.
        setConfirmEnabled(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.image_view_common_title_bar_close == id) {
            finish();
        } else if (R.id.text_no_password_tip != id && R.id.text_view_common_title_bar_right == id) {
            showProgress(getString(R.string.hardware_lock_identity_verifying));
        }
    }

    /**
     * Controls both look and behaviour. Enabled uses the primary color at full opacity and accepts
     * clicks and focus. Disabled uses text_color3 at 30% alpha and refuses both.
     */
    private void setConfirmEnabled(boolean enabled) {
        if (enabled) {
            titleRightView.setTextColor(getResources().getColor(R.color.hardware_color_primary));
            titleRightView.setAlpha(1.0f);
            titleRightView.setClickable(true);
            titleRightView.setFocusable(true);
        } else {
            titleRightView.setTextColor(getResources().getColor(R.color.text_color3));
            titleRightView.setAlpha(0.3f);
            titleRightView.setClickable(false);
            titleRightView.setFocusable(false);
        }
    }
}
