/*
 * Stand-in server (see StandInServer): the smart-home cloud's look-up of a device code, as the QR-code
 * bind (DeviceAddLauncher.openAddDevicePage) asks for it: GET partner/app/deviceId/attributes?deviceId=
 * answers the catalogue type of the device that carries that code (StandInState.deviceCodes, a code to a
 * type of StandInState.deviceTypes) in an SmWrapperDeviceTypeEntity; an unknown code gets no type.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class DeviceCodes {

    private DeviceCodes() {
    }

    static void register() {
        StandInServer.route("/partner/app/deviceId/attributes", DeviceCodes::typeOfCode);
    }

    private static MockResponse typeOfCode(Exchange exchange) {
        String code = exchange.param("deviceId");
        StandInState state = StandInServer.state();
        JsonArray types = new JsonArray();
        synchronized (state) {
            Integer typeId = code == null ? null : state.deviceCodes.get(code);
            for (JsonObject type : state.deviceTypes) {
                if (typeId != null && typeId == type.get("id").getAsInt()) {
                    types.add(type.deepCopy());
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("deviceTypes", types);
        return DeviceBinding.result(DeviceBinding.OK, "成功", body);
    }
}
