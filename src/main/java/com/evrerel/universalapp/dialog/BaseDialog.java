/*
 * Dialog base that applies a shared theme, optionally a window animation, and wires the left and
 * right buttons a subclass's content layout provides under fixed ids. The buttons are looked up
 * lazily and cached once found, so setContentView must come before any listener setter. A setter
 * that finds no button does nothing. show and dismiss catch exceptions, so a failure in either
 * does not reach the caller.
 */
package com.evrerel.universalapp.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.speaker.AppResources;
import app.util2.ViewUtils;

public class BaseDialog extends Dialog {

    private Button leftButton;
    private Button rightButton;

    public BaseDialog(Context context) {
        this(context, true);
    }

    @TargetApi(3)
    public BaseDialog(Context context, boolean needAnimation) {
        super(context, AppResources.StyleRes.Theme_dialog);
        if (needAnimation) {
            getWindow().setWindowAnimations(AppResources.StyleRes.dialogWindowAnim);
        }
    }

    /**
     * With autoDismiss the click first dismisses the dialog and then calls the listener, so a null
     * listener gives a button that only closes. Without autoDismiss the listener is set directly,
     * and null leaves the button with no click action.
     */
    private void bindButton(Button button, final View.OnClickListener listener, boolean autoDismiss) {
        if (button != null) {
            if (autoDismiss) {
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dismiss();

                        if (listener != null) {
                            listener.onClick(view);
                        }
                    }
                });
            } else {
                button.setOnClickListener(listener);
            }
        }
    }

    public Button getLeftButton() {
        // A null lookup isn't cached, so a call made before the layout is set can still succeed on
        // a later call.
        if (leftButton == null) {
            leftButton = (Button) findViewById(AppResources.IdRes.dialog_leftbutton);
        }
        return leftButton;
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        setLeftButtonListener(listener, true);
    }

    public void setLeftButtonListener(View.OnClickListener listener, boolean autoDismiss) {
        bindButton(getLeftButton(), listener, autoDismiss);
    }

    @Override
    public void dismiss() {
        // Any exception from dismissing is dropped without logging.
        try{
            super.dismiss();
        }catch (Exception e){}

    }

    public void setMessage(String message) {
        LinearLayout layout = (LinearLayout) findViewById(AppResources.IdRes.dialog_message_layout);
        TextView textView = (TextView) findViewById(AppResources.IdRes.dialog_message);
        // A null or empty message leaves the text and margin as they were.
        if (textView != null && message != null && !"".equals(message)) {
            textView.setText(message);
            if (layout != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)layout.getLayoutParams();
                // The top margin is 41dp when the message takes exactly one line and 30dp
                // otherwise. getLineCount is 0 while the TextView has no layout yet, which also
                // gives 30dp.
                params.setMargins(0, (textView.getLineCount() == 1 ? ViewUtils.dpToPx(getContext(), 41.0F) : ViewUtils.dpToPx(getContext(), 30.0F)), 0, 0);
                layout.setLayoutParams(params);
            }
        }
    }

    public Button getRightButton() {
        if (rightButton == null) {
            rightButton = (Button) findViewById(AppResources.IdRes.dialog_rightbutton);
        }
        return rightButton;
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        setRightButtonListener(listener, true);
    }

    public void setRightButtonListener(View.OnClickListener listener, boolean autoDismiss) {
        bindButton(getRightButton(), listener, autoDismiss);
    }

    @Override
    public void show() {
        try{
            super.show();
        }catch (Exception e){
            Log.d("BaseDialog","show: exception="+e.getMessage());
        }

    }
}
