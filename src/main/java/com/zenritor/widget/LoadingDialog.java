/*
 * Transparent full-screen dialog that shows a loading label over the current screen. The window is
 * sized to the display's real pixel size with no dim, and touching outside does not dismiss it.
 * Back press can cancel it only while a cancel listener is set. The Builder holds one instance and
 * shows it only when it is not already showing.
 */
package com.zenritor.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import app.common.ui.R;
import app.ui.binding.LoadDialogBinding;

import androidx.annotation.NonNull;

public class LoadingDialog extends AppCompatDialog {
    public LoadDialogBinding binding;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        LoadDialogBinding b = LoadDialogBinding.inflate(LayoutInflater.from(context));
        binding = b;
        setContentView(b.getRoot());
        initWindow();
    }

    private void initWindow() {
        WindowManager windowManager = getWindow().getWindowManager();
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        Point point = new Point();
        // getRealSize includes the system bar areas, so the window covers the whole physical
        // display in pixels.
        windowManager.getDefaultDisplay().getRealSize(point);

        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // 设置宽高
        lp.width = point.x;
        lp.height = point.y;
        getWindow().setAttributes(lp);
        // Zero dim plus clearing FLAG_DIM_BEHIND keeps the screen behind fully visible.
        getWindow().setDimAmount(0f);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(false);
    }


    /**
     * A null listener makes the dialog non-cancelable, so back press no longer closes it; a
     * non-null listener makes it cancelable.
     */
    public LoadingDialog setCancelListener(DialogInterface.OnCancelListener listener) {
        setOnCancelListener(listener);
        setCancelable(listener != null);
        return this;
    }

    /**
     * executePendingBindings pushes the change at once, so the text updates whether it is set
     * before or after show.
     */
    public LoadingDialog setLoadingText(CharSequence text) {
        binding.label.setText(text);
        binding.executePendingBindings();
        return this;
    }


    public static class Builder {
        private LoadingDialog dialog;
        private Context context;

        public Builder(@NonNull Context context) {
            this.context = context.getApplicationContext();
            dialog = new LoadingDialog(context);
        }

        public LoadingDialog build() {
            if (dialog == null) {
                dialog = new LoadingDialog(context);
            }
            return dialog;
        }

        /**
         * The title goes to the dialog's own title, not to the binding's label.
         */
        public Builder setTitle(@NonNull CharSequence content) {
            dialog.setTitle(content);
            return this;
        }

        /**
         * Calls show only when the dialog is not already showing.
         */
        public void show() {
            if (dialog == null) {
                dialog = new LoadingDialog(context);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }


}
