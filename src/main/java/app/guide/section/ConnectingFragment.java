/*
 * Shows a waiting screen with a spinning image and a seconds countdown while a device connects.
 * onCreateView wires the views and seeds the countdown from the host, then resets the host.
 * Between onStart and onStop the fragment keeps the screen on and is subscribed to the default
 * EventBus. During that time each "connect.device.countdown" event rewrites the countdown text,
 * and the lifecycle calls are forwarded to the host. A stopped flag drops countdown updates once
 * the fragment has stopped.
 */
package app.guide.section;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import app.device.guide.fragment.ConnectFlowFragment;
import app.guide.sectionconfig.SectionConfigFactory;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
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

public class ConnectingFragment extends ConnectFlowFragment {

    private ConnectDeviceGuideHost deviceInfo;
    private TextView countdownView;


    private ConnectDeviceGuideView presenter;
    /**
     * Cleared in onStart and set in onStop; showCountdown posts nothing while it is true.
     */
    private boolean stopped = false;
    /**
     * The process-wide default bus. This fragment registers in onStart and unregisters in onStop.
     */
    private EventBus eventBus = EventBus.getDefault();


    /**
     * Turns the integer seconds into text for showCountdown, e.g. 60 becomes "60".
     */
    private void updateCountdown(final int second) {
        showCountdown(String.valueOf(second));
    }

    private void showCountdown(final String value) {
        if (stopped) {
            return;
        }
        // The text change is posted to the main handler rather than applied directly, so it runs
        // on the UI thread.
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                countdownView.setText(String.format(getString(AppResources.StringRes.hardware_countdown_second), String.valueOf(value)));
            }
        });
    }

    /**
     * Undoes both effects of onStart. The isRegistered check keeps a second call from
     * unregistering twice.
     */
    private void releaseScreenAndEvents() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter = getFlowSession();
        deviceInfo = getFlowListener();
        View contentView = inflater.inflate(AppResources.LayoutRes.hardware_fragment_add_device_siren_connect_device, container, false);
        if (presenter == null || deviceInfo == null) {
            getActivity().finish();
            return contentView;
        }
        presenter.setTitle(deviceInfo.getSectionTitle(getSectionType()));
        ProgressInfo progressInfo = SectionConfigFactory.createConfig(deviceInfo.getSectionName());
        // Zero means no custom text, so the layout's own connecting text is kept.
        int defaultLoadingText = 0;
        if (progressInfo != null) {
            // getCurrentStep is used as a string resource id, because setText(int) below resolves
            // it as one.
            defaultLoadingText = progressInfo.getCurrentStep();
        }
        if (defaultLoadingText != 0) {
            ((TextView) contentView.findViewById(AppResources.IdRes.text_view_connecting)).setText(defaultLoadingText);
        }

        countdownView = (TextView) contentView.findViewById(AppResources.IdRes.text_view_countdown_second);
        // The host's getDeviceCategory value is shown as the starting number of seconds.
        updateCountdown(deviceInfo.getDeviceCategory());
        View waitImageView = contentView.findViewById(AppResources.IdRes.image_view_waiting);

        // Rotates from 360 to 0 degrees around the image center, so it turns counterclockwise, one
        // turn every 4000 ms at a constant speed, forever.
        RotateAnimation a = new RotateAnimation(360, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(4000);
        a.setRepeatCount(Animation.INFINITE);
        a.setInterpolator(new LinearInterpolator());
        waitImageView.setAnimation(a);
        // The host is reset only after the views and the starting countdown are set up.
        deviceInfo.reset();

        return contentView;
    }

    /**
     * Delivered on the main thread. Only countdown events are handled; every other type is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent event) {
        switch (event.getType()) {
            case "connect.device.countdown":
                TagLogger.getLogger("SectionConnection").debug("daimin update time = " + event.getValue());
                showCountdown(event.getValue());
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared before registering, so countdown events arriving after registration are shown.
        stopped = false;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        // deviceInfo is null if onCreateView found no host, so the host call is skipped then.
        if (deviceInfo != null) {
            deviceInfo.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Set first, so any countdown event arriving during the rest of onStop posts nothing.
        stopped = true;
        if (deviceInfo != null) {
            deviceInfo.onStop();
        }
        releaseScreenAndEvents();
    }

    @Override
    public AddFlowConstant.SectionType getSectionType() {
        return AddFlowConstant.SectionType.CONNECTING;
    }


}
