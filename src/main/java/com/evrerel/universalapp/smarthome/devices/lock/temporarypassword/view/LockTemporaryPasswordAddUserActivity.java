/*
 * Form that collects a name and an 11-character phone number and returns them to the caller as the
 * NAME and PHONE extras with RESULT_OK. Text watchers on both fields cap their length and keep the
 * save button enabled only while the input is complete. On save the fields are checked again
 * before the result is set and the screen finishes. The back button finishes without setting a
 * result.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import app.core.main.R;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.view.ClearEditText;
import com.evrerel.universalapp.base.view.ZBaseActivity;

public class LockTemporaryPasswordAddUserActivity extends ZBaseActivity implements View.OnClickListener {

    private ClearEditText nameEdit;
    private ClearEditText phoneEdit;
    private TextView saveButton;

    /**
     * The caller receives the name and phone in onActivityResult under the requestCode given here.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LockTemporaryPasswordAddUserActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_lock_temporary_password_add_user_default;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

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
        extras.getString("device.id");
    }

    @Override
    public void initViewsAndEvents() {
        findViewById(R.id.image_view_common_title_bar_back).setOnClickListener(this);
        saveButton = (TextView) findViewById(R.id.text_view_title_bar_save);
        saveButton.setOnClickListener(this);
        // Save starts disabled and grey because both fields start empty; updateSaveState takes
        // over once the text changes.
        saveButton.setEnabled(false);
        saveButton.setTextColor(Color.parseColor("#898989"));

        nameEdit = findViewById(R.id.ed_name);
        phoneEdit = findViewById(R.id.ed_phone);

        bindUserOperateEvents();
    }

    private void bindUserOperateEvents() {
        nameEdit.setDrawableClickListener(new ClearEditText.OnClearListener() {
            @Override
            public void onClear(ClearEditText editText) {
                editText.setText("");
            }
        });

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A name over 12 characters is cut back to 12 with a toast, and the cursor is
                // moved to the end. setText fires this watcher again with the 12-character text,
                // and that second pass runs updateSaveState.
                if (s.length() > 12) {
                    ToastUtil.showShortToastRes(R.string.hardware_lock_temporary_password_input_username_too_long);
                    nameEdit.setText(s.subSequence(0, 12));
                    nameEdit.setSelection(12);
                } else {
                    updateSaveState();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        phoneEdit.setDrawableClickListener(new ClearEditText.OnClearListener() {
            @Override
            public void onClear(ClearEditText editText) {
                editText.setText("");
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The phone gets the same cap at 11 characters, which is the length
                // updateSaveState requires. Example: pasting 12 digits keeps the first 11 and
                // shows the too-long toast.
                if (s.length() > 11) {
                    ToastUtil.showShortToastRes(R.string.hardware_lock_temporary_password_input_cellphone_too_long);
                    phoneEdit.setText(s.subSequence(0, 11));
                    phoneEdit.setSelection(11);
                } else {
                    updateSaveState();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids other than back and save return without finishing; back goes straight to finish.
        if (id != R.id.image_view_common_title_bar_back) {
            if (id != R.id.text_view_title_bar_save) {
                return;
            }
            String name = nameEdit.getText().toString();
            String phone = phoneEdit.getText().toString();
            // Empty fields show a toast and keep the screen open. The 11-character phone rule is
            // enforced only through the save button's enabled state, not here.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                ToastUtil.showShortMessage("姓名和电话号码不能为空");
                return;
            } else {
                Intent data = new Intent();
                data.putExtra("NAME", name);
                data.putExtra("PHONE", phone);
                setResult(RESULT_OK, data);
            }
        }

        finish();
    }

    /**
     * Enables save only for a non-empty name and a phone of exactly 11 characters. The two colours
     * mark the enabled and disabled states.
     */
    private void updateSaveState() {
        String name = nameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && phone.length() == 11) {
            saveButton.setEnabled(true);
            saveButton.setTextColor(Color.parseColor("#30C0B1"));
        } else {
            saveButton.setEnabled(false);
            saveButton.setTextColor(Color.parseColor("#898989"));
        }
    }
}
