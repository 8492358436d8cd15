/*
 * Builds the bind-failure section for step 8. The close and retry buttons log an action tagged
 * with the presenter's device type. They then either go through the presenter or, when there is no
 * presenter, finish the activity. The description shows the presenter's failure message and falls
 * back to a generic or manufacturer-specific text when the message is empty. For one device type,
 * the section also hides the cancel button and offers a button that re-applies the presenter's
 * current bind mode and moves on.
 */
package app.device.guide.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.speaker.AppResources;
import app.smarthome.util.RequestUtil;

import com.evrerel.universalapp.smarthome.guide.andlink.presenter.AndlinkPresenter;

import androidx.annotation.Nullable;

public class ConnectFailedFragment extends BackHandledSection {

    @Override
    public int getStep() {
        return 8;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.hardware_fragment_add_device_siren_connect_device_failed2, container, false);
        view.findViewById(AppResources.IdRes.view_top_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a presenter, close reports the action with the device type and finishes
                // through the presenter; otherwise it finishes the activity directly.
                AndlinkPresenter presenter = getPresenter();
                if (presenter != null) {
                    RequestUtil.requestWithTypeId("Hardware_Device_BindFailure_Close", presenter.getDeviceType());
                    presenter.finishActivity();
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        });
        view.findViewById(AppResources.IdRes.button_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry logs its action and asks the presenter to move on from step 8. With no
                // presenter, retry just closes the activity.
                AndlinkPresenter presenter = getPresenter();
                if (presenter != null) {
                    RequestUtil.requestWithTypeId("Hardware_Device_BindFailure_Retry", presenter.getDeviceType());
                    presenter.onSectionNext(getStep());
                } else if (getActivity() != null) {
                    getActivity().finish();
                }

            }
        });
        // With no presenter there is no failure info to show, so the activity is finished and the
        // bare layout is returned.
        AndlinkPresenter presenter = getPresenter();
        if (presenter == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return view;
        }
        int errorCode = presenter.getFailedInfo().errorCode;
        String errorMessage = presenter.getFailedInfo().errorMessage;

        TextView tvDescription = (TextView) view.findViewById(AppResources.IdRes.text_failed_description);
        // A null or empty message falls back to a canned text. A manufacturer name containing
        // "huawei" in any letter case gets its own text; for example, "HUAWEI" lowercases to a
        // match.
        if (TextUtils.isEmpty(errorMessage)) {
            String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().contains("huawei")) {
                tvDescription.setText(AppResources.StringRes.hardware_add_device_failed_huawei);
            } else {
                tvDescription.setText(AppResources.StringRes.hardware_add_device_failed_normal);
            }
        } else {
            tvDescription.setText(errorMessage);
        }

        boolean shouldToApMode = presenter.getFailedInfo().shouldToApMode;

        Button bindByOtherWay = (Button) view.findViewById(AppResources.IdRes.button_bind_by_other_way);
        // Every other device type stops here and keeps the layout's default buttons.
        if (presenter.getDeviceType() != 31596) {
            return view;
        }
        int mode = presenter.getBindMode();
        String descriptionText = "";
        // Only modes 1 and 4 get a label. Any other mode leaves the empty string, so the button
        // text is formatted with nothing in its placeholder.
        switch (mode) {
            case 1:
                descriptionText = getString(AppResources.StringRes.hardware_ap_mode);
                break;
            case 4:
                descriptionText = getString(AppResources.StringRes.hardware_bluetooth_mode);
        }
        // For this device type, the cancel button is replaced by the switch-mode button.
        view.findViewById(AppResources.IdRes.button_cancel_setup).setVisibility(View.GONE);
        bindByOtherWay.setVisibility(View.VISIBLE);
        bindByOtherWay.setText(String.format(getString(AppResources.StringRes.hardware_switch_mode_to_add_device), descriptionText));
        bindByOtherWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the mode read when the view was created, so it sets that
                // value back even if the presenter's mode has changed since then.
                getPresenter().setBindMode(mode);
                getPresenter().onSectionNext(getStep());
            }
        });
        return view;
    }

}
