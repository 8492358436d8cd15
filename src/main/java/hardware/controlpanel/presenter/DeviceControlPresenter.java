/*
 * Drives a device screen that has no control model. While the presenter is started, a background
 * thread asks for the device's parameters every five seconds, and EventBus events start extra
 * requests. Each response becomes ON, OFF or OFFLINE from the connection check and the powerStatus
 * parameter. The view background is then updated on the main thread and both listeners are
 * notified. The refreshReady flag is cleared while a request is in flight so the polling loop does
 * not stack requests. onStart registers with the bus and starts the thread; onStop unregisters and
 * ends the loop. Most of the other interface methods return fixed values.
 */
package hardware.controlpanel.presenter;

import android.os.SystemClock;

import app.speaker.AppResources;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import temperature.view.CheckBoxControl;
import temperature.view.ControlItem;
import temperature.view.SwitchControl;
import app.base.EmptyBean;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.control3.DeviceManagerImpl;
import app.log2.TagLogger;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.DeviceStateListener;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.FragmentMain;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.TemperatureControlPresenter;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.TemperatureControlView;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.SubInformation;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant.DeviceState;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceControlPresenter implements TemperatureControlPresenter {

    private TemperatureControlView view;
    private String deviceId;
    private SmartHomeDevice device;
    private DeviceApi deviceService;
    private Map<String, String> parameterCache;
    /**
     * The polling loop only starts a request while this is true. Requests started by events ignore
     * it.
     */
    private volatile boolean refreshReady;
    /**
     * Loop condition, written by onStop on another thread and read by the polling thread, hence
     * volatile.
     */
    private volatile boolean running;
    private DeviceStateListener extraListener;
    private DeviceStateListener stateListener;
    /**
     * The loop also exits once this field names a different thread, so calling onStart again lets
     * the earlier loop end after its current sleep.
     */
    private volatile Thread pollingThread;

    public DeviceControlPresenter(TemperatureControlView view, String deviceId) {
        this.view = view;
        this.deviceId = deviceId;
        // May be null when the id is not in the cache. loadData and onSuccess check for that
        // before using it.
        this.device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        this.deviceService = new DeviceManagerImpl(view);
    }

    @Override
    public ControlModel getControlModel() {
        // Returns null. The factory only builds this presenter when it was given no model.
        return null;
    }

    @Override
    public FragmentMain.TemperatureCalculator getPanelListener() {
        return new FragmentMain.TemperatureCalculator() {
            @Override
            public int calculate(int resId, int whatSMB) {
                return resId;
            }
        };
    }

    /**
     * Returns 100 whatever the deviceId string is.
     */
    @Override
    public int getDeviceId() {
        return 100;
    }

    @Override
    public List<SubInformation> getSubInformation() {
        // no sub information
        return new ArrayList<>();
    }

    /**
     * Filled once, and only while empty, mapping each request key to its label for checkbox and
     * switch items. Other item kinds are skipped. Because getItems here returns an empty list, the
     * map stays empty and the loop is retried on each call.
     */
    @Override
    public Map<String, String> getInfoMap() {
        if (null == parameterCache)
            parameterCache = new HashMap<>();

        if (parameterCache.size() == 0) {
            List<ControlItem> items = getItems();
            for (ControlItem one : items) {
                if (one instanceof CheckBoxControl || one instanceof SwitchControl)
                    parameterCache.put(one.getRequestKey(), one.getRequestKeyLabel());
            }
        }
        return parameterCache;
    }

    @Override
    public String getDeviceMac() {
        return "degC";
    }

    @Override
    public boolean isTemperatureMode() {
        return true;
    }

    @Override
    public List<ControlItem> getItems() {
        return new ArrayList<ControlItem>();
    }

    @Override
    public void loadData() {
        if (device != null && view != null) {
            view.setTitle(device.getDesc());
            view.setBackgroundResource(getOnColorRes());
        }
    }

    //默认的开启颜色：绿色
    public int getOnColorRes() {
        return AppResources.ColorRes.hardware_control_bg_device_open_green;
    }

    @Override
    public void addDeviceStateListener(DeviceStateListener listener) {
        // Holds a single listener, so a second call replaces the first.
        extraListener = listener;
    }

    @Override
    public void removeDeviceStateListener(DeviceStateListener listener) {
        this.stateListener = listener;
    }

    public String getText(int resId) {
        return view.getString(resId);
    }

    /**
     * ON uses getOnColorRes, which a subclass can override, and OFF uses the closed color.
     * OFFLINE, null and any other state get the disconnected color.
     */
    private void updateViewBackground(SmartHomeConstant.DeviceState state) {
        if (DeviceState.ON == state) {
            view.setBackgroundResource(getOnColorRes());
        } else if (DeviceState.OFF == state) {
            view.setBackgroundResource(AppResources.ColorRes.hardware_control_bg_device_closed);
        } else {
            view.setBackgroundResource(AppResources.ColorRes.hardware_control_bg_device_disconnected);
        }
    }

    private void notifyStateListener(DeviceState state, SmartHomeDevice device) {
        if (null != stateListener)
            stateListener.onDeviceStateChanged(state, device);
    }

    private void notifyExtraListener(DeviceState state, SmartHomeDevice device) {
        if (null != extraListener)
            extraListener.onDeviceStateChanged(state, device);
    }

    /**
     * Only the background change is posted to the main handler. The two listeners are called on
     * the caller's thread, which after a network response may not be the main thread.
     */
    private void dispatchState(final DeviceState state, SmartHomeDevice device) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                updateViewBackground(state);
            }
        });
        notifyStateListener(state, device);
        notifyExtraListener(state, device);
    }

    private void requestDeviceParameters() {
        // Cleared before subscribing. onSuccess, onError and onFailed each set it back to true, so
        // polling resumes after any outcome.
        refreshReady = false;
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();

        // The request is subscribed on the io scheduler with no observeOn, so these callbacks are
        // not moved to the main thread here.
        deviceService.getDevices(deviceId).subscribeOn(Schedulers.io()).subscribe(new BaseResultObserver<List<SmartHomeDevice>>(1, tag) {
            @Override
            public void onSuccess(List<SmartHomeDevice> data, String description) {
                refreshReady = true;

                view.hideProgress3();
                // Only the first returned device is used. An empty list hides the progress but
                // leaves the background and listeners unchanged.
                if (data.size() > 0) {
                    SmartHomeDevice tempDevice = data.get(0);

                    DeviceState state = null;
                    boolean isConnected = SmartHomeDeviceManager.getInstance().isDeviceConnected(tempDevice.getId());

                    // Copies the fresh parameters onto the cached device object, while listeners
                    // receive the response's own device.
                    if (device != null)
                        device.setParameters(tempDevice.getParameters());
                    if (!isConnected) {
                        state = DeviceState.OFFLINE;
                    } else {
                        // When the device is connected but powerStatus is missing or has a null
                        // value, state stays null and is dispatched as null. Otherwise a value of
                        // "1" gives ON, and "0" or any other value gives OFF.
                        if (tempDevice.getParametersMap().size() > 0 && tempDevice.getParametersMap().get("powerStatus") != null && ((Parameter) tempDevice.getParametersMap().get("powerStatus")).getValue() != null) {
                            if ("1".equals(((Parameter) tempDevice.getParametersMap().get("powerStatus")).getValue())) {
                                state = DeviceState.ON;
                            } else {
                                state = DeviceState.OFF;
                            }
                        }
                    }
                    dispatchState(state, tempDevice);
                }
            }

            @Override
            public void onError(Throwable e) {
                refreshReady = true;
                view.hideProgress3();
            }

            @Override
            public void onFailed(int errorCode, String description) {
                // Unlike onError, this path first lets the base observer handle the failure before
                // resetting the flag.
                super.onFailed(errorCode, description);
                refreshReady = true;
                view.hideProgress3();
            }
        });
    }

    /**
     * Every EmptyBean post starts a request, even while another is still in flight.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyBean bean) {
        TagLogger.getLogger("GetDeviceListEvent:").debug(bean.toString());
        requestDeviceParameters();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceDataChangePushEvent event) {
        TagLogger.getLogger("DeviceDataChangePushEvent:").debug(event.toString());

        // Only pushes for this presenter's device start a refresh. getDeviceId() on the event must
        // not be null here.
        if (event.getDeviceId().equals(deviceId))
            requestDeviceParameters();
    }


    @Override
    public void onStart() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Set so the very first loop pass requests at once instead of waiting.
        refreshReady = true;
        running = true;

        pollingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running && pollingThread == Thread.currentThread()) {
                    if (refreshReady) {
                        requestDeviceParameters();
                    }

                    // SystemClock.sleep does not end early when the thread is interrupted, so
                    // after onStop the loop can take up to five more seconds to see running is
                    // false.
                    SystemClock.sleep(5000);
                }
            }
        });

        // The progress shown here is hidden by whichever callback the first request ends in.
        view.showProgress3();
        pollingThread.start();

        // The device counts as OFFLINE, with the disconnected background, until the first response
        // arrives.
        dispatchState(DeviceState.OFFLINE, device);
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The loop stops the next time it checks this flag. The interrupt below does not cut the
        // sleep short.
        running = false;

        if (null != pollingThread && pollingThread.isAlive())
            pollingThread.interrupt();
    }

    @Override
    public int getDeviceType() {
        return 0;
    }

    @Override
    public String getDeviceName() {
        return "targetTemp";
    }

    @Override
    public String getAlias() {
        // Resolved through the view, so the view must be set when this is called.
        return getText(AppResources.StringRes.hardware_current_temperature);
    }

}
