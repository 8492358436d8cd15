/*
 * Shows a bottom-anchored dialog with a tip image, tip text and next and close buttons.
 * onCreateView inflates the layout, makes the window full width with a transparent background,
 * fills the tip from the image and text fields and wires the buttons. Next dismisses the dialog
 * and then reports to the listener, while close only dismisses.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;

import androidx.annotation.Nullable;

import androidx.fragment.app.DialogFragment;

/**
 * A bottom dialog showing a tip image and text, with a next button and a close button.
 */
public class DialogGatewayNotReady extends DialogFragment {

    private NextClickListener listener;
    private int imageResId;
    private int textResId;
    private String tipText;

    public interface NextClickListener {
        void onNextClick(int id);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        View view =
                inflater.inflate(AppResources.LayoutRes.hardware_dialog_pebble_not_ready, (ViewGroup) window.findViewById(android.R.id.content), false);

        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows around the content.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        ((ImageView) view.findViewById(AppResources.IdRes.image_tip)).setImageResource(imageResId);
        // tipText wins over textResId, and a textResId of 0 leaves the layout's text untouched.
        // Literal backslash-n pairs in tipText become real line breaks, so a text typed as A\nB
        // with a real backslash shows A and B on two lines.
        if (TextUtils.isEmpty(tipText)) {
            if (textResId != 0) {
                ((TextView) view.findViewById(AppResources.IdRes.text_tip)).setText(textResId);
            }
        } else {
            ((TextView) view.findViewById(AppResources.IdRes.text_tip)).setText(tipText.replace("\\n", "\n"));
        }

        view.findViewById(AppResources.IdRes.button_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, and the listener gets the next button's view id;
                // with a null listener the click only closes the dialog.
                getDialog().dismiss();
                if (listener != null) {
                    listener.onNextClick(v.getId());
                }
            }
        });

        view.findViewById(AppResources.IdRes.button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        return view;
    }
}
