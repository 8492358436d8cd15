/*
 * Shows the failure screen of the connect-device flow. onCreateView inflates the layout and takes
 * the flow view and the host from the base fragment, finishing the activity if either is missing.
 * Otherwise it sets the section title and reads a ProgressInfo built from the host's section name.
 * When that info reports complete, it also reveals a not-connected hint that opens a gateway
 * dialog. Retry asks the flow view to show the host's current fragment again, and cancel finishes
 * the activity.
 */
package app.guide.section;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.guide.fragment.ConnectFlowFragment;
import app.guide.sectionconfig.SectionConfigFactory;
import app.speaker.AppResources;
import ui.hardware.GatewayNotReadyDialog;

import common.util.DensityUtils;

import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideHost;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideView;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.progress.ProgressInfo;

import androidx.annotation.Nullable;

public class ConnectFailedFragment extends ConnectFlowFragment {

    /**
     * Set in onCreateView and read later by the retry listener, so it must be assigned before any
     * click can happen.
     */
    private ConnectDeviceGuideView presenter;
    private ConnectDeviceGuideHost deviceInfo;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(AppResources.LayoutRes.hardware_fragment_add_device_siren_connect_device_failed, container, false);
        presenter = getFlowSession();
        deviceInfo = getFlowListener();
        // Returning early leaves the retry and cancel buttons without listeners, since the
        // activity is already finishing.
        if (presenter == null || deviceInfo == null) {
            getActivity().finish();
            return contentView;
        }
        presenter.setTitle(deviceInfo.getSectionTitle(getSectionType()));
        // createConfig can return null, in which case the extra not-connected hint stays hidden.
        ProgressInfo progressInfo = SectionConfigFactory.createConfig(deviceInfo.getSectionName());
        String errorText = getString(AppResources.StringRes.hardware_connect_device_failed);
        if (progressInfo != null) {
            final boolean isAddFailed = progressInfo.isComplete();
            final int errorCode = progressInfo.getErrorCode();
            final int successText = progressInfo.getProgressPercent();
            final int subProgress = progressInfo.getStepCount();
            if (isAddFailed) {
                contentView.findViewById(AppResources.IdRes.layout_device_not_connect).setVisibility(View.VISIBLE);
                Button retry = (Button) contentView.findViewById(AppResources.IdRes.button_retry);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) retry.getLayoutParams();
                // dp2px converts 120 dp to pixels for the screen density before it is used as the
                // retry button's bottom margin.
                params.bottomMargin = DensityUtils.dp2px(120);
                retry.setLayoutParams(params);
                TextView viewById = (TextView) contentView.findViewById(AppResources.IdRes.text_device_not_connect);
                // setText(int) treats errorCode as a string resource id, not as a number to print.
                viewById.setText(errorCode);
                contentView.findViewById(AppResources.IdRes.text_device_not_connect).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener captures the three final locals, so the dialog gets the
                        // values read when the view was built.
                        GatewayNotReadyDialog.newInstance(errorCode, successText, subProgress).show(getFragmentManager(), "dialog.mini.gateway.not.ready");
                    }
                });
            }
        }

        TextView textView = (TextView) contentView.findViewById(AppResources.IdRes.text_error);
        textView.setText(errorText);
        // With a router name the text becomes the error text, a colon and the name, e.g. "Connect
        // failed" and "Home" give "Connect failed:Home".
        if (!TextUtils.isEmpty(deviceInfo.getRouterName())) {
            textView.setText(new StringBuffer(errorText).append(":").append(deviceInfo.getRouterName()).toString());
        }
        contentView.findViewById(AppResources.IdRes.button_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry does not restart this screen. It hands the host's current fragment back to
                // the flow view to show.
                presenter.showFragment(deviceInfo.getCurrentFragment());
            }
        });

        contentView.findViewById(AppResources.IdRes.button_cancel_setup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        return contentView;
    }

    /**
     * The host uses this value in getSectionTitle to choose this screen's title.
     */
    @Override
    public AddFlowConstant.SectionType getSectionType() {
        return AddFlowConstant.SectionType.CONNECT_FAILED;
    }

}
