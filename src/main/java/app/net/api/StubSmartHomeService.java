/*
 * UserDeviceService implementation whose getUserDevices returns null, not an Observable, so no
 * device request is made through it.
 */
package app.net.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import com.evrerel.universalapp.smarthome.network.api.UserDeviceService;

public class StubSmartHomeService implements UserDeviceService {

    public StubSmartHomeService() {
        UserDeviceService service = ServiceFactory.getInstance().createService(UserDeviceService.class);
    }

    @Override
    public Observable<ResponseBody> getUserDevices(boolean isFreshStatus, boolean triggerAlertRuleUpdate) {
        return null;
    }
}
