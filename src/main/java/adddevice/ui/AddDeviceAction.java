/*
 * Routes a chosen device type to its add flow. Hardware types open either a dedicated router
 * activity, when attribute "if.protocol" equals "0" ignoring case, or an intent built from the
 * module's add-device URI. Either way a FinishAddEvent is then posted on the default EventBus.
 * Other types go to DeviceGuideLauncher.startGuideFlow with a numeric access type read from the
 * type's attributes. If that launch throws, the same FinishAddEvent is posted instead.
 */
package adddevice.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.log2.TagLogger;
import app.smarthome.control3.DeviceGuideLauncher;
import app.device.manager.DeviceCache;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.util.DeviceGuideState;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.callback3.IndexCallback;
import com.evrerel.universalapp.smarthome.guide.addprogress.hyrouter.AddHyRouterIF3Activity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.model.FinishAddEvent;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import org.greenrobot.eventbus.EventBus;

public class AddDeviceAction {


    /**
     * Serves as the context for the explicit router intent and as the launcher for every activity
     * started here.
     */
    private Activity activity;

    public AddDeviceAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null dataSet returns without any effect, but dataSet.deviceType must be non-null. Before
     * branching, the type's "new" flag is cleared by its id as a string, and the type is stored in
     * DeviceGuideState so later guide screens can read it.
     */
    public void addDevice(AndlinkDataSet dataSet, String brandId, int family, final IndexCallback callback) {

        if (dataSet == null) {
            return;
        }
        SmartHomeDeviceType deviceType = dataSet.deviceType;
        SmartHomeDeviceManager.getInstance().clearNewFlag(String.valueOf(deviceType.getId()));
        DeviceGuideState.getInstance().setSelectedDeviceType(deviceType);
        final Intent intent;
        int deviceTypeId = deviceType.getId();
        String deviceTypeName = deviceType.getName();

        TagLogger.getLogger("AddDeviceOnItemClickAction").debug("jdoe add deviceTypeId = " + deviceTypeId);

        if (SmartHomeUtil.isHardwareDevice(deviceType)) {
            // containsKey is checked first so that get(...).getValue() is never reached for an
            // absent key.
            if (deviceType.getAttributeMap().containsKey("if.protocol")
                    && "0".equalsIgnoreCase(deviceType.getAttributeMap().get("if.protocol").getValue())) {
                intent = new Intent(this.activity, AddHyRouterIF3Activity.class);
            } else {
                intent = new Intent();
                // The name is passed through Uri.encode so characters such as spaces or '&' do not
                // split the query. For example, id 12 and name "A&B" give
                // "...?deviceTypeId=12&deviceTypeName=A%26B".
                intent.setData(Uri.parse(SmartHomeModuleInterface.URI_ADD_ANDLINK_DEVICE + "?deviceTypeId=" + deviceTypeId + "&deviceTypeName=" + Uri.encode(deviceTypeName)));
            }
            this.activity.startActivity(intent);
            // The return after posting keeps hardware types out of the guide flow below.
            EventBus.getDefault().post(new FinishAddEvent());
            return;
        }
        // 非硬件设备

        String accessType = DeviceGuideLauncher.getAttributeValue(deviceType, "accessType");
        if (deviceType.getAttributes() != null) {
            for (SmartHomeDeviceType.Attribute attribute : deviceType.getAttributes()) {
                if ("storeUrl".equals(attribute.getName())) {
                    String storeUrl = attribute.getValue();
                    break;
                }
            }
        }

        // A missing or empty access type falls back to "1".
        if (TextUtils.isEmpty(accessType)) {
            accessType = "1";
        }
        try {
            // Integer.parseInt throws for a non-numeric value such as "abc". That exception is
            // caught together with anything thrown by startGuideFlow, and the catch posts
            // FinishAddEvent instead of leaving the add flow open.
            DeviceGuideLauncher.startGuideFlow(this.activity, dataSet, Integer.parseInt(accessType), brandId, family, callback);
        } catch (Exception e) {
            EventBus.getDefault().post(new FinishAddEvent());
        }
    }


}
