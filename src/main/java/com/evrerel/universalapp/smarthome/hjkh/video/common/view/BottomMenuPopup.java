/*
 * Builds a full-width bottom sheet from an inflated menu layout and opens it anchored to the
 * bottom of a parent view. Callers append text buttons, each followed by a thin divider. The host
 * window is dimmed to half alpha as soon as the popup is constructed, and dismiss restores full
 * alpha, so the context passed in must be an Activity. The layout's cancel button simply dismisses
 * the popup.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.speaker.AppResources;

public class BottomMenuPopup extends PopupWindow {
    public Context context;
    public View contentView;

    public BottomMenuPopup(Context context) {
        super(context);
        this.context = context;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(AppResources.LayoutRes.hekanhu_popup_menu, null, false);
        setContentView(contentView);
        setBackgroundDrawable(context.getResources().getDrawable(AppResources.BackgroundRes.hekanhu_bg_bottom_memu));
        setTouchable(true);
        // Being focusable and outside-touchable lets a tap outside the sheet or the back key close
        // it.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(AppResources.StyleRes.Hkh_menu_animation);
        // Dimming happens here rather than in show, so merely creating the popup darkens the
        // activity.
        setWindowAlpha((Activity) context, 0.5f);
        contentView.findViewById(AppResources.IdRes.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public Button addMenuItem(String text, View.OnClickListener listener) {
        // Each call appends to the same container, so items appear in call order.
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(AppResources.IdRes.llyt_btn_container);
        Button button = new Button(context);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        button.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        button.setTextColor(context.getResources().getColor(android.R.color.black));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        button.setText(text);
        button.setOnClickListener(listener);
        linearLayout.addView(button);
        ImageView divider = new ImageView(context);
        divider.setImageResource(AppResources.DrawableRes.hekanhu_bottom_menu_divider);
        // A 1 pixel high, full-width divider goes after every button, including the last one.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        divider.setLayoutParams(layoutParams);
        linearLayout.addView(divider);
        return button;
    }

    public void setWindowAlpha(Activity activity, float alpha) {
        // Alpha applies to the whole activity window, for example 0.5 on construction and 1.0
        // after dismiss.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restoring alpha after the base dismiss undoes the dimming applied in initView.
        setWindowAlpha((Activity) context, 1.0f);
    }
}
