/*
 * Shows a permission explanation sheet at the bottom of the screen, with an app name, an icon, two
 * buttons and a list of permission texts. The list is held in a field and handed to the adapter
 * only in show, so setData must run before show to take effect. The window is full width, wraps
 * its content in height, has no decor padding and dims what lies behind it. Each button runs its
 * listener and then dismisses the dialog.
 */
package com.zenritor.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.ui.AppResources;
import app.ui.binding.DialogAuthorityExplanationBinding;

import com.bumptech.glide.Glide;
import com.zenritor.adapter.PermissionListAdapter;

import java.util.ArrayList;
import java.util.List;

public class AuthorityExplanationDialog extends AppCompatDialog {
    private DialogAuthorityExplanationBinding binding;
    private PermissionListAdapter adapter;
    private Context context;
    /**
     * Starts empty, so a show without setData clears the list.
     */
    private List<String> data = new ArrayList<>();

    private AuthorityExplanationDialog(Context context) {
        super(context);
        this.context = context;

        binding = DialogAuthorityExplanationBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());

        configureWindow();

        setupList();
    }

    private void setupList() {
        binding.recycler.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with an empty list, which show replaces with data.
        adapter = new PermissionListAdapter(AppResources.LayoutIds.list_permission, new ArrayList<>(), context);
        binding.recycler.setAdapter(adapter);
    }

    public static class Builder {
        private Context context;
        private AuthorityExplanationDialog dialog;

        /**
         * Keeps the application context, but builds the dialog with the caller's context; build
         * only falls back to the application context.
         */
        public Builder(@NonNull Context context) {
            this.context = context.getApplicationContext();
            dialog = new AuthorityExplanationDialog(context);
        }

        public AuthorityExplanationDialog build() {
            if (dialog == null) dialog = new AuthorityExplanationDialog(context);

            return dialog;
        }
    }

    private void configureWindow() {
        WindowManager windowManager = getWindow().getWindowManager();

        getWindow().setBackgroundDrawableResource(AppResources.ColorIds.transparent);

        Window dialogWindow = getWindow();
        // 设置dialog宽度
        WindowManager.LayoutParams bottomDialogLp = dialogWindow.getAttributes();
        // Full width and wrap-content height; together with the bottom gravity below, this docks
        // the dialog to the screen's lower edge.
        bottomDialogLp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        bottomDialogLp.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置高度
        dialogWindow.setAttributes(bottomDialogLp);
        //消除边距
        View decorView = dialogWindow.getDecorView();
        // Removing the decor padding lets the content reach the screen edges.
        decorView.setPadding(0, 0, 0, 0);
        //设置灰度
        dialogWindow.setDimAmount(0.65f);
        //设置位置
        dialogWindow.setGravity(Gravity.BOTTOM);

    }

    public DialogAuthorityExplanationBinding getBinding() {
        return binding;
    }

    public AuthorityExplanationDialog setTitleText(@NonNull String titleText) {
        // Despite the method name, the text goes into the applicationName view.
        binding.applicationName.setText(titleText);

        return this;
    }

    public void setBinding(DialogAuthorityExplanationBinding binding) {
        this.binding = binding;
    }

    public AuthorityExplanationDialog setData(@NonNull List<String> data) {
        // Stores the reference only; changes reach the adapter on the next show.
        this.data = data;

        return this;
    }

    public AuthorityExplanationDialog setIconResource(@NonNull int resource) {
        binding.icon.setImageResource(resource);

        return this;
    }

    public AuthorityExplanationDialog loadImage(@NonNull String path) {
        // Loads into the same icon view that setIconResource sets, using the dialog's own context.
        Glide.with(getContext())
                .load(path)
                .into(binding.icon);

        return this;
    }

    public AuthorityExplanationDialog setPrimaryButton(@NonNull String primaryText, View.OnClickListener primaryListener) {
        // The primary action is bound to the view named cancelButton.
        binding.cancelButton.setText(primaryText);

        binding.cancelButton.setOnClickListener(view -> {
            if (null != primaryListener)
                primaryListener.onClick(view);

            dismiss();
        });

        return this;
    }

    public AuthorityExplanationDialog setSecondaryButton(@NonNull String secondaryText, View.OnClickListener secondaryListener) {
        // The secondary action is bound to the view named confirmButton.
        binding.confirmButton.setText(secondaryText);

        binding.confirmButton.setOnClickListener(view -> {
            if (null != secondaryListener)
                secondaryListener.onClick(view);

            dismiss();
        });

        return this;
    }

    @Override
    public void show() {
        // Hands the adapter the current list each time the dialog is shown.
        adapter.setList(data);

        binding.executePendingBindings();

        if (!super.isShowing()) super.show();
    }
}
