/*
 * Builds the absolute URL for a request type: each of the ten recognised gateway and router type
 * names maps to the same device parameters path under the configured API host and port.
 */
package app.gateway.request;

import app.config3.AppConfig;
import app.config4.ApRequestTypes;

public class RequestUrlBuilder {

    public static String buildUrl(ApRequestTypes.ApRequestType requestType, Object... params) {
        String url = null;
        // Any unrecognised type name falls through, and the method returns null.
        switch (requestType.getTypeName()) {
            //ap
            case "HTTP_REQ_TYPE_GATEWAY_AP_WPS":
            case "HTTP_REQ_TYPE_GATEWAY_INDICATOR":
            case "HTTP_REQ_TYPE_GATEWAY_REBOOT":
            case "HTTP_REQ_TYPE_GATEWAY_OPTIMISE_CHANNEL":
            case "HTTP_REQ_TYPE_GATEWAY_INDICATOR_STATUS":
            case "HTTP_REQ_TYPE_ROUTER_UPLINK_STATUSS":
            case "HTTP_REQ_TYPE_ROUTER_GET_WIFI_LIST":
            case "HTTP_REQ_TYPE_ROUTER_WIFI_SWITCH":
            case "HTTP_REQ_TYPE_ROUTER_SET_WIFI_CONFIG":
            case "HTTP_REQ_TYPE_ROUTER_SET_WIFI_POWER_LEVEL": {
                // params is passed as the varargs array, so its first element fills the single %s;
                // for example params {"gw1"} gives /espapi/cloud/json/devices/gw1/parameters.
                // Extra elements are ignored, and an empty array makes format throw.
                String relativeUrl = "/espapi/cloud/json/" + String.format("devices/%s/parameters", params);
                url = AppConfig.apiHost + ":" + AppConfig.apiPort + relativeUrl;
                break;
            }
        }
        return url;
    }

}
