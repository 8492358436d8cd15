/*
 * Dialog fragment anchored to the bottom of the screen that shows a title, a tip image and a tip
 * text, all passed as resource ids, plus a button that closes it. newInstance packs the ids and a
 * gravity flag into the arguments Bundle, and onCreateView reads them back, inflates the layout
 * and styles the window to full width, wrapped height and a transparent background.
 */
package ui.hardware;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.speaker.AppResources;

import com.scwang.smartrefresh.layout.util.DensityUtil;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class GatewayNotReadyDialog extends DialogFragment {


    /**
     * The values go into the fragment arguments and not into fields, so they survive when the
     * system recreates the fragment.
     */
    public static GatewayNotReadyDialog newInstance(int titleResId, int imageTipResId, int textTipResId) {

        GatewayNotReadyDialog dialogFragment = new GatewayNotReadyDialog();

        Bundle args = new Bundle();

        args.putInt("text.title.res.id", titleResId);

        args.putInt("image.tip.res.id", imageTipResId);

        args.putInt("text.tip.res.id", textTipResId);

        // This factory always writes false, so dialogs built here keep the layout's default tip
        // alignment and button label.
        args.putBoolean("text.tip.gravity", false);

        dialogFragment.setArguments(args);

        return dialogFragment;

    }


    @Nullable

    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Bundle args = getArguments();
        int titleResId = args.getInt("text.title.res.id");
        // The "iamge.tip.name" key is not written by newInstance, so for dialogs built there it
        // reads null and the image is set from imageTipResId.
        String imageTipName = args.getString("iamge.tip.name");
        int imageTipResId = args.getInt("image.tip.res.id");
        int textTipResId = args.getInt("text.tip.res.id");
        boolean textTipGravity = args.getBoolean("text.tip.gravity");

        Window window = getDialog().getWindow();

        // The window's content view is used only to give the inflated root proper layout params;
        // attachToRoot is false because onCreateView's returned view is added by the fragment.
        View view = inflater.inflate(AppResources.LayoutRes.hardware_dialog_mini_gateway_not_ready, (ViewGroup) window.findViewById(android.R.id.content), false);
        TextView textTitle = view.findViewById(AppResources.IdRes.text_title);
        textTitle.setText(titleResId);

        ImageView imageTip = view.findViewById(AppResources.IdRes.image_tip);
        if (TextUtils.isEmpty(imageTipName)) {
            imageTip.setImageResource(imageTipResId);
        }
        Button buttonClose = view.findViewById(AppResources.IdRes.button_close);
        TextView textTip = view.findViewById(AppResources.IdRes.text_tip);
        textTip.setText(textTipResId);
        // Left-aligned variant: side and top margins are built from 20 via DensityUtil.dp2px, the bottom
        // margin is 0, and the button is relabelled.
        if (textTipGravity) {
            textTip.setGravity(Gravity.LEFT);
            // The new params copy the tip's current width and height, so only the margins and the
            // gravity change.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(textTip.getLayoutParams());

            layoutParams.setMargins(DensityUtil.dp2px(20.0F), DensityUtil.dp2px(20.0F), DensityUtil.dp2px(20.0F), 0);

            textTip.setLayoutParams(layoutParams);
            buttonClose.setText(AppResources.StringRes.hardware_got_it);
        }
        // A transparent window background lets the layout's own background and shape show through.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // With match-parent width and wrap-content height, the dialog spans the screen and is only
        // as tall as its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        window.setGravity(Gravity.BOTTOM);
        buttonClose.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // The close button only dismisses the dialog; no result is sent back to the host.
                getDialog().dismiss();

            }

        });
        return view;
    }


}
