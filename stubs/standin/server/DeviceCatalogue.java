/*
 * Stand-in server (see StandInServer): the smart-home device cloud's catalogue, as the add-device
 * screens load it (SmartHomeDeviceTypeData through DeviceCategoryApi): the brands file
 * static/appconfig/categories.json, the categories (espapi/cmcc/json/app/categories), the device
 * types with the attributes named in attrNameList (espapi/cloud/json/deviceTypes/sdk), the types
 * whose attribute attrName holds attrValue (espapi/cloud/json/deviceTypes) and the network (router)
 * types changed since lastUpdateTime (espapi/cloud/json/ap/deviceTypes).
 * The answers come from StandInState's deviceBrands, deviceCategories, deviceTypes and routerTypes.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class DeviceCatalogue {

    private DeviceCatalogue() {
    }

    static void register() {
        // the app puts the prefix "static/" in as a path parameter, so its slash arrives encoded
        StandInServer.route("/static%2Fappconfig/categories.json", DeviceCatalogue::brands);
        StandInServer.route("/static/appconfig/categories.json", DeviceCatalogue::brands);
        StandInServer.route("/espapi/cmcc/json/app/categories", DeviceCatalogue::categories);
        StandInServer.route("/espapi/cloud/json/deviceTypes/sdk", DeviceCatalogue::types);
        StandInServer.route("/espapi/cloud/json/deviceTypes", DeviceCatalogue::typesByAttribute);
        StandInServer.route("/espapi/cloud/json/ap/deviceTypes", DeviceCatalogue::routerTypes);
    }

    private static MockResponse brands(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonObject body = new JsonObject();
        synchronized (state) {
            body.add("brands", array(state.deviceBrands));
        }
        return StandInServer.json(body);
    }

    private static MockResponse categories(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonObject body = new JsonObject();
        synchronized (state) {
            body.add("deviceCategory", array(state.deviceCategories));
        }
        return DeviceBinding.result(DeviceBinding.OK, "成功", body);
    }

    /** Every type, carrying only the asked-for attributes. */
    private static MockResponse types(Exchange exchange) {
        String names = exchange.param("attrNameList");
        List<String> wanted = Arrays.asList((names == null ? "" : names).split(","));
        StandInState state = StandInServer.state();
        JsonArray out = new JsonArray();
        synchronized (state) {
            for (JsonObject type : state.deviceTypes) {
                JsonObject copy = type.deepCopy();
                JsonArray attributes = new JsonArray();
                for (JsonElement a : attributes(type)) {
                    if (wanted.contains(a.getAsJsonObject().get("name").getAsString())) {
                        attributes.add(a);
                    }
                }
                copy.add("attributes", attributes);
                out.add(copy);
            }
        }
        return typeList(out);
    }

    private static MockResponse typesByAttribute(Exchange exchange) {
        String name = exchange.param("attrName");
        String value = exchange.param("attrValue");
        StandInState state = StandInServer.state();
        JsonArray out = new JsonArray();
        synchronized (state) {
            for (JsonObject type : state.deviceTypes) {
                for (JsonElement a : attributes(type)) {
                    JsonObject attribute = a.getAsJsonObject();
                    if (attribute.get("name").getAsString().equals(name) && attribute.get("value").getAsString().equals(value)) {
                        out.add(type);
                        break;
                    }
                }
            }
        }
        return typeList(out);
    }

    private static MockResponse routerTypes(Exchange exchange) {
        String since = exchange.param("lastUpdateTime");
        long after = since == null ? 0 : Long.parseLong(since);
        StandInState state = StandInServer.state();
        JsonArray out = new JsonArray();
        long last = 0;
        synchronized (state) {
            for (JsonObject type : state.routerTypes) {
                long changed = type.has("updateTime") ? type.get("updateTime").getAsLong() : 0;
                last = Math.max(last, changed);
                if (changed >= after) {
                    out.add(type);
                }
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("updated", out.size() > 0);
        body.addProperty("lastUpdateTime", last);
        body.add("apDeviceTypes", out);
        return DeviceBinding.result(DeviceBinding.OK, "成功", body);
    }

    private static JsonArray attributes(JsonObject type) {
        return type.has("attributes") ? type.getAsJsonArray("attributes") : new JsonArray();
    }

    private static MockResponse typeList(JsonArray types) {
        JsonObject body = new JsonObject();
        body.addProperty("lastUpdateTime", System.currentTimeMillis());
        body.add("deviceTypes", types);
        return DeviceBinding.result(DeviceBinding.OK, "成功", body);
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject item : items) {
            out.add(item);
        }
        return out;
    }
}
