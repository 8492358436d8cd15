/*
 * Shows a confirmation section for step 7. Its single confirm button reports the step as finished
 * to the presenter, and back presses go through the base class with the same step.
 */
package app.device.guide.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.speaker.AppResources;

import androidx.annotation.Nullable;

public class ConfirmWifiSwitchFragment extends BackHandledSection {
    @Override
    public int getStep() {
        return 7;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.hardware_fragment_add_device_confirm_wifi_switch, container, false);
        ImageView icClose = (ImageView) view.findViewById(AppResources.IdRes.image_view_common_title_bar_close);
        // Replaces the title bar's close image with the back-arrow image.
        icClose.setImageResource(AppResources.DrawableRes.bar_icon_back_nor);
        view.findViewById(AppResources.IdRes.button_confirm_wifi_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setPresenter must have run before a click, because the presenter is used without
                // a null check.
                getPresenter().onSectionNext(getStep());
            }
        });
        return view;
    }
}
