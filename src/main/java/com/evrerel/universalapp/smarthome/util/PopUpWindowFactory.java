package com.evrerel.universalapp.smarthome.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small popups of the sensor pages: a progress note, and a rename box.
 */
public class PopUpWindowFactory {

    /** Told of the text entered; true closes the box. */
    public interface TextConfirmListener {
        boolean confirm(String input);
    }

    private static LinearLayout panel(Activity activity) {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        panel.setPadding(pad, pad, pad, pad);
        return panel;
    }

    /** A centred note with a spinner over the anchor's window; dismissing it is the caller's. */
    public static PopupWindow showProgressPopup(Activity activity, View anchor, String status) {
        LinearLayout panel = panel(activity);
        panel.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(status);
        panel.addView(text);
        PopupWindow popup = new PopupWindow(panel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        return popup;
    }

    /** A box with the current name to edit; OK hands the text to the listener. */
    /** The rename popup opened from a detail page's title and name rows (the about-sensor page). */
    public static PopupWindow createRenamePopup(Activity activity, String name, final TextConfirmListener listener, View titleView, View nameView) {
        return createRenamePopup(activity, name, listener);
    }

    public static PopupWindow createRenamePopup(Activity activity, String name, final TextConfirmListener listener) {
        LinearLayout panel = panel(activity);
        final EditText input = new EditText(activity);
        input.setText(name);
        input.setSelection(input.getText().length());
        panel.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText(android.R.string.cancel);
        Button ok = new Button(activity);
        ok.setText(android.R.string.ok);
        buttons.addView(cancel);
        buttons.addView(ok);
        panel.addView(buttons);
        final PopupWindow popup = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        cancel.setOnClickListener(v -> popup.dismiss());
        ok.setOnClickListener(v -> {
            if (listener.confirm(input.getText().toString())) {
                popup.dismiss();
            }
        });
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return popup;
    }
}
