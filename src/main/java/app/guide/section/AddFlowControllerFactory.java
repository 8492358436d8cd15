/*
 * Chooses the ConnectDeviceGuideHost for an add-device screen. It returns an AndlinkGuidePresenter
 * only when SmartHomeUtil recognizes the model's device type id as hardware and the connect type
 * is not "ap.device"; otherwise it returns null. Any exception during these checks is printed and
 * also yields null, and the result is logged under the "devtrace" tag in every case.
 */
package app.guide.section;

import app.log2.TagLogger;
import app.device.guide.presenter.AndlinkGuidePresenter;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideHost;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideView;

public class AddFlowControllerFactory {

    public static ConnectDeviceGuideHost createController(ZBaseActivity activity, ConnectDeviceGuideView view,
                                                          AndlinkDataSet model) {
        ConnectDeviceGuideHost controller = null;
        try {
            // A null model throws here and is caught, so the caller gets null instead of a crash.
            int deviceTypeId = model.getDeviceTypeId();
            SmartHomeDeviceUtil.getDeviceType(deviceTypeId);
            SmartHomeDeviceUtil.getDeviceFactory(deviceTypeId);
            // The constant comes first in equals, so a null connectType counts as not "ap.device"
            // instead of throwing.
            if (SmartHomeUtil.isHardwareDeviceById(deviceTypeId) && !"ap.device".equals(model.connectType)) {
                controller = new AndlinkGuidePresenter(view, model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs at error level whether or not a controller was created, printing "null" when none
        // was.
        TagLogger.getLogger("devtrace").error("andlink presenter " + controller);
        return controller;
    }
}
