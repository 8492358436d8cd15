package com.evrerel.universalapp.base.view.toast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A styled toast shown in a window of the activity, so it can carry its own animations and any
 * duration: it takes no touches and dismisses itself after the duration.
 */
public class DialogToast extends ToastBuilder {

    private final int type;

    private DialogToast(Context context, ToastStyle style, int type) {
        super(context);
        this.type = type;
        setBackgroundColor(style.getBackgroundColor());
    }

    /** type 1 dims nothing behind the toast; any other type dims the screen slightly. */
    public static DialogToast create(Context context, ToastStyle style, int type) {
        return new DialogToast(context, style, type);
    }

    @Override
    public void show() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        View content = getView() != null ? getView() : build();
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        dialog.setContentView(content);
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            if (type == 1) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = gravity;
            lp.x = xOffset;
            lp.y = yOffset;
            if (animations != 0) {
                lp.windowAnimations = animations;
            }
            window.setAttributes(lp);
        }
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, durationMs);
    }
}
