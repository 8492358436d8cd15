/*
 * Shows a full-screen password prompt whose text starts masked, lets the user switch between
 * masked and plain text, and hands the trimmed entry to a listener on confirm. onCreateView
 * inflates the layout, wires the OK, cancel and visibility controls and sets the masked state;
 * onStart then stretches the window to fill the screen. The passwordVisible flag and the icon and
 * transformation pair must stay in step, and togglePasswordVisibility keeps them so by changing
 * both together.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * 密码输入弹窗
 */
public class InputManagerPwdDialog extends DialogFragment {

    private EditText input;
    private ImageView visibilityIcon;
    private TextView okButton;
    private TextView cancelButton;
    /**
     * False matches the masked state set up in onCreateView; each toggle flips it after switching
     * the icon and the transformation.
     */
    private boolean passwordVisible = false;
    private OnPasswordConfirmListener listener;

    /**
     * Must be called before the user confirms a non-empty entry, since the OK handler calls the
     * listener with no null check.
     */
    public void setListener(OnPasswordConfirmListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // 设置背景为透明，不遮挡
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 点击外部取消
        getDialog().setCanceledOnTouchOutside(true);
        View rootView = inflater.inflate(AppResources.LayoutRes.hekanhu_dialog_with_edittext, container, false);
        input = rootView.findViewById(AppResources.IdRes.et_input);
        okButton = rootView.findViewById(AppResources.IdRes.dialog_ok_btn);
        visibilityIcon = rootView.findViewById(AppResources.IdRes.iv_pwd_visible);
        cancelButton = rootView.findViewById(AppResources.IdRes.dialog_cancel_btn);

        visibilityIcon.setImageResource(AppResources.DrawableRes.hekanhu_icon_pwd_cipher);
        input.setTransformationMethod(PasswordTransformationMethod.getInstance());

        visibilityIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePasswordVisibility();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means an entry of only spaces counts as empty, so OK then neither
                // notifies nor closes the dialog; " ab " is passed on as "ab".
                String password = input.getText().toString().trim();
                if (!TextUtils.isEmpty(password)) {
                    listener.onConfirm(password);
                    dismiss();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return rootView;
    }

    /**
     * Switches between masked and plain text based on the current flag, then moves the cursor to
     * the end so typing continues after the last character; with "abcd" the selection lands at 4.
     */
    private void togglePasswordVisibility() {
        if (passwordVisible) {
            visibilityIcon.setImageResource(AppResources.DrawableRes.hekanhu_icon_pwd_cipher);
            input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            visibilityIcon.setImageResource(AppResources.DrawableRes.hekanhu_icon_pwd_clear_txt);
            input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        input.setSelection(input.getText().length());
        passwordVisible = !passwordVisible;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Runs after onCreateView, so the window, already given a transparent background
            // there, is stretched to fill the whole screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public interface OnPasswordConfirmListener {
        void onConfirm(String input);
    }
}
