/*
 * Shows an avatar image in a full-screen, undimmed, white window. showAvatar sets the layout and
 * loads the image but does not show the dialog, so the caller must call show as well. The window
 * is sized in onCreate, which runs when the dialog is first shown, and a press on the screen
 * dismisses it.
 */
package com.zenritor.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.common.ui.AppResources;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

public class AvatarPreviewDialog extends Dialog {
    private Context context;
    private RoundedImageView avatarView;

    public AvatarPreviewDialog(Context context) {
        super(context, AppResources.StyleRes.BaseCustomDialog);

        this.context = context;
    }

    private void configureWindow() {
        WindowManager windowManager = getWindow().getWindowManager();

        getWindow().setBackgroundDrawableResource(AppResources.ColorIds.white);

        Point screenSize = new Point();
        // getRealSize gives the full physical display size, system bars included, so the window
        // covers the whole screen.
        windowManager.getDefaultDisplay().getRealSize(screenSize);
        WindowManager.LayoutParams bottomDialogLp = getWindow().getAttributes();
        bottomDialogLp.width = screenSize.x; //设置宽度
        bottomDialogLp.height = screenSize.y; //设置高度
        getWindow().setAttributes(bottomDialogLp);
        //设置灰度
        getWindow().setDimAmount(0f);

        // Outside-touch cancelling is off; closing relies on the touch handler below.
        setCanceledOnTouchOutside(false);
    }

    public void showAvatar(String url) {
        // Replaces the content view on each call, so the image view is looked up again afterwards.
        setContentView(AppResources.LayoutIds.dialog_avatar_preview);

        avatarView = (RoundedImageView)findViewById(AppResources.ViewIds.image);

        // A null or empty url shows the default head image instead of starting a load.
        if (TextUtils.isEmpty(url)) avatarView.setImageResource(AppResources.DrawableRes.icon_default_head);
        else Glide.with(context).load(url).into(avatarView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, the first time the dialog is shown.
        configureWindow();
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Any press that no child view consumes closes the preview.
            dismiss();
        }

        return super.onTouchEvent(event);
    }
}
