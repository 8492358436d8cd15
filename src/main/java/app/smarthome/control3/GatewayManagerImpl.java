/*
 * Wraps the DeviceBindApi Retrofit service for gateway and router work: listing routers and
 * devices, binding and unbinding, and updating or deleting devices. Each method calls one api
 * endpoint and runs the response through SmBaseTransformer. List wrappers are mapped to their
 * lists, with an empty list when the list is null, and the observable is passed with the stored
 * view to RetrofitManager.bindLifecycle. getRouters is a preset call of getHyRouters.
 */
package app.smarthome.control3;

import android.text.TextUtils;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.api.DeviceBindApi;
import com.evrerel.universalapp.smarthome.http.manager.RouterApi;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperHyRouterRspEntity;
import com.evrerel.universalapp.smarthome.model.HyRouter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class GatewayManagerImpl implements RouterApi {
    /**
     * Initialized at declaration, so both constructors get the service without repeating the call.
     */
    private DeviceBindApi api = RetrofitManager.getInstance().createService(DeviceBindApi.class);
    private BaseView view;

    /**
     * Leaves view null, so bindLifecycle receives a null view for every request made through this
     * instance.
     */
    public GatewayManagerImpl() {
    }

    public GatewayManagerImpl(BaseView baseView) {
        this.view = baseView;
    }

    /**
     * Fixed flags true, false, true are forwarded to getApDevices through getHyRouters.
     */
    @Override
    public Observable<List<HyRouter>> getRouters() {
        return getHyRouters(true, false, true);
    }

    /**
     * Calls the api's bindDevice endpoint with the id and type; unbindRouter without a body makes
     * the same call.
     */
    @Override
    public Observable<SmWrapperBindRspEntity> getRouterBindInfo(String deviceId, String deviceType) {
        return RetrofitManager.bindLifecycle(this.api.bindDevice(deviceId, deviceType).compose(new SmBaseTransformer<SmWrapperBindRspEntity>()), this.view);
    }

    /**
     * The four strings are forwarded to deleteDevice exactly as given, including null or empty
     * values.
     */
    @Override
    public Observable<SmBaseEntity> updateRouterInfo(String deviceId, String keepOnAccount, String keepSlave, String clear, String keepSlaveOnGateway) {
        Map paramsMap = new HashMap();
        if (TextUtils.isEmpty(keepOnAccount)) paramsMap.put("keepOnAccount", keepOnAccount);
        if (TextUtils.isEmpty(keepSlave)) paramsMap.put("keepSlave", keepSlave);
        if (TextUtils.isEmpty(clear)) paramsMap.put("clear", clear);
        if (TextUtils.isEmpty(keepSlaveOnGateway)) paramsMap.put("keepSlaveOnGateway", keepSlaveOnGateway);
        return RetrofitManager.bindLifecycle(
                this.api.deleteDevice(deviceId, keepOnAccount, keepSlave, clear, keepSlaveOnGateway).compose(new SmBaseTransformer<SmBaseEntity>()),
                this.view
        );
    }

    /**
     * A non-null body selects bindDeviceWithTokenBody; a null body selects bindDeviceWithToken,
     * which sends only phone, slaveId and token.
     */
    @Override
    public Observable<SmWrapperBindRspEntity> bindDevice(String phone, String slaveId, String token, RequestBody body) {
        if (body != null) {
            return RetrofitManager.bindLifecycle(api.bindDeviceWithTokenBody(phone, slaveId, token, body).compose(new SmBaseTransformer<>()), view);
        } else {
            return RetrofitManager.bindLifecycle(api.bindDeviceWithToken(phone, slaveId, token).compose(new SmBaseTransformer<>()), view);
        }
    }

    /**
     * Forwards uid and body to updateDevice; the type argument of SmBaseTransformer is inferred
     * from the endpoint's return type.
     */
    @Override
    public Observable<SmBaseEntity> updateDevice(String uid, RequestBody body) {
        return RetrofitManager.bindLifecycle(api.updateDevice(uid, body).compose(new SmBaseTransformer<>()), view);
    }

    /**
     * Emits only the device info from the wrapper and drops the rest of the response.
     */
    @Override
    public Observable<SmartHomeDevice> getDevice(String gatewayId, boolean includeAttributes) {
        return RetrofitManager.bindLifecycle(api.getDevice(gatewayId, includeAttributes).compose(new SmBaseTransformer<SmWrapperDeviceEntity>()).map(new Function<SmWrapperDeviceEntity, SmartHomeDevice>() {
            @Override
            public SmartHomeDevice apply(SmWrapperDeviceEntity smWarpperDeviceEntity) throws Exception {
                return smWarpperDeviceEntity.getDeviceInfo();
            }
        }), view);
    }

    /**
     * Passes flag and a fixed false to getDevices; a null device list becomes an empty one.
     */
    @Override
    public Observable<List<SmartHomeDevice>> getDevices(boolean flag) {
        return RetrofitManager.bindLifecycle(api.getDevices(flag, false).compose(new SmBaseTransformer<SmWrapperDeviceRspEntity>()).map(new Function<SmWrapperDeviceRspEntity, List<SmartHomeDevice>>() {
            @Override
            public List<SmartHomeDevice> apply(SmWrapperDeviceRspEntity smWarpperDeviceRspEntity) throws Exception {
                List<SmartHomeDevice> devices = new ArrayList();
                if (smWarpperDeviceRspEntity.getDevices() != null) devices = smWarpperDeviceRspEntity.getDevices();
                return devices;
            }
        }), view);
    }

    /**
     * online and enabled are forwarded with three fixed true flags to getDevicesFiltered; null
     * lists become empty, as in getDevices.
     */
    @Override
    public Observable<List<SmartHomeDevice>> getFilteredDevices(boolean online, boolean enabled) {
        return RetrofitManager.bindLifecycle(api.getDevicesFiltered(online, enabled, true, true, true).compose(new SmBaseTransformer<SmWrapperDeviceRspEntity>()).map(new Function<SmWrapperDeviceRspEntity, List<SmartHomeDevice>>() {
            @Override
            public List<SmartHomeDevice> apply(SmWrapperDeviceRspEntity smWarpperDeviceRspEntity) throws Exception {
                List<SmartHomeDevice> devices = new ArrayList();
                if (smWarpperDeviceRspEntity.getDevices() != null) devices = smWarpperDeviceRspEntity.getDevices();
                return devices;
            }
        }), view);
    }

    /**
     * Picks bindDeviceWithBody when body is present and otherwise the plain bindDevice endpoint,
     * so a null body makes the same request as getRouterBindInfo.
     */
    public Observable<SmWrapperBindRspEntity> unbindRouter(String deviceId, String deviceType, RequestBody body) {
        if (body != null) {
            return RetrofitManager.bindLifecycle(api.bindDeviceWithBody(deviceId, deviceType, body).compose(new SmBaseTransformer<>()), view);
        } else {
            return RetrofitManager.bindLifecycle(api.bindDevice(deviceId, deviceType).compose(new SmBaseTransformer<>()), view);
        }
    }

    /**
     * The three flags reach getApDevices positionally, and the result is bound to the stored view.
     */
    public Observable<List<HyRouter>> getHyRouters(boolean flag, boolean flag1, boolean flag2) {
        return RetrofitManager.bindLifecycle(
                this.api.getApDevices(flag, flag1, flag2)
                        .compose(new SmBaseTransformer<SmWrapperHyRouterRspEntity>())
                        .map(new Function<SmWrapperHyRouterRspEntity, List<HyRouter>>() {
                            @Override
                            public List<HyRouter> apply(SmWrapperHyRouterRspEntity model) throws Exception {
                                // Falls back to an empty list when the model has no devices,
                                // as getDevices does.
                                List<HyRouter> routers = model.getDevices();
                                return routers != null ? routers : new ArrayList<HyRouter>();
                            }
                        }),
                this.view
        );
    }
}
