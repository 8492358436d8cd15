/*
 * Builds the weather push sent to the device. fromJSONObject reads a JSON object whose "data"
 * member holds a "weatherList" array and an "updateTime", and turns each array element into a
 * Weather through Weather.fromJSONObject, which maps the element's icon code to a WeatherState.
 * createBuffer then packs the list into a big-endian byte block, and getCommand tags it as
 * PUSH_WEATHER. Each WeatherState's command value is the single byte written for an entry's state,
 * while its icon-code list is only used when reading JSON.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.annimon.stream.Stream;
import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Weathers extends AbstractConfig {

    private List<Weather> weatherList;
    /**
     * Holds seconds, not milliseconds: fromJSONObject divides the JSON value by 1000, so 90000
     * becomes 90, and createBuffer writes it as four bytes.
     */
    private int updateTime;

    /**
     * Returns null when the object or its "data" member is missing. A missing "weatherList" gives
     * an empty list rather than null, and a missing "updateTime" gives 0.
     */
    public static Weathers fromJSONObject(final JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            return null;
        }
        Weathers device5000Weathers = new Weathers();
        JSONArray weatherList = data.optJSONArray("weatherList");
        List<Weather> list = new ArrayList<>();
        if (weatherList != null) {
            for (int i = 0; i < weatherList.length(); i++) {
                Weather weather = Weather.fromJSONObject(weatherList.optJSONObject(i));
                // Only the first entry takes the top-level "aqi" of data, replacing whatever the
                // element held; optInt yields 0 when data has no "aqi". Later entries keep their
                // own value.
                if (i == 0) {
                    weather.aqi = data.optInt("aqi");
                }
                list.add(weather);
            }
        }
        device5000Weathers.weatherList = list;
        // Divides before casting, so the millisecond long becomes seconds within int range; any
        // fraction of a second is dropped.
        device5000Weathers.updateTime = (int) (data.optLong("updateTime") / 1000);
        return device5000Weathers;
    }

    @Override
    public ByteBuffer createBuffer() {
        // The size is 4 bytes of updateTime plus 1 count byte, then 5 bytes per entry (state, low,
        // high, 2-byte aqi); three entries give 5 + 15 = 20 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(5 + 5 * weatherList.size()).order(ByteOrder.BIG_ENDIAN)
                .putInt(updateTime)
                .put((byte) weatherList.size());
        // Entries are written in list order. Each temperature is narrowed to one signed byte, so
        // -5 goes out as 0xFB and values outside -128..127 wrap; the count byte likewise wraps
        // above 255.
        Stream.of(weatherList).forEach(weather -> buffer
                .put((byte) weather.getWeatherState().getCommand())
                .put((byte) weather.getTemperatureLow())
                .put((byte) weather.getTemperatureHigh())
                .putShort((short) weather.getAqi()));
        return buffer;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // Returns an empty list, whereas WeightUnitConfig supplies itself with a preset value.
        return Collections.emptyList();
    }

    @Override
    public Command getCommand() {
        return DeviceCommand.PUSH_WEATHER;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public List<Weather> getWeatherList() {
        return weatherList;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public void setWeatherList(List<Weather> weatherList) {
        this.weatherList = weatherList;
    }

    /**
     * One forecast entry, whose fields map one-to-one onto the five bytes each entry takes in
     * createBuffer.
     */
    public static class Weather {
        private WeatherState weatherState;
        private int temperatureLow;
        private int temperatureHigh;
        private int aqi;

        /**
         * Missing keys read as 0 through optInt. An icon code of 0, or any code found in no list,
         * becomes UNKNOWN.
         */
        public static Weather fromJSONObject(final JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            Weather device5000Weather = new Weather();
            device5000Weather.weatherState = WeatherState.fromIconCode(jsonObject.optInt("weatherIconCode"));
            device5000Weather.temperatureLow = jsonObject.optInt("tempMin");
            device5000Weather.temperatureHigh = jsonObject.optInt("tempMax");
            device5000Weather.aqi = jsonObject.optInt("aqi");
            return device5000Weather;
        }

        public int getAqi() {
            return aqi;
        }

        public int getTemperatureHigh() {
            return temperatureHigh;
        }

        public int getTemperatureLow() {
            return temperatureLow;
        }

        public WeatherState getWeatherState() {
            return weatherState;
        }

        public void setAqi(int aqi) {
            this.aqi = aqi;
        }

        public void setTemperatureHigh(int temperatureHigh) {
            this.temperatureHigh = temperatureHigh;
        }

        public void setTemperatureLow(int temperatureLow) {
            this.temperatureLow = temperatureLow;
        }

        public void setWeatherState(WeatherState weatherState) {
            this.weatherState = weatherState;
        }
    }

    /**
     * Each constant pairs the byte the device receives with the icon codes that map to it.
     * Constants with empty lists, such as WIND, can only come from fromCommand or a setter, never
     * from JSON.
     */
    public enum WeatherState {
        SUNNY_DAY(0x00, Arrays.asList(100, 102)),     //晴天
        SUNNY_NIGHT(0x01, Arrays.asList(150, 102)),     //晴夜
        CLOUDY(0x02, Arrays.asList(101)),     //云
        FINE_CLOUDY_DAY(0x03, Arrays.asList(103)),     //晴间多云
        FINE_CLOUDY_NIGHT(0x04, Arrays.asList(153)),     //晴间多云夜
        MOST_CLOUDY_DAY(0x05, Arrays.asList()),     //多云白天
        MOST_CLOUDY_NIGHT(0x06, Arrays.asList()),     //多云晚上
        OVERCAST(0x07, Arrays.asList(104)),     //阴
        SHOWER(0x08, Arrays.asList(300, 301, 399, 350, 351)),     //阵雨
        THUNDER_SHOWER(0x09, Arrays.asList(302, 303)),     //雷阵雨
        HAIL(0x0A, Arrays.asList(304)),     //雷阵雨伴有冰雹
        RAIN_LIGHT(0x0B, Arrays.asList(305, 309)),     //小雨
        RAIN_MODERATE(0x0C, Arrays.asList(306, 314)),     //中雨
        RAIN_HEAVY(0x0D, Arrays.asList(307, 315)),     //大雨
        RAIN_STORM(0x0E, Arrays.asList(310, 316)),     //暴雨
        RAIN_BIG_HEAVY(0x0F, Arrays.asList(311, 317)),     //大暴雨
        RAIN_SUPER_STORM(0x10, Arrays.asList(312, 308, 318)),     //特大暴雨
        RAIN_ICE(0x11, Arrays.asList(311)),     //冻雨
        RAIN_SNOW(0x12, Arrays.asList(404, 405, 406, 456)),     //雨夹雪
        SNOW_SHOWER(0x13, Arrays.asList(407, 499, 457)),     //阵雪
        SNOW_LITTLE(0x14, Arrays.asList(400)),     //小雪
        SNOW_MODERATE(0x15, Arrays.asList(401, 408)),     //中雪
        SNOW_HEAVY(0x16, Arrays.asList(402, 409)),     //大雪
        SNOW_STORM(0x17, Arrays.asList(403, 410)),     //暴雪
        DUST(0x18, Arrays.asList(504)),     //浮尘
        SAND_BLOWING(0x19, Arrays.asList(503)),     //沙尘
        SAND_STORM(0x1A, Arrays.asList(507)),     //扬沙
        SAND_STRONG_STORM(0x1B, Arrays.asList(508)),     //强沙尘暴
        FOG(0x1C, Arrays.asList(500, 501, 509, 510, 514, 515)),     //雾
        HAZE(0x1D, Arrays.asList(502, 511, 512, 513)),     //霾
        WIND(0x1E, Arrays.asList()),     //风
        WIND_HIGH(0x1F, Arrays.asList()),     //大风
        HURRICANE(0x20, Arrays.asList()),     //飓风
        TROPICAL_STORM(0x21, Arrays.asList()),     //热带风暴
        TORNADO(0x22, Arrays.asList()),     //龙卷风
        UNKNOWN(0xFF, Arrays.asList());     //未知

        private int command;
        private List<Integer> iconCodes;

        WeatherState(int command, List<Integer> iconCodes) {
            this.command = command;
            this.iconCodes = iconCodes;
        }

        /**
         * Linear search by byte value; an unmatched value falls back to UNKNOWN (0xFF).
         */
        public static WeatherState fromCommand(int command) {
            for (WeatherState state : values()) {
                if (state.command == command) {
                    return state;
                }
            }
            return UNKNOWN;
        }

        /**
         * Scans constants in declaration order and returns the first whose list holds the code, so
         * a code listed twice goes to the earlier constant: 102 gives SUNNY_DAY and 311 gives
         * RAIN_BIG_HEAVY. Comparing the int with an Integer unboxes it, so the match is by value.
         */
        public static WeatherState fromIconCode(int iconCode) {
            for (WeatherState state : values()) {
                for (Integer iconCode1 : state.iconCodes) {
                    if (iconCode == iconCode1) {
                        return state;
                    }
                }
            }
            return UNKNOWN;
        }

        public int getCommand() {
            return command;
        }
    }
}
