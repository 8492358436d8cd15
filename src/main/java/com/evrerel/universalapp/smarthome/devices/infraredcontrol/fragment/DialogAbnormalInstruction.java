/*
 * Bottom-anchored dialog shown when matching an infrared device runs into trouble, with a tip
 * line, a retry-count line and a cancel button. newInstance packs the tip text and the two counts
 * into the fragment arguments, and onCreate reads them back, so those values survive recreation by
 * the fragment manager. The listener is only a field and is lost on recreation. Both buttons pass
 * their own view id to the listener, so one callback can tell retry from cancel.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.speaker.AppResources;

import androidx.annotation.Nullable;

import androidx.fragment.app.DialogFragment;

/**
 * 添加红外设备时匹配异常的提示对话框，显示重试次数
 */

public class DialogAbnormalInstruction extends DialogFragment {
    private OnAbnormalActionListener listener;
    public String tipText;
    /**
     * Filled only from a "promptStr" argument; when that argument is absent, the top reminder view
     * keeps the text from its layout.
     */
    public String promptText;
    /**
     * Both counts default to zero when no arguments are present, and feed the retry-count text
     * built in onCreateView.
     */
    private int currentCount = 0;
    private int totalCount = 0;


    public interface OnAbnormalActionListener {
        void onActionClicked(int buttonId);
    }

    /**
     * total and current are stored as the "size" and "current" arguments, while the listener is
     * set directly on the instance.
     */
    public static DialogAbnormalInstruction newInstance(String remindText, int total, int current, OnAbnormalActionListener listener) {
        DialogAbnormalInstruction instance = new DialogAbnormalInstruction();
        Bundle bundle = new Bundle();
        bundle.putString("tipStr", remindText);
        bundle.putInt("size", total);
        bundle.putInt("current", current);
        instance.setArguments(bundle);
        instance.setListener(listener);
        return instance;
    }

    public void setListener(OnAbnormalActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tipText = bundle.getString("tipStr");
            promptText = bundle.getString("promptStr");
            totalCount = bundle.getInt("size");
            currentCount = bundle.getInt("current");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the fragment is shown as a dialog, the dialog exists before onCreateView runs. The
        // content root serves only as the parent that gives the inflated layout its layout params.
        Window window = getDialog().getWindow();
        ViewGroup root = (ViewGroup) window.findViewById(android.R.id.content);
        View contentView = inflater.inflate(AppResources.LayoutRes.hardware_dialog_infrared_abnormal_guide, root, false);
        // The transparent window background lets the layout's own shape show. Full width with
        // bottom gravity makes the dialog sit along the bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        // The tip text goes into the abnormal_method view, which below also acts as the retry
        // action. The line after fills the retry text with currentCount and the tries left,
        // totalCount - currentCount; with current 2 of total 5 it is formatted with 2 and 3.
        if (!TextUtils.isEmpty(tipText)) {
            ((TextView) contentView.findViewById(AppResources.IdRes.abnormal_method)).setText(tipText + "");
        }

        ((TextView) contentView.findViewById(AppResources.IdRes.in_the_match_try_again_tv)).setText(getString(AppResources.StringRes.hardware_in_the_match_try_again,currentCount,totalCount-currentCount));

        contentView.findViewById(AppResources.IdRes.abnormal_method).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry dismisses first and then calls back, while cancel calls back first.
                // currentCount goes up only when a listener is set, and the count text is not
                // redrawn because the dialog is already closing.
                getDialog().dismiss();
                if (listener != null) {
                    currentCount++;
                    listener.onActionClicked(v.getId());
                }
            }
        });

        contentView.findViewById(AppResources.IdRes.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionClicked(v.getId());
                }
                getDialog().dismiss();
            }
        });

        // The top reminder is overwritten only when a prompt was supplied.
        if (!TextUtils.isEmpty(promptText)) {
            ((TextView) contentView.findViewById(AppResources.IdRes.top_reminder)).setText(promptText + "");
        }
        return contentView;
    }

}
