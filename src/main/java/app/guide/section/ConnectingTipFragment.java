/*
 * Shows the connecting-tip screen: a blank title, an image and tip text chosen from the host's
 * section name, a countdown, and a cancel button that finishes the activity. onCreateView does all
 * the wiring only when both the flow view and the host exist. From onStart to onStop it keeps the
 * screen on and listens on the default EventBus for countdown events. Unlike ConnectingFragment,
 * it does not forward lifecycle calls to the host, and it gates updates on isVisible rather than
 * on its own flag.
 */
package app.guide.section;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.guide.fragment.ConnectFlowFragment;
import app.guide.sectionconfig.SectionConfigFactory;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.smarthome.util.SmartHomeUtil;
import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideHost;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideView;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.progress.ProgressInfo;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceTypeEventRepository;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectingTipFragment extends ConnectFlowFragment {

    private ConnectDeviceGuideView presenter;
    private ConnectDeviceGuideHost deviceInfo;
    private TextView countdownView;


    private EventBus eventBus = EventBus.getDefault();


    private void showCountdown(final String value) {
        // Updates are dropped whenever the fragment is not visible, e.g. not yet added or hidden.
        if (!isVisible()) {
            return;
        }
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                // The event value goes into the format string unchanged.
                countdownView.setText(String.format(getString(AppResources.StringRes.hardware_add_device_countdown), value));
            }
        });
    }

    private void releaseScreenAndEvents() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(AppResources.LayoutRes.hardware_fragment_add_device_section_connecting, container, false);
        presenter = getFlowSession();
        deviceInfo = getFlowListener();
        // When either is missing, the bare layout is returned without listeners and the activity
        // stays open.
        if (presenter != null && deviceInfo != null) {
            presenter.setTitle("");
            ProgressInfo progressInfo = SectionConfigFactory.createConfig(deviceInfo.getSectionName());
            int defaultLoadingText = 0;
            if (progressInfo != null) {
                defaultLoadingText = progressInfo.getCurrentStep();
            }
            ImageView imageView = contentView.findViewById(AppResources.IdRes.image_connecting_tip);
            // The special image is used only for a non-empty, all-digit name that SmartHomeUtil
            // accepts as a hardware device id. The digit check keeps Integer.valueOf away from
            // non-numeric names.
            if (!TextUtils.isEmpty(deviceInfo.getSectionName()) && TextUtils.isDigitsOnly(deviceInfo.getSectionName()) && SmartHomeUtil.isHardwareDeviceById(Integer.valueOf(deviceInfo.getSectionName()))) {//紫燕路由器
                imageView.setImageResource(AppResources.DrawableRes.hardware_guidepages_bg_ziyanluyouqi_connecting);
            } else {
                // This branch only tries to parse the name and prints the stack trace on failure.
                // The parsed value is discarded, and the default image stays.
                try {
                    Integer.parseInt(deviceInfo.getSectionName());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            TextView connectingTip = contentView.findViewById(AppResources.IdRes.text_connecting_tip);
            // A non-zero value is used as a string resource id; zero keeps the layout's own tip.
            if (defaultLoadingText != 0) {
                connectingTip.setText(defaultLoadingText);
            }
            // This overrides the tip set above in the same hardware-id case, and also when the
            // section name is exactly the literal 30187.
            if ((!TextUtils.isEmpty(deviceInfo.getSectionName()) && TextUtils.isDigitsOnly(deviceInfo.getSectionName()) && SmartHomeUtil.isHardwareDeviceById(Integer.valueOf(deviceInfo.getSectionName()))) || String.valueOf(30187).equals(deviceInfo.getSectionName())) {
                connectingTip.setText(AppResources.StringRes.hardware_add_hy_router_countdown_tip);
            }
            countdownView = (TextView) contentView.findViewById(AppResources.IdRes.text_view_countdown_second);
            // The host's getDeviceCategory value is shown as the starting number of seconds before
            // any event arrives.
            countdownView.setText(String.format(getString(AppResources.StringRes.hardware_add_device_countdown), String.valueOf(deviceInfo.getDeviceCategory())));
            contentView.findViewById(AppResources.IdRes.btn_cancel_connecting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
            // The host is reset only after all views are wired.
            deviceInfo.reset();
        }

        return contentView;
    }

    /**
     * Runs on the main thread. Only the countdown type updates the view; other event types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent event) {
        switch (event.getType()) {
            case "connect.device.countdown":
                TagLogger.getLogger("SectionConnection2").debug("daimin update time = " + event.getValue());
                showCountdown(event.getValue());
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Keeps the screen on while started. The registration check avoids registering twice.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the keep-screen-on flag and unregisters from the bus.
        releaseScreenAndEvents();
    }


    @Override
    public AddFlowConstant.SectionType getSectionType() {
        return AddFlowConstant.SectionType.CONNECTING;
    }

}
