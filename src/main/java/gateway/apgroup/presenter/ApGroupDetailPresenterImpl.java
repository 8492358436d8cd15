/*
 * Fills the detail screen of one AP device from the cached DeviceListManager, looking the device
 * up by the id given to the constructor. It shows the device, its bandwidth totals and a tab
 * chosen from its SSID index type. If the logged-in account equals the selected gateway's phone,
 * it requests getApiKey and keeps the returned data as the title. The gateway is captured once at
 * construction, and pending requests are cleared in onStop.
 */
package gateway.apgroup.presenter;

import ap.device.http.DeviceInfo2;
import app.main.common.feature.gateway.router.manager.RouterManager2;
import gateway.device.speed.DeviceListManager;
import app.gateway.GateWayManager;
import app.user.UserInfo2;
import app.log2.TagLogger;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.device.ability.apgroupsetting.view.ApGroupDetailPresenter;
import com.evrerel.universalapp.device.ability.apgroupsetting.view.ApGroupDetailView;
import com.evrerel.universalapp.device.gateway.device.model.Device;
import com.evrerel.universalapp.device.gateway.gateway.model.GateWayModel;
import com.evrerel.universalapp.util.NetSpeedFormatter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class ApGroupDetailPresenterImpl implements ApGroupDetailPresenter {
    private static final TagLogger log = TagLogger.getLogger(ApGroupDetailPresenterImpl.class.getSimpleName());

    private ApGroupDetailView view;
    private RouterManager2 apGroupApi;
    private String gatewayId;
    private final CompositeDisposable disposables;
    private DeviceListManager deviceManager;
    private GateWayModel gateway;
    private String ssidName;
    private DeviceInfo2 deviceInfo;

    public ApGroupDetailPresenterImpl(String ssidName, String apDeviceId, ApGroupDetailView view, RouterManager2 apGroupApi) {
        this.view = view;
        // The AP device id is kept in gatewayId and used as the MAC key for the lookup and both
        // bandwidth totals.
        this.gatewayId = apDeviceId;
        this.apGroupApi = apGroupApi;
        this.view.setPresenter(this);
        this.deviceManager = DeviceListManager.getInstance();

        // Captured once, so a later change of selected gateway is not seen by isGatewayOwner.
        gateway = GateWayManager.getInstance().getSelectedGateway();

        disposables = new CompositeDisposable();
    }

    @Override
    public String getTitle() {
        // Null until a getApiKey result with code "1000000" arrives.
        return ssidName;
    }

    /**
     * False for a null model or a null login account; otherwise an exact, case-sensitive match
     * against the gateway phone.
     */
    public boolean isGatewayOwner(GateWayModel gatewayModel) {
        if (gatewayModel == null) {
            return false;
        }

        String user = UserInfo2.getInstance().getLoginAccount();
        return user != null && user.equals(gatewayModel.getPhone());

    }

    public void loadDevice() {
        Device device = deviceManager.findDeviceByMac(gatewayId);

        // showNoData runs first on both branches, and the adapter or a refresh follows.
        view.showNoData();

        if (device == null) {
            view.refreshList();
            view.selectTab(2);
        } else {
            deviceInfo = new DeviceInfo2(device);
            view.setAdapter(deviceInfo);

            double upload = deviceManager.totalUpBandwidth(gatewayId);
            double download = deviceManager.totalDownBandwidth(gatewayId);

            // Each total is divided by 8 before formatting; a total of 800 is passed as 100.
            NetSpeedFormatter.SpeedValue uploadSpeed = NetSpeedFormatter.fromKilobytes(upload / 8);
            NetSpeedFormatter.SpeedValue downloadSpeed = NetSpeedFormatter.fromKilobytes(download / 8);

            view.showSpeed(uploadSpeed, downloadSpeed);

            // A non-zero ssidindexType selects tab 0 and zero selects tab 1, while a missing
            // device selects tab 2.
            if (device.getSsidindexType() != 0) {

                view.selectTab(0);
            } else {
                view.selectTab(1);
            }
        }

        if (isGatewayOwner(gateway)) {
            // No schedulers are applied, so the callback runs on whatever thread the returned
            // stream emits on.
            disposables.add(apGroupApi.getApiKey()
                    .subscribe(new Consumer<CommonHttpResult<String>>() {
                        @Override
                        public void accept(CommonHttpResult<String> stringCommonHttpResult) throws Exception {
                            // Any code other than "1000000" refreshes the list instead; the result
                            // itself must be non-null.
                            if ("1000000".equals(stringCommonHttpResult.getCode())) {
                                ssidName = stringCommonHttpResult.getData();
                                view.dismissDialog();
                            } else {
                                view.refreshList();
                            }
                        }
                    }));
        } else {
            view.refreshList();
        }

    }


    @Override
    public void onStart() {
        log.debug("onStart");
        view.showLoading();
        loadDevice();
    }

    @Override
    public void onStop() {
        log.debug("onStop");
        if (disposables != null) {
            // Clearing drops a pending getApiKey callback while keeping the container usable for
            // the next onStart.
            disposables.clear();
        }

    }
}
