/*
 * Shows a wrap-content, dimmed advertisement dialog that a tap on its message view dismisses. A
 * touch outside the dialog does not close it. Back-press cancelling is turned on only when
 * setCancelAction receives a non-null listener. The Builder creates the dialog at once and can set
 * its title and show it.
 */
package com.zenritor.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import app.common.ui.AppResources;
import app.ui.binding.ElderAdDialogBinding;

public class ElderAdDialog extends AppCompatDialog {
    /**
     * Public, so callers can fill the layout's views directly.
     */
    public ElderAdDialogBinding binding;

    public ElderAdDialog(Context context) {
        super(context);
        binding = ElderAdDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        configureWindow();
        // A tap on the message view is the built-in way to close the dialog.
        binding.message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public static class Builder {
        private Context context;
        private ElderAdDialog dialog;

        public Builder(@NonNull Context context) {
            this.context = context.getApplicationContext();
            // Built with the caller's context; the stored application context is used only if the
            // dialog is missing.
            dialog = new ElderAdDialog(context);
        }

        public ElderAdDialog build() {
            if (dialog == null) dialog = new ElderAdDialog(context);

            return dialog;
        }

        public Builder setDialogTitle(@NonNull CharSequence title) {
            // Sets the window title through Dialog.setTitle, not a view in the binding.
            dialog.setTitle(title);

            return this;
        }

        public void show() {
            if (dialog == null) dialog = new ElderAdDialog(context);

            // The isShowing guard keeps a second call from showing the dialog again.
            if (!dialog.isShowing()) dialog.show();
        }
    }

    private void configureWindow() {
        WindowManager windowManager = getWindow().getWindowManager();

        getWindow().setBackgroundDrawableResource(AppResources.ColorIds.transparent);

        Window dialogWindow = getWindow();
        // 设置dialog宽度
        WindowManager.LayoutParams bottomDialogLp = dialogWindow.getAttributes();
        // Both dimensions wrap the content, so the dialog is as large as its layout.
        bottomDialogLp.width = WindowManager.LayoutParams.WRAP_CONTENT; //设置宽度
        bottomDialogLp.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置高度
        dialogWindow.setAttributes(bottomDialogLp);
        //消除边距
        View decorView = dialogWindow.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        //设置灰度
        dialogWindow.setDimAmount(0.65f);
        // A touch outside does not close the dialog; only the message tap, a cancel when allowed,
        // or code can close it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置取消动作
     */
    public ElderAdDialog setCancelAction(DialogInterface.OnCancelListener cancelListener) {
        setOnCancelListener(cancelListener);
        // A null listener makes the dialog non-cancelable, so back-press does not close it; a
        // listener makes it cancelable and runs on cancel.
        setCancelable(cancelListener != null);

        return this;
    }
}
