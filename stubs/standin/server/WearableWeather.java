package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;
import standin.server.StandInServer.Exchange;

/**
 * Stand-in server (see StandInServer): the device cloud's weather service that the wearable SDK's
 * BleDeviceManager.getWeathers posts to (POST device-rest/api/weather/v1.0/local/weather/get with
 * lng, lat and adCode). It answers the forecast of the area's adCode kept in
 * StandInState.weathers (added with forecast()), in the nesting the SDK reads (data.data); an
 * area with no forecast gets code 404 and no data.
 */
public final class WearableWeather {
    private WearableWeather() {
    }

    static void register() {
        StandInServer.route("/device-rest/api/weather/v1.0/local/weather/get", WearableWeather::weather);
    }

    /** Adds a day (weather icon code, lowest and highest temperature, AQI) to the area's forecast. */
    public static void forecast(String adCode, int iconCode, int tempMin, int tempMax, int aqi) {
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject area = state.weathers.computeIfAbsent(adCode, k -> new JsonObject());
            if (!area.has("weatherList")) {
                area.add("weatherList", new JsonArray());
                area.addProperty("aqi", aqi);
            }
            JsonObject day = new JsonObject();
            day.addProperty("weatherIconCode", iconCode);
            day.addProperty("tempMin", tempMin);
            day.addProperty("tempMax", tempMax);
            day.addProperty("aqi", aqi);
            area.getAsJsonArray("weatherList").add(day);
            area.addProperty("updateTime", System.currentTimeMillis());
        }
    }

    private static MockResponse weather(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonObject body = new JsonObject();
        synchronized (state) {
            JsonObject area = state.weathers.get(String.valueOf(exchange.param("adCode")));
            body.addProperty("code", area == null ? 404 : 0);
            if (area != null) {
                JsonObject data = new JsonObject();
                data.add("data", area.deepCopy());
                body.add("data", data);
            }
        }
        return StandInServer.json(body);
    }
}
