/*
 * Drives an AP settings screen that sends AP commands through RouterManager2 and gets their
 * outcomes as EventBus events rather than return values. Most command methods show loading first;
 * the onEvent handlers hide it and show a toast built from the event's data or status. onStart
 * registers with the default EventBus, shows the empty state and issues the config query. onStop
 * unregisters, so events posted while the screen is stopped do not reach this presenter. Every
 * handler ignores events whose tag is null.
 */
package gateway.apgroup.presenter;

import ap.device.http.*;
import android.text.TextUtils;

import app.speaker.AppResources;
import net.landevex.Status2;
import app.main.common.feature.gateway.router.manager.RouterManager2;
import gateway.device.speed.DeviceListManager;
import app.log2.TagLogger;

import com.evrerel.universalapp.device.ability.apgroupsetting.view.ApGroupSettingPresenter;
import com.evrerel.universalapp.device.ability.apgroupsetting.view.ApGroupSettingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApEventPresenter implements ApGroupSettingPresenter {
    private static final TagLogger log = TagLogger.getLogger(ApEventPresenter.class.getSimpleName());
    private ApGroupSettingView view;
    private RouterManager2 apGroupApi;
    private String apId;
    private String gatewayId;

    public ApEventPresenter(String apId, String model, String gatewayId, RouterManager2 apGroupApi, ApGroupSettingView view) {
        this.apGroupApi = apGroupApi;
        // apId and gatewayId are passed unchanged to every apGroupApi call.
        this.apId = apId;
        this.gatewayId = gatewayId;
        this.view = view;
        this.view.setPresenter(this);
        DeviceListManager.getInstance();

    }

    private void showEmptyState() {
        view.showEmptyState(true);
    }

    @Override
    public void refreshDevices() {
        // Only starts the request; loading stays visible until a handler calls hideLoading.
        view.showLoading();
        apGroupApi.reboot(apId, gatewayId);
    }

    @Override
    public void selectItem(int index) {
        view.showLoading();
        // The index is forwarded as given, with no range check here.
        apGroupApi.controlLed(apId, gatewayId, index);
    }

    @Override
    public void searchDevice(String searchWords) {
        view.showLoading();
        // The search words go unchanged into the WPS call.
        apGroupApi.controlWps(apId, gatewayId, searchWords);
    }

    @Override
    public void addDevice() {
        view.showLoading();
        // Reuses the reboot call with a fixed type string.
        apGroupApi.rebootWithType(apId, gatewayId, "2.4GChanReSelect");
    }

    @Override
    public void removeDevice() {

        // Unlike the other commands, no loading is shown. The title is set to 3 until
        // IndicatorStatusEvent replaces it with 0, 1 or 2.
        view.setTitle(3);
        apGroupApi.queryApConfigInfo(apId, gatewayId);

    }

    @Override
    public void onStart() {
        log.debug("onStart");
        EventBus bus = EventBus.getDefault();
        // The isRegistered check keeps a repeated onStart from registering twice, which EventBus
        // rejects with an exception.
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }

        showEmptyState();

        removeDevice();

    }

    @Override
    public void onStop() {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
        log.debug("onStop");
    }


    /**
     * Results of the AP requests arrive through the EventBus.
     */

    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN)
    public void onEvent(GatewayRebootEvent event) {
        log.debug("GatewayRebootEvent");
        // Events with a null tag return before hideLoading, so loading stays visible for them.
        if (event.getTag() == null) {
            return;
        }

        view.hideLoading();
        // Null data means failure. "no_network_connection" maps to a string resource, any other
        // non-empty message is shown verbatim, and a missing message gives the generic failure
        // text. Any non-null data counts as success.
        if (event.getData() == null) {
            Status2 status = event.getStatus();

            if (status != null && !TextUtils.isEmpty(status.getMessage())) {
                if ("no_network_connection".equals(status.getMessage())) {
                    view.showToast(AppResources.StringRes.network_no_connection);

                } else {
                    view.showToast(status.getMessage());

                }
            } else {
                view.showToast(AppResources.StringRes.gateway_ap_info_get_failed);
            }
        } else {
            view.showToast(AppResources.StringRes.gateway_ap_reboot_succ);

        }
    }

    @Subscribe( threadMode = ThreadMode.MAIN)
    public void onEvent(IndicatorStatusEvent event) {
        log.debug("IndicatorStatusEvent");
        if (event.getTag() == null) {
            return;
        }
        // This handler never hides loading, and a failure also sets title 2, the same as an
        // unknown value.
        if (event.getData() == null) {
            Status2 status = event.getStatus();

            if (status != null && !TextUtils.isEmpty(status.getMessage())) {
                if ("no_network_connection".equals(status.getMessage())) {
                    view.showToast(AppResources.StringRes.network_no_connection);
                } else {
                    view.showToast(status.getMessage());

                }
            } else {
                view.showToast(AppResources.StringRes.gateway_ap_info_get_failed);
            }
            view.setTitle(2);
        } else {
            // The data is unboxed as an int and must be an Integer. 0 gives title 0, 1 gives title
            // 1, and any other value, for example 5, gives title 2.
            int data = (int) event.getData();
            if (data == 0) {
                view.setTitle(0);
            } else if (data == 1) {
                view.setTitle(1);
            } else {
                view.setTitle(2);
            }
        }

    }

    @Subscribe( threadMode = ThreadMode.MAIN)
    public void onEvent(OptimiseChannelEvent event) {
        log.debug("optimiseChannelEvent");
        if (event.getTag() == null) {
            return;
        }
        view.hideLoading();
        if (event.getData() == null) {
            Status2 status = event.getStatus();

            if (status != null && !TextUtils.isEmpty(status.getMessage())) {
                if ("no_network_connection".equals(status.getMessage())) {
                    view.showToast(AppResources.StringRes.network_no_connection);

                } else {
                    view.showToast(status.getMessage());

                }
            } else {
                view.showToast(AppResources.StringRes.gateway_ap_info_get_failed);
            }
        } else {
            // This success path shows the same string resource as the reboot handler.
            view.showToast(AppResources.StringRes.gateway_ap_reboot_succ);
        }
    }

    @Subscribe( threadMode = ThreadMode.MAIN)
    public void onEvent(GatewayIndicatorEvent event) {
        log.debug("GatewayIndicatorEvent");
        if (event.getTag() == null) {
            return;
        }
        view.hideLoading();
        if (event.getData() == null) {

            // The page is finished only on failure, before the toast. Non-null data does nothing
            // beyond hiding loading.
            view.finishPage();

            Status2 status = event.getStatus();
            if (status != null && !TextUtils.isEmpty(status.getMessage())) {
                if ("no_network_connection".equals(status.getMessage())) {
                    view.showToast(AppResources.StringRes.network_no_connection);

                } else {
                    view.showToast(status.getMessage());

                }
            } else {
                view.showToast(AppResources.StringRes.gateway_ap_info_get_failed);

            }
        }

    }

    @Subscribe( threadMode = ThreadMode.MAIN)
    public void onEvent(ApWpsEvent event) {
        log.debug("ApWpsEvent");
        if (event.getTag() == null) {
            return;
        }
        view.hideLoading();
        if (event.getData() == null) {
            Status2 status = event.getStatus();
            if (status != null && !TextUtils.isEmpty(status.getMessage())) {
                if ("no_network_connection".equals(status.getMessage())) {
                    view.showToast(AppResources.StringRes.network_no_connection);

                } else {
                    view.showToast(status.getMessage());

                }
            } else {
                view.showToast(AppResources.StringRes.gateway_ap_info_get_failed);

            }
        } else {
            // Success uses its own string resource, unlike the reboot and channel handlers.
            view.showToast(AppResources.StringRes.gateway_ap_enable_succ);


        }
    }

}
