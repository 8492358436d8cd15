/*
 * Loads the devices of one gateway for an AP group list screen and hands them to the view. It
 * reads either the cached DeviceListManager list or runs a network chain: fetch the gateways, pick
 * the current one, then fetch its devices by the gateway's did. startTime is set at construction
 * and read by showEmptyState and dismissLoadingAfterDelay, so the progress indicator stays up for
 * a minimum time measured from presenter creation. Every request subscription goes into one
 * CompositeDisposable that onStop clears. onStart chooses the cached or the network path from
 * fromType.
 */
package gateway.apgroup.presenter;

import app.config3.AppConfig;
import gateway.device.speed.DeviceListManager;
import app.gateway.GateWayManager;
import app.gateway2.GatewayManager;
import app.log2.TagLogger;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.device.ability.apgroupsetting.view.ApGroupListPresenter;
import com.evrerel.universalapp.device.ability.apgroupsetting.view.ApGroupListView;
import com.evrerel.universalapp.device.gateway.device.model.Device;
import com.evrerel.universalapp.device.gateway.device.model.GatewayBannerItem;
import com.evrerel.universalapp.device.gateway.gateway.model.GateWayModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ApDeviceListPresenter implements ApGroupListPresenter {
    private static final TagLogger log = TagLogger.getLogger(ApDeviceListPresenter.class.getSimpleName());
    private ApGroupListView view;
    private String gatewayId;
    private final CompositeDisposable disposables;
    private DeviceListManager deviceManager;
    private String fromType;
    /**
     * Construction time in milliseconds, the baseline both delay helpers subtract from the current
     * time.
     */
    private long startTime;

    public ApDeviceListPresenter(String gatewayId, String fromType, ApGroupListView view) {
        this.view = view;
        this.gatewayId = gatewayId;
        this.fromType = fromType;
        this.view.setPresenter(this);
        deviceManager = DeviceListManager.getInstance();
        disposables = new CompositeDisposable();

        startTime = System.currentTimeMillis();
    }

    /**
     * A null list is replaced by an empty one so the view never receives null; openDevices is
     * forwarded unchanged.
     */
    private void showDevices(ArrayList<Device> deviceModels, boolean openDevices) {
        if (deviceModels == null) {
            deviceModels = new ArrayList<>();
        }

        view.showDeviceList(deviceModels, openDevices);
    }

    /**
     * Returns true at the first device whose type equals "1" and stops scanning there; a null or
     * empty list gives false.
     */
    private boolean hasTypeOneDevice(ArrayList<Device> deviceModels) {
        boolean hasDevice = false;
        if (deviceModels != null && deviceModels.size() > 0) {
            for (Device deviceModel : deviceModels) {
                if ("1".equals(deviceModel.getType())) {
                    hasDevice = true;
                    break;
                }
            }
        }

        return hasDevice;
    }

    /**
     * Used by the cached path, where the open flag is whether the list holds any type "1" device.
     */
    private void updateDeviceList(ArrayList<Device> devices) {

        boolean hasDevice = hasTypeOneDevice(devices);

        showDevices(devices, hasDevice);
    }

    public void loadBanner() {
        // Fetches banners for the gateway with fixed arguments on an io thread and delivers the
        // result on the main thread, because the callback touches the view.
        disposables.add(GatewayManager.getInstance().fetchGatewayBanners(gatewayId, "WZ047", AppConfig.crashReportKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommonHttpResult<List<GatewayBannerItem>>>() {
                    @Override
                    public void accept(CommonHttpResult<List<GatewayBannerItem>> listCommonHttpResult) throws Exception {
                        // Only the first item of a non-empty list is shown, and only when the code
                        // equals "1000000"; any other result leaves the banner untouched.
                        if (listCommonHttpResult != null
                                && "1000000".equals(listCommonHttpResult.getCode())) {
                            List<GatewayBannerItem> list = listCommonHttpResult.getData();
                            if (list != null && list.size() > 0) {
                                view.showBanner(list.get(0));
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // No banner is shown when the request fails.
                    }
                }));
    }

    /**
     * Shows no progress and makes no request; the cast needs the manager's list to be an ArrayList
     * instance.
     */
    public void loadLocalDevices() {
        updateDeviceList((ArrayList<Device>) deviceManager.getDeviceList());
    }

    public void loadDevices() {
        view.showProgress();
        disposables.add(GateWayManager.getInstance().fetchGateways(gatewayId)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<CommonHttpResult<List<GateWayModel>>, ObservableSource<CommonHttpResult<List<Device>>>>() {
                    @Override
                    public ObservableSource<CommonHttpResult<List<Device>>> apply(CommonHttpResult<List<GateWayModel>> listCommonHttpResult) throws Exception {
                        GateWayModel gateWayModel = null;
                        // The code is compared ignoring case here, while loadBanner uses exact
                        // equality.
                        if (listCommonHttpResult != null && "1000000".equalsIgnoreCase(listCommonHttpResult.getCode())
                                && listCommonHttpResult.getData() != null && listCommonHttpResult.getData().size() > 0) {
                            gateWayModel = GateWayManager.selectCurrent(listCommonHttpResult.getData());
                        }

                        if (gateWayModel != null) {
                            return deviceManager.fetchDevices(gatewayId, gateWayModel.getDid());

                        } else {
                            // A synthetic result with code "error" sends the no-gateway case down
                            // the subscriber's empty-state branch instead of failing the stream.
                            CommonHttpResult<List<Device>> result = new CommonHttpResult<>();
                            result.setCode("error");
                            return Observable.just(result);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommonHttpResult<List<Device>>>() {
                    @Override
                    public void accept(CommonHttpResult<List<Device>> listCommonHttpResult) throws Exception {
                        boolean hasDevice = false;
                        // Success needs the code, non-null data and at least one type "1" device.
                        // For example, a list holding only type "2" devices still goes to
                        // showEmptyState.
                        if (listCommonHttpResult != null
                                && "1000000".equalsIgnoreCase(listCommonHttpResult.getCode())
                                && listCommonHttpResult.getData() != null
                                && (hasDevice = hasTypeOneDevice((ArrayList<Device>) listCommonHttpResult.getData()))) {
                            // The banner is requested only after devices are found, and the list
                            // is shown with the open flag set to true.
                            dismissLoadingAfterDelay();
                            showDevices((ArrayList<Device>) listCommonHttpResult.getData(), true);

                            loadBanner();
                        } else {
                            showEmptyState();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error in either request, including an exception thrown inside
                        // flatMap, ends in the same empty state as a bad result.
                        showEmptyState();
                    }
                }));
    }

    public void showEmptyState() {
        // Opens the web page and hides progress no sooner than 1000 ms after construction. If
        // called at 300 ms, the delay is 700 and the work is posted to the view's handler. If
        // called at 1200 ms, the delay is -200 and the work runs at once.
        long delay = 1000 - (System.currentTimeMillis() - startTime);
        if (delay > 0) {
            view.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.openActivityWebPage();
                    view.hideProgress();
                }
            }, delay);
        } else {
            view.openActivityWebPage();
            view.hideProgress();

        }
    }

    @Override
    public void onStart() {
        log.debug("onStart");
        // Comparing the literal against fromType also handles a null fromType, which takes the
        // network path. The cached path skips the progress indicator.
        if ("extra_from_type_js".equals(fromType)) {
            loadLocalDevices();
            loadBanner();
        } else {
            loadDevices();
        }
    }

    private void dismissLoadingAfterDelay() {
        // Same scheme as showEmptyState but with an 800 ms minimum. Called at 500 ms, progress
        // hides after 300 ms more.
        long delay = 800 - (System.currentTimeMillis() - startTime);
        if (delay > 0) {
            view.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.hideProgress();
                }
            }, delay);
        } else {
            view.hideProgress();

        }
    }

    @Override
    public void onStop() {
        if (disposables != null) {
            // Cleared rather than disposed, so requests added by a later onStart still run.
            disposables.clear();
        }

        log.debug("onStop");

    }
}
