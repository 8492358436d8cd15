/*
 * Abstract base for add-device flows: it maps section types to fragments, shows them on the main
 * thread, and turns connect-result events from the default EventBus into a success or failure
 * section. The constructor stores the device type id as deviceId and the product name, then
 * registers fragments that report back to this presenter. onStart must run before any events
 * arrive. onEvent matches each event against deviceId and calls handleResult, which cancels work,
 * unsubscribes and shows CONNECT_FAILED or CONNECT_SUCCESS. onFinish and onDestroy also
 * unsubscribe through cancelAll.
 */
package app.guide.section;

import androidx.fragment.app.Fragment;

import app.speaker.AppResources;
import app.host.AppHost;
import app.log2.ThreadUtil;
import app.base.ProgressTask;
import app.device.guide.fragment.ConnectFlowFragment;
import app.device.guide.fragment.ConnectSuccessFragment;

import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant.ResultCode;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant.SectionType;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideView;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceTypeEventRepository;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AddFlowPresenter extends AddFlowControllerBase {
    private String gatewayName;
    private String deviceName;
    private ProgressTask loadTask;
    /**
     * Defaults to 60 and is reported through getDeviceCategory; nothing in this class changes it.
     */
    private int timeout = 60;
    /**
     * Holds one fragment per SectionType; adding a second fragment of the same type replaces the
     * first.
     */
    private Map<SectionType, Fragment> fragments = new HashMap<>();
    private ConnectDeviceGuideView flowListener;
    private String deviceId;
    private String subtitle;
    private EventBus eventBus;

    public AddFlowPresenter(ConnectDeviceGuideView view, AndlinkDataSet dataSet) {
        super(dataSet);
        flowListener = view;
        // The type id is kept as a decimal string, so type id 12 gives "12". onEvent compares
        // event values with this string exactly.
        deviceId = String.valueOf(dataSet.getDeviceTypeId());
        subtitle = dataSet.getProductName();
        eventBus = EventBus.getDefault();

        // Every presenter registers the connecting-tip, success and failed fragments. Further sections are
        // added with addFragment.
        ConnectingTipFragment connectingTipFragment = new ConnectingTipFragment();
        connectingTipFragment.setFlowSession(flowListener);
        connectingTipFragment.setFlowListener(this);
        ConnectSuccessFragment connectSuccessFragment = new ConnectSuccessFragment();
        connectSuccessFragment.setFlowSession(flowListener);
        connectSuccessFragment.setFlowListener(this);

        ConnectFailedFragment connectFailedFragment = new ConnectFailedFragment();
        connectFailedFragment.setFlowSession(flowListener);
        connectFailedFragment.setFlowListener(this);

        // Each fragment is keyed by its own getSectionType(), so registration order matters only
        // when two fragments share a type, in which case the later one wins.
        addFragment(connectingTipFragment);
        addFragment(connectSuccessFragment);
        addFragment(connectFailedFragment);
    }

    @Override
    public int getConnectMode() {
        return 0;
    }

    @Override
    public void onFinish() {
        // Base cleanup clears the title first; cancelAll then stops the load task and unsubscribes
        // from the bus.
        super.onFinish();
        cancelAll();
    }

    @Override
    public void onDestroy() {
        onFinish();
    }

    @Override
    public void showPreviousStep() {
    }

    @Override
    public String getSectionTitle(SectionType type) {
        // The product name is appended directly after the localized string with no separator, and
        // a null product name appends the text "null".
        return AppHost.getInstance().getContext().getResources().getString(AppResources.StringRes.hardware_device_add) + getProductName();
    }

    @Override
    public String getProductName() {
        return subtitle;
    }

    @Override
    public String getSectionName() {
        // Returns deviceId, which InstructionSectionFragment compares against fixed section ids.
        return deviceId;
    }

    @Override
    public int getDeviceCategory() {
        return timeout;
    }

    @Override
    public String getDeviceType() {
        return gatewayName;
    }

    @Override
    public String getDeviceId() {
        return deviceName;
    }

    @Override
    public String getDeviceName() {
        return null;
    }

    @Override
    public String getDeviceIp() {
        return null;
    }

    @Override
    public String getSsid() {
        return null;
    }

    /**
     * Returns null for a type that was never added; showSection passes that null on to
     * showFragment.
     */
    public Fragment getFragment(SectionType type) {
        return fragments.get(type);
    }

    public void setGatewayName(String name) {
        gatewayName = name;
    }

    public void setDeviceName(String deviceName2) {
        deviceName = deviceName2;
    }

    /**
     * Posts to the same default bus this presenter subscribes to, so after onStart this presenter
     * also receives its own posted result events.
     */
    public void postEvent(Object event) {
        if (eventBus != null) {
            eventBus.post(event);
        }
    }

    /**
     * Changing deviceId changes which result events onEvent accepts.
     */
    public void setDeviceId(String deviceId2) {
        deviceId = deviceId2;
    }

    /**
     * Cancels loadTask when one is set, then calls onStop so no further result events reach
     * onEvent.
     */
    public void cancelAll() {
        if (loadTask != null)
            loadTask.cancel(true);
        onStop();
    }

    @Override
    public void onStart() {
        // The isRegistered check makes repeated onStart calls harmless; EventBus throws when the
        // same subscriber registers twice.
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onStop() {
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    public void showSection(final SectionType type) {
        // Callers may be on any thread; the fragment is looked up when the runnable runs on the
        // main handler, not when showSection is called.
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                flowListener.showFragment(getFragment(type));
            }
        });
    }

    public String getString2(int stringId) {
        return AppHost.getInstance().getContext().getString(stringId);
    }

    public void addFragment(ConnectFlowFragment fragment) {
        fragments.put(fragment.getSectionType(), fragment);
    }

    /**
     * Delivered on the main thread. Only the four listed types can produce a result, and only when
     * the event value equals deviceId. For example, "connect.device.bind.failed" with value "12"
     * while deviceId is "12" yields FAILED and shows CONNECT_FAILED. The progress and title
     * updates run before the id check, so they apply whatever the event's value is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent connectDeviceResultEvent) {
        String deviceIdFromParam = connectDeviceResultEvent.getValue();
        String eventType = connectDeviceResultEvent.getType();

        ResultCode returnResult = null;
        // A switch on a String throws NullPointerException when the event type is null.
        switch (eventType) {
            case "connect.device.failed":
                if (deviceId.equals(deviceIdFromParam)) {
                    returnResult = ResultCode.FAILED;
                }
                break;

            case "connect.device.bind.failed":
                setProgress(3);
                if (deviceId.equals(deviceIdFromParam)) {
                    returnResult = ResultCode.FAILED;
                }
                break;

            case "connect.device.bind.success":
                if (deviceId.equals(deviceIdFromParam)) {
                    returnResult = ResultCode.SUCCESS;
                }
                break;

            case "connect.device.already.bound":
                // Stores progress 8 and the localized already-bound text as the title, which
                // getDeviceMac and getRouterName then return.
                setProgress(8);
                setTitle(getString2(AppResources.StringRes.hardware_already_bind));
                if (deviceId.equals(deviceIdFromParam)) {
                    returnResult = ResultCode.FAILED;
                }
                break;

            default:
                returnResult = null;
                break;
        }

        if (returnResult != null) {
            handleResult(returnResult);
        }
    }

    /**
     * cancelAll runs first, so the presenter stops listening before any result section appears.
     * TIMEOUT is treated like FAILED, and any other code shows nothing.
     */
    private void handleResult(ResultCode returnResult) {
        cancelAll();
        SectionType type = null;
        ResultCode resultCode = returnResult;
        switch (resultCode) {
            case FAILED:
            case TIMEOUT:
                type = SectionType.CONNECT_FAILED;
                break;
            case SUCCESS:
                type = SectionType.CONNECT_SUCCESS;
                break;
            default:
                break;
        }
        if( type != null) {
            showSection(type);
        }
    }


}
