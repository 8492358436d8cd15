package com.evrerel.universalapp.smarthome.view.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Date;

import ui.date.DateRangeAdapter;
import ui.date.RelativeDateItem;

/**
 * A day picker (today and the days before it) in a panel with cancel and confirm; confirming
 * hands the chosen day, and the view the picker was shown for, to the listener.
 */
public class TimePickerBuilder2 {

    public interface OnTimeSelectListener2 {
        void onTimeSelect(Date date, View v);
    }

    /** Settings of the picker; each setter returns the builder. */
    @SuppressWarnings("unchecked")
    public abstract static class BaseBuilder<B extends BaseBuilder<B>> {
        final Context context;
        final OnTimeSelectListener2 listener;
        String cancelText = "取消";
        String submitText = "确定";
        String titleText = "";
        int cancelColor = Color.GRAY;
        int submitColor = Color.rgb(0x4A, 0x90, 0xE2);
        int titleColor = Color.DKGRAY;
        int titleBackground = Color.WHITE;
        int background = Color.WHITE;
        int buttonTextSize = 16;
        int titleSize = 16;
        int contentTextSize = 16;
        boolean cyclic;
        boolean dialog;
        boolean outSideCancelable = true;
        int gravity = Gravity.BOTTOM;
        RelativeDateItem start;
        RelativeDateItem end;

        BaseBuilder(Context context, OnTimeSelectListener2 listener) {
            this.context = context;
            this.listener = listener;
        }

        public B setCancelText(String text) { cancelText = text; return (B) this; }
        public B setSubmitText(String text) { submitText = text; return (B) this; }
        public B setTitleText(String text) { titleText = text; return (B) this; }
        public B setCancelColor(int color) { cancelColor = color; return (B) this; }
        public B setSubmitColor(int color) { submitColor = color; return (B) this; }
        public B setTitleColor(int color) { titleColor = color; return (B) this; }
        public B setTitleBgColor(int color) { titleBackground = color; return (B) this; }
        public B setTitleBarColor(int color) { return setTitleBgColor(color); }
        public B setTitleBackgroundColor(int color) { return setTitleBgColor(color); }
        public B setBgColor(int color) { background = color; return (B) this; }
        public B setBackgroundColor(int color) { return setBgColor(color); }
        public B setContentBackgroundColor(int color) { return setBgColor(color); }
        public B setPanelBgColor(int color) { return setBgColor(color); }
        public B setButtonTextSize(int size) { buttonTextSize = size; return (B) this; }
        public B setTitleSize(int size) { titleSize = size; return (B) this; }
        public B setContentTextSize(int size) { contentTextSize = size; return (B) this; }
        public B setCyclic(boolean cyclic) { this.cyclic = cyclic; return (B) this; }
        public B setDialog(boolean dialog) { this.dialog = dialog; return (B) this; }
        public B setDialogMode(boolean dialog) { return setDialog(dialog); }
        public B isDialog(boolean dialog) { return setDialog(dialog); }
        public B setOutSideCancelable(boolean cancelable) { outSideCancelable = cancelable; return (B) this; }
        public B setGravity(int gravity) { this.gravity = gravity; return (B) this; }
        public B setRangeDate(RelativeDateItem start, RelativeDateItem end) { this.start = start; this.end = end; return (B) this; }
        public B setDateRange(RelativeDateItem start, RelativeDateItem end) { return setRangeDate(start, end); }
        public B setDateItems(RelativeDateItem start, RelativeDateItem end) { return setRangeDate(start, end); }

        // The wheel shows whole days: which fields show, their unit labels and their colours
        // belong to a multi-column wheel and have nothing to set here.
        public B setType(boolean[] type) { return (B) this; }
        public B setLabels(String hour, String minute, String second) { return (B) this; }
        public B setLabel(String hour, String minute, String second) { return (B) this; }
        public B setCenterLabel(boolean centerOnly) { return (B) this; }
        public B setCenterLabelOnly(boolean centerOnly) { return (B) this; }
        public B setDividerColor(int color) { return (B) this; }
        public B setTextColorCenter(int color) { return (B) this; }
        public B setSelectedTextColor(int color) { return (B) this; }
        public B setTextColorOut(int color) { return (B) this; }
        public B setUnselectedTextColor(int color) { return (B) this; }
        public B setLineSpacingMultiplier(float multiplier) { return (B) this; }
    }

    public static class Builder extends BaseBuilder<Builder> {
        public Builder(Context context, OnTimeSelectListener2 listener) {
            super(context, listener);
        }

        public TimePickerBuilder2 build() {
            return new TimePickerBuilder2(this);
        }
    }

    private final BaseBuilder<?> settings;
    private final Dialog dialog;
    private final NumberPicker wheel;
    private final LinearLayout panel;
    private Animation enterAnimation;
    private DateRangeAdapter range;
    private View shownFor;

    protected TimePickerBuilder2(BaseBuilder<?> settings) {
        this.settings = settings;
        Context context = settings.context;
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(settings.background);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(settings.titleBackground);
        TextView cancel = button(context, settings.cancelText, settings.cancelColor, settings.buttonTextSize);
        TextView title = button(context, settings.titleText, settings.titleColor, settings.titleSize);
        TextView submit = button(context, settings.submitText, settings.submitColor, settings.buttonTextSize);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        panel.addView(bar);
        panel.addView(wheel);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        dialog.setCanceledOnTouchOutside(settings.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(settings.dialog ? settings.gravity : Gravity.BOTTOM);
        }
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            dismiss();
            if (settings.listener != null && range != null) {
                settings.listener.onTimeSelect(getCurrentDate(), shownFor);
            }
        });
        if (settings.start != null && settings.end != null) {
            setRangeDate(settings.start, settings.end);
        }
    }

    private static TextView button(Context context, String text, int color, int size) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(size);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** The days from start (today, index 0) forward to end, start first. */
    public void setRangeDate(RelativeDateItem start, RelativeDateItem end) {
        range = new DateRangeAdapter(start, end, true);
        String[] titles = new String[Math.max(1, range.getItemCount())];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((RelativeDateItem) range.getItem(i)).getTitle();
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(titles.length - 1);
        wheel.setDisplayedValues(titles);
        wheel.setWrapSelectorWheel(settings.cyclic);
    }

    public void setDateRange(RelativeDateItem start, RelativeDateItem end) {
        setRangeDate(start, end);
    }

    public void setDateItems(RelativeDateItem start, RelativeDateItem end) {
        setRangeDate(start, end);
    }

    public void setSelectedDate(RelativeDateItem item) {
        if (range != null) {
            int index = range.indexOf(item);
            if (index >= wheel.getMinValue() && index <= wheel.getMaxValue()) {
                wheel.setValue(index);
            }
        }
    }

    public void setDate(RelativeDateItem item) {
        setSelectedDate(item);
    }

    public Date getCurrentDate() {
        return ((RelativeDateItem) range.getItem(wheel.getValue())).getDate();
    }

    public void setEnterAnimation(Animation animation) {
        enterAnimation = animation;
    }

    public void setExitAnimation(Animation animation) {
        // the panel leaves with its dialog window
    }

    public void show() {
        show(false);
    }

    public void show(boolean animate) {
        dialog.show();
        if (animate && enterAnimation != null) {
            panel.startAnimation(enterAnimation);
        }
    }

    public void show(View v, boolean animate) {
        shownFor = v;
        show(animate);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
