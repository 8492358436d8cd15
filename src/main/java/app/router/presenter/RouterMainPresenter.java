/*
 * Drives the router home screen, reading mostly from RouterManager caches. It pushes the router's
 * device list, summed transfer rates, connection state and plugin pages to a RouterDeviceView.
 * attachView attaches the view and registers for EventBus events; detachView drops the view and
 * disposes every pending subscription. The first reloadStatus fetches the device and its uplink
 * list together, and once both finish or either fails the presenter is marked ready. Until then
 * refreshAll, onVisible and onHidden do nothing. One RouterSpeedState instance is reused for every
 * push, so the view always receives the same object with updated fields.
 */
package app.router.presenter;

import android.text.TextUtils;

import app.device.response.ApModelChecker;
import app.event.TagHolder;
import app.network.observer.ResultTransformer;
import app.router.state.RouterSpeedState;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.device.router.domain.RouterManager;
import com.evrerel.universalapp.device.router.home.adapter.RouterMainAdapter;
import com.evrerel.universalapp.device.router.model.RouterDeviceInfo;
import com.evrerel.universalapp.router.presenter.RouterDeviceView;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the adapter's listener for plugin tiles and connected-device rows.
 */
public class RouterMainPresenter implements RouterMainAdapter.PluginActionListener, RouterMainAdapter.DeviceClickListener {

    private RouterDeviceView view;

    /**
     * Set while router names are being fetched. refreshConnection skips its work while this is
     * live, and both callbacks reset it to null so the next call can fetch again.
     */
    private Disposable loadDisposable;

    /**
     * Delayed recheck of an offline device. It is never reset after it finishes, so refreshDevice
     * schedules this recheck at most once per presenter.
     */
    private Disposable deviceDisposable;

    /**
     * Delayed reload of the uplink list after the manager reports the device finished. Like
     * deviceDisposable it is never reset, so it runs at most once.
     */
    private Disposable uplinkDisposable;

    /**
     * The current combined device-and-uplink load; loadStatus disposes it before starting another.
     */
    private Disposable statusDisposable;

    private RouterSpeedState speedState;

    private String deviceId;

    /**
     * Starts from the constructor argument and becomes true in handleLoadResult; it gates
     * refreshAll, onVisible and onHidden.
     */
    private boolean ready;

    /**
     * Last value sent to setRefreshing. MIN_VALUE marks that nothing has been sent yet, so the
     * first applyState always reaches the view.
     */
    private int lastState = Integer.MIN_VALUE;

    private RouterManager routerManager;

    public RouterMainPresenter (String deviceId, boolean connected, boolean ready, RouterManager routerManager) {
        this.routerManager = routerManager;
        this.deviceId = deviceId;
        this.ready = ready;
        this.speedState = new RouterSpeedState();
        // 0x03 marks a connected router and 0x00 a disconnected one; refreshDevice and applyState
        // compare against these values.
        this.speedState.setValue(connected ? 0x03 : 0x00);
    }

    /**
     * Redraws the list, rates, device row and speed state from cached data, in that order. This
     * ensures the rates computed by refreshDeviceList are already in the state pushed last.
     */
    private void refreshAll () {
        if (!this.ready) return;
        this.refreshDeviceList();
        this.refreshDevice();
        this.pushSpeedState();
    }

    private void refreshDevice () {
        SmartHomeDevice smartHomeDevice = this.queryDevice(deviceId);
        // With no device the state drops to 0, which turns the refreshing indicator off, and
        // removeSmartDevice is called with null.
        if (smartHomeDevice == null) {
            this.speedState.setValue(0);
            this.applyState(this.speedState);
            this.bindDevice(smartHomeDevice);
            return;
        }
        boolean connected = smartHomeDevice.isConnected();
        this.speedState.setValue(connected ? 0x03 : 0x00);
        this.applyState(this.speedState);
        this.bindDevice(smartHomeDevice);
        // When the device shows as disconnected and the manager reports it finished, the device is
        // fetched again after 3 seconds. On arrival the finished mark is cleared and, if the
        // device is still known, the row and state are redrawn. Errors are ignored.
        if (this.speedState.getValue() == 0 && this.routerManager.isFinished(this.deviceId) && this.deviceDisposable == null) {
            this.deviceDisposable = Observable.timer(3, TimeUnit.SECONDS).flatMap(new Function<Long, ObservableSource<SmartHomeDevice>>() {
                @Override
                public ObservableSource<SmartHomeDevice> apply(Long aLong) throws Exception {
                    return getRouterManager(RouterMainPresenter.this).fetchDevice(getDeviceId(RouterMainPresenter.this));
                }
            }).observeOn(
                    AndroidSchedulers.mainThread()
            ).subscribe(new Consumer<SmartHomeDevice>() {
                @Override
                public void accept(@io.reactivex.annotations.NonNull SmartHomeDevice smartHomeDevice) throws Exception {
                    getRouterManager(RouterMainPresenter.this).clearFinished(getDeviceId(RouterMainPresenter.this));
                    // The device is looked up through the shared RouterManager instance rather
                    // than the injected one.
                    if (RouterManager.getInstance().findDeviceById2(getDeviceId(RouterMainPresenter.this)) == null) {
                        // 找不到设备时不再刷新。
                        return;
                    }
                    refreshDeviceOf(RouterMainPresenter.this);
                    pushSpeedStateFor(RouterMainPresenter.this);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            });
        }
       // Regardless of the connection state, a finished mark also triggers one uplink-list reload
       // after 1.5 seconds. That reload clears the mark and runs refreshAll only while a view is
       // still attached; errors are ignored.
       if (this.routerManager.isFinished(this.deviceId) && this.uplinkDisposable == null){
           this.uplinkDisposable = Observable.timer(1500,TimeUnit.MILLISECONDS).flatMap(new Function<Long, ObservableSource<CommonHttpResult<List<RouterDeviceInfo>>>>() {
               @Override
               public ObservableSource<CommonHttpResult<List<RouterDeviceInfo>>> apply(Long aLong) throws Exception {
                   return getRouterManager(RouterMainPresenter.this).getDeviceList(getDeviceId(RouterMainPresenter.this));
               }
           }).subscribeOn(
                   Schedulers.io()
           ).observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new Consumer<CommonHttpResult<List<RouterDeviceInfo>>>() {
                       @Override
                       public void accept(@io.reactivex.annotations.NonNull CommonHttpResult<List<RouterDeviceInfo>> listCommonHttpResult) throws Exception {
                           if (getView(RouterMainPresenter.this) == null) return;
                           getRouterManager(RouterMainPresenter.this).clearFinished(getDeviceId(RouterMainPresenter.this));
                           refreshAllOf(RouterMainPresenter.this);
                       }
                   }, new Consumer<Throwable>() {
                       @Override
                       public void accept(Throwable throwable) throws Exception {

                       }
                   });

       }
    }

    private void refreshDeviceList () {
        // A missing cache yields an empty list, so the view is cleared and both rates become 0.0.
        List<RouterDeviceInfo> devices = this.routerManager.getCachedDevices(this.deviceId);
        if (devices == null) {
            devices = new ArrayList<>();
        }
        if (this.view != null) {
            this.view.showRouterList(devices);
        }
        this.updateSpeed(devices);
    }

    private void refreshConnection () {
        // A name fetch already in flight will set the state from its own callback, so a second
        // request is not started.
        if (this.loadDisposable != null && !this.loadDisposable.isDisposed()) return;
        List<String> rNames = this.routerManager.getCachedRouterNames();
        // With cached router names, the connected flag is computed at once from ApModelChecker
        // against those names. The view is not pushed here; callers push afterwards.
        if (rNames != null) {
            SmartHomeDevice smartHomeDevice = this.queryDevice(this.deviceId);
            boolean connected = ApModelChecker.containsApModel(smartHomeDevice, rNames);
            this.speedState.setConnected(connected);
        } else {
            // Otherwise the names are fetched. On code "1000000" the refreshed cache is read back,
            // the flag is set and the state is pushed. Other codes and errors only clear
            // loadDisposable, leaving the flag unchanged.
            this.loadDisposable = this.
                    routerManager.
                    fetchRouterNames().
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Consumer<CommonHttpResult<List<String>>>() {
                        @Override
                        public void accept(CommonHttpResult<List<String>> rNamesResult) throws Exception {
                            setLoadDisposable(RouterMainPresenter.this, null);
                            if ("1000000".equals(rNamesResult.getCode())) {
                                List<String> rNames = getRouterManager(RouterMainPresenter.this).getCachedRouterNames();
                                SmartHomeDevice smartHomeDevice = findDevice(RouterMainPresenter.this, getDeviceId(RouterMainPresenter.this));
                                boolean connected = ApModelChecker.containsApModel(smartHomeDevice, rNames);
                                getSpeedState(RouterMainPresenter.this).setConnected(connected);
                                pushSpeedStateFor(RouterMainPresenter.this);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            setLoadDisposable(RouterMainPresenter.this, null);
                        }
                    });
        }
    }

    /**
     * Static accessors like this one let the anonymous callbacks reach the presenter's private
     * state through an explicit instance.
     */
    public static Disposable setLoadDisposable(RouterMainPresenter that, Disposable value) {
        return that.loadDisposable = value;
    }

    private void pushSpeedState () {
        if (this.view == null || this.speedState == null) return;
        this.view.showWifiStatus(this.speedState);
    }

    private void applyState (RouterSpeedState state) {
        // Repeated values are skipped: values 3 then 3 call setRefreshing(true) once, and a
        // following 0 calls setRefreshing(false).
        if (this.lastState != Integer.MIN_VALUE && this.lastState == state.getValue()) return;
        this.lastState = state.getValue();
        this.view.setRefreshing(state.getValue() == 0x03);
    }

    /**
     * Sums the real-time receive and transmit rates of all devices. An entry whose rate string is
     * null or not a number adds nothing to that sum; for example, rates "1.5" and "abc" give 1.5.
     * The totals are stored as Double.toString text, so an empty list gives "0.0" for both.
     */
    private void updateSpeed (List<RouterDeviceInfo> infos) {
        double rxRateSum = 0, txRateSum = 0;
        if (infos != null && infos.size() > 0) {
            for (RouterDeviceInfo info : infos) {
                try {
                    rxRateSum += Double.parseDouble(info.getRxRateRT());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                try {
                    txRateSum += Double.parseDouble(info.getTxRateRT());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        // setRates takes the transmit total first, then the receive total.
        this.speedState.setRates(Double.toString(txRateSum), Double.toString(rxRateSum));
    }

    private SmartHomeDevice queryDevice (String deviceId) {
        return this.routerManager.findDeviceById2(deviceId);

    }

    private Observable<CommonHttpResult<List<RouterDeviceInfo>>> queryUplinks (String deviceId) {

        // The list call goes through ResultTransformer, while the fetchDevice stream it is zipped
        // with in loadStatus does not.
        return this.routerManager.
                getDeviceList(deviceId).
               compose(new ResultTransformer<CommonHttpResult<List<RouterDeviceInfo>>>());
    }

    private Observable<SmartHomeDevice> observeDevice (String deviceId) {
        return this.routerManager.fetchDevice(deviceId);
    }


    public static RouterManager getRouterManager(RouterMainPresenter that) {
        return that.routerManager;
    }

    public static SmartHomeDevice findDevice(RouterMainPresenter that, String deviceId) {
        return that.queryDevice(deviceId);
    }

    public static void applyLoadResult(RouterMainPresenter that, boolean refresh) {
        that.handleLoadResult(refresh);
    }

    private void bindDevice (SmartHomeDevice smartHomeDevice) {
        if (this.view == null) return;
        this.view.removeSmartDevice(smartHomeDevice);
    }

    public static String getDeviceId(RouterMainPresenter that) {
        return that.deviceId;
    }


    /**
     * Reached after every loadStatus, whether it succeeded or failed. On the refresh path the
     * loader is hidden. If the cache has the device, it is shown, the connection is computed,
     * everything is redrawn and the speed policy starts; if not, the page is closed. The
     * non-refresh path calls onRetry and redraws from cache without checking for the device.
     */
    private void handleLoadResult (boolean refresh) {
        if (this.view == null) return;
        if (refresh) {
            this.view.hideLoading();
        } else {
            this.view.onRetry();
        }
        if (refresh) {
            SmartHomeDevice smartHomeDevice = this.queryDevice(this.deviceId);
            if (smartHomeDevice != null) {
                this.ready = true;
                this.view.showSmartDevice(smartHomeDevice);
                this.refreshConnection();
                this.refreshDeviceList();
                this.refreshDevice();
                this.pushSpeedState();
                this.routerManager.startSpeedPolicy("RouterMainPresenter", this.deviceId);
            } else {
                this.view.finishPage();
            }
        } else {
            this.ready = true;
            this.refreshDeviceList();
            this.refreshDevice();
            this.pushSpeedState();
        }
    }

    /**
     * Runs fetchDevice and the uplink-list request on io; zip emits once both have produced a
     * value, and its string result is ignored. Success and failure both end in handleLoadResult,
     * so the screen is redrawn from cache even when a request fails.
     */
    private void loadStatus (final boolean refresh) {
        if (this.statusDisposable != null && !this.statusDisposable.isDisposed()) {
            this.statusDisposable.dispose();
        }
        if (refresh && this.view != null) {
            this.view.refreshPage();
            this.view.showLoading();
        }
        this.statusDisposable = Observable.
                zip(
                        this.observeDevice(this.deviceId),
                        this.queryUplinks(this.deviceId),
                        new BiFunction<SmartHomeDevice, CommonHttpResult<List<RouterDeviceInfo>>, String>() {
                            @Override
                            public String apply(SmartHomeDevice smartHomeDevice, CommonHttpResult<List<RouterDeviceInfo>> listCommonHttpResult) throws Exception {
                                return "";
                            }
                        }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        applyLoadResult(RouterMainPresenter.this, refresh);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        applyLoadResult(RouterMainPresenter.this, refresh);
                    }
                });
    }

    public static RouterSpeedState getSpeedState(RouterMainPresenter that) {
        return that.speedState;
    }

    @Override
    public void onPluginAction (int tag, int id) {
        if (this.view == null) return;
        // Each plugin tag sets a title key and opens its page; tag 103 also looks up the device's
        // "deviceMac" parameter. Unknown tags do nothing.
        if (tag == 100) {
            this.view.showTitle("NetTab_Router_MyWiFi");
            this.view.showWarning(this.deviceId);
        } else if (tag == 101) {
            this.view.showTitle("NetTab_Router_Detail");
            this.view.showSsid(this.deviceId);
        }  else if (tag == 104) {
            this.view.showTitle("Hardware_Gateway_Router_SpeedTest");
            this.view.clearState();
        } else if (tag == 103) {
            this.view.showTitle("Hardware_Gateway_Router_SafetyCenter");
            SmartHomeDevice smartHomeDevice = this.queryDevice(this.deviceId);
            // The title is set even when the device or its parameters are missing, but no page is
            // shown then. A device without a deviceMac parameter passes an empty string.
            if (smartHomeDevice != null && smartHomeDevice.getParameters() != null) {
                String deviceMac = null;
                for (Parameter parameter : smartHomeDevice.getParameters()) {
                    if (parameter == null || TextUtils.isEmpty(parameter.getName())) continue;
                    if ("deviceMac".equals(parameter.getName())) {
                        deviceMac = parameter.getValue();
                        break;
                    }
                }
                if (deviceMac == null) deviceMac = "";
                this.view.showError(deviceMac);
            }
        } else if (tag == 105) {
            this.view.showTitle("Hardware_Gateway_Router_WiFiZone");
            this.view.showNotice(this.deviceId);
        } else if (tag == 106) {
            this.view.showTitle("Hardware_Gateway_Router_SpeedControl");
            this.view.showPassword(this.deviceId);
        } else if (tag == 108) {
            this.view.showTitle("Hardware_Gateway_Router_GuestWiFi");
            this.view.showMessage(this.deviceId);
        } else if (tag == 107) {
            this.view.showTitle("Hardware_Gateway_Router_RestartTimer");
            this.view.showDeviceName(this.deviceId);
        }
    }

    @Override
    public void onDeviceClick (RouterDeviceInfo info, int position) {
        if (this.view == null) return;
        this.view.showTitle("NetTab_Router_DeviceDetail");
        this.view.showRouterInfo(info);
    }

    public void reloadStatus () {
        // Before ready this is a refresh load with the loading UI; afterwards it is a quiet
        // reload.
        this.loadStatus(!this.ready);
    }

    public void attachView (RouterDeviceView view) {
        this.view = view;
        // Registration is guarded so that repeated attach calls do not make EventBus throw for a
        // double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void detachView () {
        // With the view cleared, the view checks in pushSpeedState, bindDevice and the uplink
        // callback return early.
        this.view = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (this.loadDisposable != null && !this.loadDisposable.isDisposed()) {
            this.loadDisposable.dispose();
        }
        if (this.deviceDisposable != null && !this.deviceDisposable.isDisposed()) {
            this.deviceDisposable.dispose();
        }
        if (this.uplinkDisposable != null && !this.uplinkDisposable.isDisposed()) {
            this.uplinkDisposable.dispose();
        }
        if (this.statusDisposable != null && !this.statusDisposable.isDisposed()) {
            this.statusDisposable.dispose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent (TagHolder tagHolder) {
        if (this.view == null) return;
        // Runs on the main thread; events for other devices are ignored.
        if (this.deviceId.equals(tagHolder.getValue())) {
            this.refreshAll();
        }
    }

    public static void refreshAllOf(RouterMainPresenter that) {
        that.refreshAll();
    }

    /**
     * Refreshes from cache, then starts a quiet reload that never shows the loading UI.
     */
    public void reload () {
        this.refreshConnection();
        this.refreshDevice();
        this.pushSpeedState();
        this.loadStatus(false);
    }

    public static RouterDeviceView getView (RouterMainPresenter that) {
        return that.view;
    }

    public static void refreshDeviceOf(RouterMainPresenter that) {
        that.refreshDevice();
    }

    public static void pushSpeedStateFor(RouterMainPresenter that) {
        that.pushSpeedState();
    }

    /**
     * The speed policy is started and stopped under the key "RouterMainPresenter" together with
     * the device id, and only once the first load is done.
     */
    public void onVisible () {
        if (!this.ready) return;
        this.refreshDeviceList();
        this.refreshDevice();
        this.refreshConnection();
        this.pushSpeedState();
        this.routerManager.startSpeedPolicy("RouterMainPresenter", this.deviceId);
    }

    public void onHidden () {
        if (!this.ready) return;
        this.routerManager.stopSpeedPolicy("RouterMainPresenter", this.deviceId);
    }
}
