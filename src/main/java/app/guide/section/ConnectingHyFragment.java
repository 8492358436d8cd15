/*
 * Shows a connecting screen with a search tip area, a countdown line, three pulsing dots and a
 * rotating loading image. The flow session and listener come from ConnectFlowFragment, and
 * onCreateView binds the views before it calls flowController.reset(). While the fragment is
 * started it listens on EventBus for two event types. "connect.device.find.device" swaps the
 * search area for the connecting area and disables cancelling. "connect.device.countdown" rewrites
 * the countdown text, guarded by the stopped flag and by the fragment being added and visible.
 */
package app.guide.section;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.guide.fragment.ConnectFlowFragment;
import app.speaker.R;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideHost;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideView;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceTypeEventRepository;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectingHyFragment extends ConnectFlowFragment {

    private ConnectDeviceGuideView host;
    private ConnectDeviceGuideHost flowController;
    private View tipAreaSearch;
    private View tipAreaConnecting;
    private TextView connectingTip;

    private TextView countdownText;
    private Button cancelButton;

    /**
     * True between onStop and the next onStart; read by posted countdown updates.
     */
    private boolean stopped = false;

    private EventBus eventBus = EventBus.getDefault();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hardware_fragment_add_device_section_connecting_hy, container, false);

        host = getFlowSession();
        flowController = getFlowListener();

        // Without the session or listener the activity is finished and the layout is returned
        // unbound.
        if (host == null || flowController == null) {
            getActivity().finish();
            return view;
        }

        host.setTitle("");
        host.showTip(1);

        tipAreaSearch = view.findViewById(R.id.tip_area_search_device);
        tipAreaConnecting = view.findViewById(R.id.tip_area_connecting);
        connectingTip = view.findViewById(R.id.text_connecting_tip);

        countdownText = view.findViewById(R.id.text_view_countdown_second);
        // The initial countdown text uses getDeviceCategory() as its value until the first
        // countdown event replaces it.
        countdownText.setText(
                String.format(getString(R.string.hardware_add_device_countdown), String.valueOf(flowController.getDeviceCategory())));

        cancelButton = view.findViewById(R.id.btn_cancel_connecting);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Cancelling is allowed until a "connect.device.find.device" event arrives.
        updateButtonStatus(true);

        ImageView dot1 = view.findViewById(R.id.dot1);
        ImageView dot2 = view.findViewById(R.id.dot2);
        ImageView dot3 = view.findViewById(R.id.dot3);

        // The dot animation runs through ThreadUtil.execute, and DotPulseRunnable posts each dot's
        // start back to the main handler.
        ThreadUtil.execute(new DotPulseRunnable(this, dot1, dot2, dot3));

        ImageView imageLoading2 = view.findViewById(R.id.image_loading2);
        Animation rotationAnimation3 = AnimationUtils.loadAnimation(getContext(), R.anim.connect_hy_router_loading2);
        imageLoading2.startAnimation(rotationAnimation3);

        // Reset only after every view is bound, so events that follow find the views ready.
        flowController.reset();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent event) {
        // Any event type other than these two is ignored.
        switch (event.getType()) {
            case "connect.device.find.device":
                tipAreaSearch.setVisibility(View.GONE);
                tipAreaConnecting.setVisibility(View.VISIBLE);
                connectingTip.setVisibility(View.VISIBLE);
                // Once the device is found, cancelling is disabled and the button is dimmed to 0.3
                // alpha.
                updateButtonStatus(false);
                break;
            case "connect.device.countdown":
                updateCountdownText(event.getValue());
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Cleared here so countdown updates apply again after the fragment returns to the
        // foreground.
        stopped = false;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (!this.eventBus.isRegistered(this)) {
            this.eventBus.register(this);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Set before unregistering, so an update already posted to the main handler is dropped
        // instead of writing to a stopped screen.
        stopped = true;
        unregisterFromEvents();
    }

    private void unregisterFromEvents() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    private void updateCountdownText(final String nowleft) {
        // Skips the update when the fragment is detached or hidden, which prevents getString from
        // running without a host.
        if (!isAdded() || !isVisible()) {
            return;
        }
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    countdownText.setText(
                            String.format(getString(R.string.hardware_add_device_countdown), nowleft));
                }
            }
        });
    }

    /**
     * Enabled shows the button at full opacity; disabled blocks clicks and draws it at 0.3 alpha.
     */
    private void updateButtonStatus(boolean enabled) {
        if (enabled) {
            cancelButton.setEnabled(true);
            cancelButton.setAlpha(1.0f);
        } else {
            cancelButton.setEnabled(false);
            cancelButton.setAlpha(0.3f);
        }
    }

    @Override
    public AddFlowConstant.SectionType getSectionType() {
        return AddFlowConstant.SectionType.CONNECTING_HY;
    }

}
