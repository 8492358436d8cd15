/*
 * Picks an InfraredAddFlowPresenter implementation from a result code and an action number,
 * returning null when no case matches.
 */
package infrared.control.presenter;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.InfraredAddFlowPresenter;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.InfraredDirectConnectView;

public class InfraredControlViewFactory {

    /**
     * Only result codes 21303, 21305 and 21306 lead to a presenter. Action 3 builds an
     * InfraredMatchPresenter, and action 1 builds an AddTvInfraredPresenter with an extra 0
     * argument. Every other combination returns null, which callers must handle.
     */
    public static InfraredAddFlowPresenter createControlView(ZBaseActivity activity, InfraredDirectConnectView directConnectView, int resultCode, String deviceId, int category, int action, String deviceName) {
        if (resultCode == 21303
                || resultCode == 21305
                || resultCode == 21306) {
            if (action == 3) {
                return new InfraredMatchPresenter(activity, directConnectView, deviceId, category, deviceName);
            } else if (action == 1) {
                return new AddTvInfraredPresenter(activity, directConnectView, deviceId, category, 0, deviceName);
            } else {
                return null;
            }
        }
        return null;
    }

}
