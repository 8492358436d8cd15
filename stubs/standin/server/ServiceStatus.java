/*
 * Stand-in server (see StandInServer): the smart-home cloud's service status, as the "my home" tab asks
 * for it (SdkSmartGuide.getServiceStatus → AnFangDeviceManager.fetchDeviceCount, DeviceServiceApi):
 * POST base/device/queryDeviceCount/{passId} with {serviceCode} answers a CommonHttpResult (code
 * "1000000") whose data is the number of that user's devices (StandInState.devices, by "owner") that
 * have the service ("service": the code). A passId of no cloud user is answered as an expired session.
 * The community API's security page (HomeNewViewModel.launchSecurity, GetAfH5UrlReq): GET
 * app/security/getAnfangtongUrl?type= answers the page's URL, the service's home for type 2 (the service is
 * open), its opening page otherwise; an unknown token is answered as an expired log-in.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class ServiceStatus {

    private ServiceStatus() {
    }

    static void register() {
        StandInServer.route("/base/device/queryDeviceCount/*", ServiceStatus::count);
        StandInServer.route("/app/security/getAnfangtongUrl", ServiceStatus::securityPage);
    }

    private static MockResponse securityPage(Exchange exchange) {
        if (CommunityLogin.caller(exchange) == null) {
            return CommunityLogin.expired();
        }
        String page = "2".equals(exchange.param("type")) ? "home" : "open";
        return CommunityLogin.ok(new JsonPrimitive(StandInServer.url() + "h5/anfangtong/" + page + ".html"));
    }

    private static MockResponse count(Exchange exchange) {
        List<String> segments = exchange.segments();
        String passId = segments.get(segments.size() - 1);
        StandInState state = StandInServer.state();
        synchronized (state) {
            String mobile = null;
            for (Map.Entry<String, JsonObject> user : state.cloudUsers.entrySet()) {
                if (passId.equals(user.getValue().get("passId").getAsString())) {
                    mobile = user.getKey();
                }
            }
            if (mobile == null) {
                return SmartHomeLogin.result(SmartHomeLogin.SESSION_EXPIRED, "登录已失效", null);
            }
            String service = exchange.param("serviceCode");
            int count = 0;
            for (JsonObject device : state.devices.values()) {
                JsonElement owner = device.get("owner");
                JsonElement its = device.get("service");
                if (owner != null && mobile.equals(owner.getAsString()) && its != null && its.getAsString().equals(service)) {
                    count++;
                }
            }
            return SmartHomeLogin.result(SmartHomeLogin.OK, "成功", new JsonPrimitive(count));
        }
    }
}
