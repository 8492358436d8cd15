/*
 * Stand-in server (see StandInServer): the smart-home device cloud's device list, as the "my home"
 * tab fetches it (SmartHomeDeviceManager.fetchAllDevices through GatewayManagerImpl.getFilteredDevices,
 * DeviceBindApi.getDevicesFiltered): GET espapi/cloud/json/devices with the API_KEY header of the
 * device-cloud log-in. It answers {resultCode 0, devices: [...]}, the devices of StandInState.devices
 * whose "owner" is the caller's mobile (as SmartHomeDevices keeps them: id, type, desc, connected,
 * parameters). The path is DeviceBinding's, which hands its GET requests here.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

public final class HomeDevices {

    private HomeDevices() {
    }

    static MockResponse list(StandInServer.Exchange exchange) {
        String caller = SmartHomeLogin.caller(exchange);
        if (caller == null) {
            return DeviceBinding.result(DeviceBinding.KEY_INVALID, "API_KEY无效", null);
        }
        JsonArray devices = new JsonArray();
        StandInState state = StandInServer.state();
        synchronized (state) {
            for (JsonObject device : state.devices.values()) {
                JsonElement owner = device.get("owner");
                if (owner != null && caller.equals(owner.getAsString())) {
                    devices.add(device);
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("devices", devices);
        return DeviceBinding.result(DeviceBinding.OK, "成功", body);
    }
}
