/*
 * Drives discovery and binding of one device through a local config manager and two fragments, a
 * preparation section and a connecting section. The constructor builds the manager so that it
 * intercepts the qlink/netinfo step, registers both fragments with this presenter as their host,
 * and calls onStart. reset starts the manager's default countdown and polls on a background thread
 * for about a minute, querying every five seconds for a device whose type matches the section
 * name. If a device is found before the connecting section is entered, the presenter starts the
 * local WLAN test against it; otherwise it reports failure. Results reach the rest of the app as
 * ConnectDeviceResultEvents and a Label posted on the EventBus.
 */
package app.device.guide.presenter;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.event2.Label;
import app.device.guide.fragment.ConnectFlowFragment;
import app.guide.section.AddFlowPresenter;
import app.guide.section.ConnectingHyFragment;
import app.guide.section.PrepareGatewaySectionFragment;
import app.smarthome.util.SmartHomeUtil;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.smarthome.guide.andlink.manager.AndlinkConfigManager;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkCallback;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideView;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceTypeEventRepository;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AndlinkGuidePresenter extends AddFlowPresenter {
    /**
     * Written by callbacks and query threads and read by the polling loop; volatile makes each
     * write visible to the other threads. Once this is set, searchgw progress reports are ignored.
     */
    private volatile IotDevice foundDevice;
    /**
     * Set to true when the connecting section is entered or everything is cancelled. It ends the
     * polling loop and stops that loop from posting an outcome.
     */
    private volatile boolean connecting;
    private AndlinkConfigManager flowManager;
    /**
     * One listener is shared by the countdown and the device search, so both feed the same
     * handling.
     */
    private AndlinkCallback connectListener = new AndlinkCallback() {
        @Override
        public void onSuccess(String code, Map<String, String> params) {
            switch (code) {
                case "qlink/success":
                    // Only a success that carries device.mac updates the gateway name.
                    if (params != null && params.containsKey("device.mac")) {
                        onMacReceived(params.get("device.mac"));
                    }
                    break;
                case "qlink/regist":
                    // Registration runs off the calling thread. It names the device after its id,
                    // posts a Label for it, then posts the bind-success event.
                    ThreadUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            String deviceId = params.get("device.id");
                            setDeviceName(deviceId);
                            EventBus.getDefault().post(new Label(deviceId, getSectionName()));

                            postEvent(new SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent("connect.device.bind.success", getSectionName(), deviceId));
                        }
                    });
                    break;
            }

        }

        @Override
        public void onFailed(String code, Map<String, String> params) {
            // Failure details are parsed from params before the failed event goes out.
            relayFailure(params);
            postEvent(new SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent("connect.device.failed", getSectionName()));
        }

        @Override
        public void onProgress(String code, Map<String, String> aguments) {

            switch (code) {
                case "time.left.update":
                    postEvent(new SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent("connect.device.countdown", aguments.get("time.left")));
                    break;
                case "qlink/searchgw":
                    // A device already found by this path or by the poll takes precedence, and
                    // later searchgw reports are dropped.
                    if (getFoundDevice() != null) {
                        return;
                    }
                    try {
                        String deviceType = aguments.get("device.type");
                        // Non-numeric types are skipped, so Integer.valueOf below sees only
                        // digits. The catch covers any other failure while parsing the type or
                        // building the device.
                        boolean digitsOnly = TextUtils.isDigitsOnly(deviceType);
                        if (!digitsOnly) {
                            return;
                        }
                        boolean isHardwareDevice = SmartHomeUtil.isHardwareDeviceById(Integer.valueOf(deviceType));
                        if (isHardwareDevice) {
                            String address = aguments.get("source.address");
                            IotDevice gateway = new IotDevice<>(2, deviceType, null, new IotDevice.CableDevice(address));
                            setFoundDevice(gateway);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    };

    @Override
    public void setSectionContent(AddFlowConstant.SectionType step, String... values) {
        // Finishing the preparation section shows the connecting section. Other steps are ignored.
        switch (step) {
            case PREPARE_GATEWAY:
                showSection(AddFlowConstant.SectionType.CONNECTING_HY);
                break;
            default:
                break;
        }
    }

    @Override
    public Fragment getCurrentFragment() {
        return getFragment(AddFlowConstant.SectionType.PREPARE_GATEWAY);
    }

    @Override
    public void switchSection(AddFlowConstant.SectionType type) {
        // Entering the connecting section ends the poll and cancels the countdown. Other section
        // types are ignored here.
        if (AddFlowConstant.SectionType.CONNECTING == type) {
            connecting = true;
            flowManager.cancelCountdown();
        }
    }

    @Override
    public boolean hasNextSection() {
        return true;
    }

    public AndlinkGuidePresenter(ConnectDeviceGuideView flowSession, AndlinkDataSet dataSet) {
        super(flowSession, dataSet);
        // The device id is set to this fixed value for every flow this presenter runs.
        setDeviceId(String.valueOf(30103));
        flowManager = new AndlinkConfigManager();
        flowManager.setInterceptor(new AndlinkConfigManager.StepInterceptor() {
            @Override
            public boolean shouldIntercept(String currentStep) {
                return "qlink/netinfo".equals(currentStep);

            }
        });
        String password = dataSet.password;
        ConnectFlowFragment prepareFragment = new PrepareGatewaySectionFragment();
        prepareFragment.setFlowSession(flowSession);
        prepareFragment.setFlowListener(this);
        // Both fragments get the same session and this presenter as host, so their back presses
        // and section switches come back here. The preparation fragment is added first.
        addFragment(prepareFragment);
        ConnectFlowFragment connectingFragment = new ConnectingHyFragment();
        connectingFragment.setFlowSession(flowSession);
        connectingFragment.setFlowListener(this);
        addFragment(connectingFragment);

        // onStart runs last, after the manager and both fragments exist.
        onStart();
    }

    /**
     * True only for six fixed section names.
     */
    private boolean isSpecialModel() {
        String sectionName = getSectionName();
        switch (sectionName) {
            case "500282":
            case "500340":
            case "500341":
            case "500342":
            case "500343":
            case "500344":
                return true;
            default:
                return false;
        }
    }

    public IotDevice getFoundDevice() {
        return foundDevice;
    }

    public IotDevice setFoundDevice(IotDevice foundDevice) {
        this.foundDevice = foundDevice;
        return foundDevice;
    }

    private void onMacReceived(String mac) {
        setGatewayName(mac);
    }

    private void relayFailure(Map params) {
        parseFailedType(params);
    }

    @Override
    public void reset() {
        // Countdown callbacks are delivered to connectListener.
        flowManager.startDefaultCountdown(connectListener);
        // The flag is cleared here so that an earlier cancel does not stop the new poll at once.
        connecting = false;

        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Poll for up to a minute, repeating the device query every five seconds
                int countdown = 60;
                // countdown starts at 60 and the loop runs while it is above 1, so it ticks 59
                // times, about 59 seconds. Queries fire at 60, 55, and so on down to 5, twelve in
                // all.
                while (!isConnecting() && getFoundDevice() == null && countdown > 1) {
                    if (countdown % 5 == 0) {
                        // Each query runs on its own thread so the 4000 ms wait does not hold up
                        // the one-second ticks.
                        ThreadUtil.execute(new Runnable() {
                            @Override
                            public void run() {
                                flowManager.waitForDeviceResponse(4000L, new AndlinkCallback() {
                                    @Override
                                    public void onSuccess(String code, Map<String, String> params) {
                                        String type = params.get("device.type");
                                        try {
                                            // Only a reply whose device.type equals the section
                                            // name counts; a null type never matches.
                                            if (getSectionName().equals(type)) {
                                                String address = params.get("source.address");
                                                IotDevice device = new IotDevice<>(2, type, null, new IotDevice.CableDevice(address));
                                                setFoundDevice(device);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailed(String code, Map<String, String> params) {

                                    }

                                    @Override
                                    public void onProgress(String code, Map<String, String> arguments) {

                                    }
                                });
                            }
                        });
                    }
                    countdown--;
                    SystemClock.sleep(1000L);
                }
                // If the connecting section was entered in the meantime, nothing more is done
                // here.
                if (!isConnecting()) {
                    if (getFoundDevice() == null) {
                        // No device was found in time, so progress is set to 1 and a failed event
                        // is posted.
                        setProgress(1);
                        postEvent(new SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent("connect.device.failed", getSectionName()));
                    } else {
                        postEvent(new SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent("connect.device.find.device", getSectionName()));
                        // Once a device is found, the countdown is reset to 30, search results go
                        // to connectListener, and the local WLAN test is sent to the found device.
                        getFlowManager().updateCountdown(30);
                        flowManager.listenDeviceSearch(connectListener);
                        flowManager.setIotDevice(getFoundDevice());
                        flowManager.requestLocalWlantest(new AndlinkCallback() {
                            @Override
                            public void onSuccess(String event, Map<String, String> arguments) {

                            }

                            @Override
                            public void onFailed(String code, Map<String, String> params) {
                                // A failed WLAN test is reported the same way as any other
                                // failure.
                                relayFailure(params);
                                postEvent(new SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent("connect.device.failed", getSectionName()));
                            }


                            @Override
                            public void onProgress(String event, Map<String, String> arguments) {
                            }

                        });
                    }
                }
            }
        });
    }

    private boolean isConnecting() {
        return connecting;
    }

    private AndlinkConfigManager getFlowManager() {
        return flowManager;
    }

    @Override
    public String getPassword() {
        // For the six special section names, the product name is used as the password; every other
        // name uses the stored password.
        if (isSpecialModel()) {
            return getProductName();
        }
        return super.getPassword();
    }

    @Override
    public int getCurrentStep() {
        return 16;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void cancelAll() {
        super.cancelAll();
        // Cancelling also sets connecting, so a running poll stops and posts no result.
        connecting = true;
        flowManager.cancelCountdown();
    }
}
