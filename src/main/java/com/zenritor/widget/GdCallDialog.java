/*
 * Bottom-anchored dialog with cancel and call buttons whose labels come from a CallInfo model
 * bound to the layout. The Builder creates the dialog and attaches a fresh CallInfo. The button
 * setters write their labels into that model and wire click handlers, and show binds the model so
 * the labels appear. Each button runs its listener and then dismisses the dialog.
 */
package com.zenritor.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import app.model3.CallInfo;
import app.common.ui.R;
import app.ui.binding.CallDialogBinding;

import androidx.annotation.NonNull;

public class GdCallDialog extends AppCompatDialog {
    private CallDialogBinding binding;
    /**
     * Model bound to the layout in show. It must be non-null before either button setter is
     * called, which the Builder ensures.
     */
    public CallInfo bean;

    private GdCallDialog(@NonNull Context context) {
        super(context);
        binding = CallDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        initWindow();
    }

    /**
     * Full width, content height and bottom gravity, with a 0.45 dim behind.
     */
    private void initWindow() {
        WindowManager windowManager = getWindow().getWindowManager();
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        Window window = getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();

        // 设置宽高
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置弹出后的背景区域透明程度
        window.setDimAmount(0.45f);
        // 设置显示位置 可以使用 setGravity 方法 可以使用 Gravity.BOTTOM 等方式来进行修饰
        window.setGravity(Gravity.BOTTOM);
    }

    public CallInfo getBean() {
        return bean;
    }

    public CallDialogBinding getBinding() {
        return binding;
    }

    public void setBean(CallInfo bean) {
        this.bean = bean;
    }

    public void setBinding(CallDialogBinding binding) {
        this.binding = binding;
    }

    /**
     * Writes the label into the model's cancel text and wires cancelButton. The text appears only
     * after show binds the model.
     */
    public GdCallDialog setPositiveButton(@NonNull String content, final View.OnClickListener listener) {
        bean.setCancelText(content);
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    /**
     * Writes the label into the model's call text and wires callButton, dismissing after the
     * listener runs.
     */
    public GdCallDialog setNegativeButton(@NonNull String content, final View.OnClickListener listener) {
        bean.setCallText(content);
        binding.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }


    public static class Builder {
        private GdCallDialog dialog;
        private Context context;

        /**
         * The CallInfo is attached here so the button setters can write into it right after build.
         */
        public Builder(@NonNull Context context) {
            this.context = context.getApplicationContext();
            dialog = new GdCallDialog(context);
            dialog.setBean(new CallInfo());
        }

        public GdCallDialog build() {
            if (dialog == null) {
                dialog = new GdCallDialog(context);
            }
            return dialog;
        }
    }

    @Override
    public void show() {
        // Binding the model here lets labels set after build but before show take effect.
        // executePendingBindings applies them at once instead of on a later frame.
        binding.setModel(bean);
        binding.executePendingBindings();
        if (!super.isShowing()) {
            super.show();
        }
    }
}
