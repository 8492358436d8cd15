package app.core.hardware.smart.devices.humtemp.presenter;

import app.melnolin.presenter.MelnoLinControlPresenter;

import com.evrerel.universalapp.smarthome.devices.humtemp.view.MelnoLinView;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Pm25MelnoLinAirControlParam;

/**
 * The temperature and humidity panel's presenter: the air-control presenter's polling and
 * parameters, reported to the panel's view (title and state).
 */
public class HumTempPresenter extends MelnoLinControlPresenter {

    public HumTempPresenter(final MelnoLinView view, String deviceId, int devType, ControlModel mode) {
        super(new com.evrerel.universalapp.smarthome.devices.melnolin.view.MelnoLinView() {
            @Override
            public void updateDeviceState(boolean isOnline, Pm25MelnoLinAirControlParam param) {
                view.updateState(isOnline, param);
            }

            @Override
            public void showDescription(String description) {
                view.setDeviceTitle(description);
            }
        }, deviceId, devType, mode);
    }
}
