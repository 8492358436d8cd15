package com.evrerel.universalapp.base.view.toast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Builds the view of a styled toast: a rounded frame holding a text and an optional icon, and
 * shows it as a Toast. Setters chain; build() makes the view.
 */
public class ToastBuilder {

    /** Icon positions of setIconResource. */
    public static final int ICON_LEFT = 0;
    public static final int ICON_TOP = 1;

    protected final Context context;
    protected int frameRadiusDp;
    protected int textSizeSp = 14;
    protected int textColor = 0xFFFFFFFF;
    protected int backgroundColor = 0xCC333333;
    protected int animations;
    protected int gravity = Gravity.CENTER;
    protected int xOffset;
    protected int yOffset;
    protected int iconPosition = ICON_LEFT;
    protected int iconId;
    protected CharSequence text;
    protected int durationMs = 2000;
    private View view;

    public ToastBuilder(Context context) {
        this.context = context;
    }

    /** The frame's corner radius in dp. */
    public ToastBuilder setFrame(int radiusDp) {
        frameRadiusDp = radiusDp;
        return this;
    }

    public ToastBuilder setTextSize(int sp) {
        textSizeSp = sp;
        return this;
    }

    public ToastBuilder setTextColor(int color) {
        textColor = color;
        return this;
    }

    public ToastBuilder setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    /** A window animation style, used where the toast is shown in a window of its own. */
    public ToastBuilder setAnimations(int styleId) {
        animations = styleId;
        return this;
    }

    /**
     * gravity is a Gravity value, completed with CENTER_HORIZONTAL|TOP when it has no vertical
     * part; the offsets are in dp.
     */
    public ToastBuilder setGravity(int gravity, int xOffsetDp, int yOffsetDp) {
        this.gravity = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0
                ? gravity | Gravity.CENTER_HORIZONTAL | Gravity.TOP : gravity;
        xOffset = dp(xOffsetDp);
        yOffset = dp(yOffsetDp);
        return this;
    }

    public ToastBuilder setIconResource(int position, int iconId) {
        iconPosition = position;
        this.iconId = iconId;
        return this;
    }

    public ToastBuilder setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public ToastBuilder setDuration(int durationMs) {
        this.durationMs = durationMs;
        return this;
    }

    public View build() {
        LinearLayout frame = new LinearLayout(context);
        frame.setOrientation(iconPosition == ICON_TOP ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        frame.setGravity(Gravity.CENTER);
        int pad = dp(12);
        frame.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(backgroundColor);
        bg.setCornerRadius(dp(frameRadiusDp));
        frame.setBackground(bg);
        if (iconId > 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconId);
            frame.addView(icon);
        }
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(textColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        label.setGravity(Gravity.CENTER);
        frame.addView(label);
        view = frame;
        return view;
    }

    public View getView() {
        return view;
    }

    public void show() {
        Toast toast = new Toast(context);
        toast.setView(view != null ? view : build());
        toast.setDuration(durationMs <= 2000 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    protected int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
