/*
 * Drives a gateway access-point screen: user actions send commands through the RouterManager2 api
 * for the stored device id and token, and results arrive as EventBus events handled on the main
 * thread, which update the ToastCapableView with progress states and toasts. The connected flag is
 * read once, at construction, and decides whether checkChannel sends its query. onStart registers
 * with the default EventBus before calling checkChannel, and onStop unregisters. Each handler
 * ignores events with a null tag and treats null data as failure, picking the toast text from the
 * event status.
 */
package app.router.wifi.presenter;

import ap.device.http.*;
import android.text.TextUtils;

import app.log2.TagLogger;
import app.speaker.AppResources;
import app.main.common.feature.gateway.router.manager.RouterManager2;
import com.evrerel.universalapp.device.router.domain.RouterManager;
import com.evrerel.universalapp.router.view.PresenterLifecycle;
import com.evrerel.universalapp.router.view.ToastCapableView;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import net.landevex.Status2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GatewayApPresenter implements PresenterLifecycle {
    private RouterManager2 api;
    private ToastCapableView view;
    private boolean connected;
    private String deviceId;
    private String deviceToken;
    private static final TagLogger logger = TagLogger.getLogger(GatewayApPresenter.class.getSimpleName());

    public GatewayApPresenter(String deviceId, String deviceToken, RouterManager2 api, ToastCapableView view) {
        super();
        this.api = api;
        this.deviceId = deviceId;
        this.deviceToken = deviceToken;
        this.view = view;
        // The view gets a back reference before any command can run, so it can call into this
        // presenter.
        view.attachPresenter(this);
        // If no device matches deviceId, connected keeps its default false, so checkChannel shows
        // state 2 and sends no query.
        SmartHomeDevice device = RouterManager.getInstance().findDeviceById2(deviceId);
        if (null != device) {
            connected = device.isConnected();
        }
    }

    @Override
    public void resume() {
        view.handleBackPressed();
        api.reboot(deviceId, deviceToken);
    }

    @Override
    public void setStep(int step) {
        // The view always goes to state 3 whatever step is; the step value only reaches
        // controlLed.
        view.setProgress(3);
        api.controlLed(deviceId, deviceToken, step);
    }

    @Override
    public void retry() {
        view.handleBackPressed();
        api.rebootWithType(deviceId, deviceToken, "2.4GChanReSelect");
    }


    @Override
    public boolean isActive() {
        return connected;
    }

    @Override
    public void cancel() {
        view.handleBackPressed();
        // This result comes through the listener rather than the EventBus. Both branches hide
        // progress; failure toasts get_error and success calls notifyChanged. The static getView
        // reaches the view from inside the anonymous class.
        api.deleteDevice2(deviceId, new SmBaseListener() {
            @Override
            public void onFailure(int code, Object data) {
                getView(GatewayApPresenter.this).hideProgress();
                getView(GatewayApPresenter.this).showToast(AppResources.StringRes.get_error);
            }

            @Override
            public void onSuccess(int code, Object data) {
                getView(GatewayApPresenter.this).hideProgress();
                getView(GatewayApPresenter.this).notifyChanged();
            }
        });
    }

    @Override
    public void release() {
        view.handleBackPressed();
        api.controlWps(deviceId, deviceToken, "all");
    }


    public void checkChannel() {
        // Not connected: show state 2 and stop. Connected: show state 3 and ask the device for its
        // AP config.
        if (!connected) {
            view.setProgress(2);
            return;
        }
        view.setProgress(3);
        api.queryApConfigInfo(deviceId, deviceToken);
    }


    /**
     * Priority 2 makes this handler run before lower-priority subscribers of GatewayRebootEvent in the
     * same thread mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 2)
    public void onEvent(GatewayRebootEvent event) {
        logger.debug("GatewayRebootEvent");
        // A null tag leaves the view untouched.
        if (event.getTag() == null) {
            return;
        }
        view.hideProgress();

        // Null data is a failure. The toast is the generic failed text when there is no status or
        // message, the localized no-connection text for "no_network_connection", and otherwise the
        // raw status message.
        if (event.getData() == null) {
            Status2 status = event.getStatus();
            if (status == null || TextUtils.isEmpty(status.getMessage())) {
                view.showToast(AppResources.StringRes.gateway_ap_info_get_failed);
            } else if ("no_network_connection".equals(status.getMessage())) {
                view.showToast(AppResources.StringRes.network_no_connection);
            } else {
                view.showToast(status.getMessage());
            }
            return;
        } else {
            view.showToast(AppResources.StringRes.gateway_ap_reboot_succ);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IndicatorStatusEvent event) {
        logger.debug("IndicatorStatusEvent");
        if (event.getTag() == null) {
            return;
        }
        int status;

        if (event.getData() == null) {
            // A failure always ends in state 2, after the same toast choice as the reboot handler.
            status = 2;
            Status2 result = event.getStatus();
            if (result == null || TextUtils.isEmpty(result.getMessage())) {
                view.showToast(AppResources.StringRes.gateway_ap_info_get_failed);
            } else if ("no_network_connection".equals(result.getMessage())) {
                view.showToast(AppResources.StringRes.network_no_connection);
            } else {
                view.showToast(result.getMessage());
            }
        } else {
            // Data is read as an Integer state: 0 maps to 0, 1 maps to 1, and any other value, for
            // example 5, maps to 2.
            status = (Integer) event.getData();
        }
        if (status == 0) {
            view.setProgress(0);
        } else if (status == 1) {
            view.setProgress(1);
        } else {
            view.setProgress(2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OptimiseChannelEvent event) {
        logger.debug("optimiseChannelEvent");
        if (event.getTag() == null) {
            return;
        }
        view.hideProgress();
        if (event.getData() == null) {
            Status2 result = event.getStatus();
            if (result == null || TextUtils.isEmpty(result.getMessage())) {
                view.showToast(AppResources.StringRes.gateway_ap_info_get_failed);
            } else if ("no_network_connection".equals(result.getMessage())) {
                view.showToast(AppResources.StringRes.network_no_connection);
            } else {
                view.showToast(result.getMessage());
            }
            return;
        } else {
            // Success shows the same reboot text as GatewayRebootEvent.
            view.showToast(AppResources.StringRes.gateway_ap_reboot_succ);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GatewayIndicatorEvent event) {
        logger.debug("GatewayIndicatorEvent");
        if (event.getTag() == null) {
            return;
        }
        // The dialog state is read before any dismiss, so it stands for what the user switched to.
        // Showing plus success gives setProgress(1); showing plus failure dismisses, flips showing
        // to false and gives setProgress(0).
        boolean showing = view.isDialogShowing();
        if (event.getData() == null) {
            // the switch failed, so the view goes back to the other state
            view.dismissDialog();
            showing = !showing;
            Status2 result = event.getStatus();
            if (result == null || TextUtils.isEmpty(result.getMessage())) {
                view.showToast(AppResources.StringRes.gateway_ap_info_get_failed);
            } else if ("no_network_connection".equals(result.getMessage())) {
                view.showToast(AppResources.StringRes.network_no_connection);
            } else {
                view.showToast(result.getMessage());
            }
        }
        view.setProgress(showing ? 1 : 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ApWpsEvent event) {
        logger.debug("ApWpsEvent");
        if (event.getTag() == null) {
            return;
        }
        // Same failure toasts as the other handlers; success shows the enable text instead of the
        // reboot text.
        view.hideProgress();
        if (event.getData() == null) {
            Status2 result = event.getStatus();
            if (result == null || TextUtils.isEmpty(result.getMessage())) {
                view.showToast(AppResources.StringRes.gateway_ap_info_get_failed);
            } else if ("no_network_connection".equals(result.getMessage())) {
                view.showToast(AppResources.StringRes.network_no_connection);
            } else {
                view.showToast(result.getMessage());
            }
            return;
        } else {
            view.showToast(AppResources.StringRes.gateway_ap_enable_succ);
        }
    }

    @Override
    public void onStart() {
        logger.debug("onStart");
        EventBus bus = EventBus.getDefault();
        // EventBus throws if the same subscriber is registered twice, so a repeated onStart checks
        // first.
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
        // Registration comes first so that events posted after the query reaches the device can
        // reach these handlers.
        checkChannel();
    }

    @Override
    public void onStop() {
        EventBus bus = EventBus.getDefault();
        // After this no handler here runs until onStart registers again.
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
        logger.debug("onStop");
    }

    /**
     * Static accessor used by the delete listener to reach the private view.
     */
    public static ToastCapableView getView(GatewayApPresenter p) {
        return p.view;
    }
}
