/*
 * Answers JavaScript bridge requests from a web view about the user's smart home devices: whether
 * a device of a given type is bound, and the stored data for one type or for a list of types. Each
 * query parses its param as a JSON array of type strings. It then takes the device list cached by
 * SmartHomeDeviceManager, or fetches it asynchronously when the cache is null or empty. Type
 * strings are matched against each device's type id, and the reply is handed to the bridge
 * callback through respond.
 */
package app.bind.scan;

import android.text.TextUtils;
import android.webkit.WebView;

import app.device.manager.SmartHomeDeviceManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evrerel.universalapp.jsbridge.JsBridgeHandler;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomePublicListener;
import com.github.lzyzsd.js.CallBackFunction;
import com.google.gson.Gson;

import java.util.List;

public class DeviceJsHandler implements JsBridgeHandler {

    @Override
    public String handleSync(String action, String param, WebView webView) {
        // Synchronous calls are not served here; results for this handler only go back through the
        // callback passed to handleAsync.
        return null;
    }

    @Override
    public void handleAsync(String action, final String param, final CallBackFunction callback, WebView webView) {
        // A null action, like any action not listed below, ends without calling the callback, so
        // the page gets no reply.
        if (action == null) {
            return;
        }
        // The last argument to queryDeviceInfos picks the param shape: 0 for a flat array whose
        // first element is the type, 1 for an array whose first element is itself the array of
        // types.
        switch (action) {
            case "getDeviceIsBindingWithType":
                queryIsBinding(param, callback);
                break;
            case "getDeviceInfosWithType":
                queryDeviceInfos(param, callback, 0);
                break;
            case "getHeMuScreenshotWithCallback":
                respondHeMuScreenshot(param, callback);
                break;
            case "getHeMuIsBindingWithCallback":
                respondHeMuBinding(callback);
                break;
            case "getDeviceInfosWithDeviceTypeArr":
                queryDeviceInfos(param, callback, 1);
                break;
            default:
                break;
        }
    }

    private void respondHeMuBinding(final CallBackFunction callback) {
    }

    private void respondHeMuScreenshot(final String param, final CallBackFunction callback) {
        if (TextUtils.isEmpty(param)) {
            respond("", callback);
        }

    }

    /**
     * Replies null for an empty param or an empty array. With type 0 a param such as ["12"] is
     * used as is; with type 1 a param such as [["12","34"]] is replaced by its inner array before
     * matching.
     */
    private void queryDeviceInfos(String param, final CallBackFunction callback, final int type) {
        if (TextUtils.isEmpty(param)) {
            respond(null, callback);
            return;
        }
        JSONArray array = JSON.parseArray(param);
        if (array == null || array.size() == 0) {
            respond(null, callback);
            return;
        }
        if (type != 0) {
            array = (JSONArray) array.get(0);
        }
        if (array == null || array.size() == 0) {
            respond(null, callback);
            return;
        }
        // A separate final reference is needed because array is reassigned above, and the
        // anonymous listener below can only capture an effectively final local.
        final JSONArray typeArray = array;
        List<SmartHomeDevice> lstDevice = SmartHomeDeviceManager.getInstance().getDeviceList();
        // When the cache already holds devices the reply is sent at once; otherwise it is sent
        // later from the listener once the fetch delivers a list.
        if (lstDevice != null && lstDevice.size() != 0) {
            dispatchDeviceQuery(typeArray, lstDevice, callback, type);
        } else {
            SmartHomeDeviceManager.getInstance().fetchDeviceListAsync(new SmartHomePublicListener() {
                @Override
                public void onGetDeviceList(List<SmartHomeDevice> deviceList) {
                    dispatchDeviceQuery(typeArray, deviceList, callback, type);
                }
            });
        }
    }

    /**
     * Same flow as queryDeviceInfos, but bad input gets an empty string rather than null, and only
     * the first array element is used as the type.
     */
    private void queryIsBinding(String param, final CallBackFunction callback) {
        if (TextUtils.isEmpty(param)) {
            respond("", callback);
            return;
        }
        JSONArray array = JSON.parseArray(param);
        if (array == null || array.size() == 0) {
            respond("", callback);
            return;
        }
        final JSONArray typeArray = array;
        List<SmartHomeDevice> lstDevice = SmartHomeDeviceManager.getInstance().getDeviceList();
        if (lstDevice != null && lstDevice.size() != 0) {
            respondIsBinding(typeArray, lstDevice, callback);
        } else {
            SmartHomeDeviceManager.getInstance().fetchDeviceListAsync(new SmartHomePublicListener() {

                @Override
                public void onGetDeviceList(List<SmartHomeDevice> deviceList) {
                    respondIsBinding(typeArray, deviceList, callback);
                }
            });
        }
    }

    private void dispatchDeviceQuery(JSONArray typeArray, List<SmartHomeDevice> deviceList, CallBackFunction callback, int type) {
        // The list is checked again because the one delivered by the async fetch may itself be
        // null or empty. A type value other than 0 or 1 sends no reply.
        if (deviceList == null || deviceList.size() == 0) {
            respond(null, callback);
            return;
        }
        if (type == 0) {
            respondDeviceInfo(typeArray, deviceList, callback);
        } else if (type == 1) {
            respondDeviceInfoList(typeArray, deviceList, callback);
        }
    }

    /**
     * Only the first entry of typeArray is used. Each device's numeric type id is turned into a
     * decimal string and compared with it, so ["12"] matches a device whose type id is 12. The
     * first match in list order wins.
     */
    private void respondDeviceInfo(JSONArray typeArray, List<SmartHomeDevice> deviceList, CallBackFunction callback) {
        if (deviceList == null) {
            respond(null, callback);
            return;
        }
        String type = typeArray.getString(0);
        if (TextUtils.isEmpty(type)) {
            respond(null, callback);
            return;
        }
        SmartHomeDevice device = null;
        for (SmartHomeDevice item : deviceList) {
            if (type.equals(String.valueOf(item.getDeviceTypeId()))) {
                device = item;
                break;
            }
        }
        // A device is serialized with Gson. If no device matches, the reply is an empty string,
        // not null.
        respond(device == null ? "" : new Gson().toJson(device), callback);
    }

    /**
     * Collects every device whose type id equals any non-empty entry of typeArray, keeping
     * device-list order. For example, types ["7","12"] with devices of type ids 12, 3 and 7 give
     * an array holding the type-12 device and then the type-7 device. When nothing matches the
     * reply is null rather than an empty array.
     */
    private void respondDeviceInfoList(JSONArray typeArray, List<SmartHomeDevice> deviceList, CallBackFunction callback) {
        if (deviceList == null || deviceList.size() == 0) {
            respond(null, callback);
            return;
        }
        JSONArray lstResult = new JSONArray();
        for (SmartHomeDevice item : deviceList) {
            if (item == null) {
                continue;
            }
            for (Object type : typeArray) {
                if (type == null) {
                    continue;
                }
                // Entries are handled as strings, so the page is expected to send type ids as JSON
                // strings such as "12".
                String strType = (String) type;
                if (TextUtils.isEmpty(strType)) {
                    continue;
                }
                if (strType.equals(String.valueOf(item.getDeviceTypeId()))) {
                    // The Gson output is parsed back into a fastjson object so that the reply
                    // array contains nested objects rather than escaped JSON strings.
                    lstResult.add(JSON.parseObject(new Gson().toJson(item)));
                }
            }
        }
        if (lstResult.size() == 0) {
            respond(null, callback);
        } else {
            respond(lstResult.toString(), callback);
        }
    }

    /**
     * Replies "1" as soon as a device's type id matches the first type string and "0" when none
     * matches or the list is null. An empty first type string gets null instead.
     */
    private void respondIsBinding(JSONArray typeArray, List<SmartHomeDevice> deviceList, CallBackFunction callback) {
        if (deviceList == null) {
            respond("0", callback);
            return;
        }
        String type = typeArray.getString(0);
        if (TextUtils.isEmpty(type)) {
            respond(null, callback);
            return;
        }
        for (SmartHomeDevice item : deviceList) {
            if (type.equals(String.valueOf(item.getDeviceTypeId()))) {
                respond("1", callback);
                return;
            }
        }
        respond("0", callback);
    }

    /**
     * Every reply in this class goes through here, and a null callback quietly drops it.
     */
    private void respond(String param, CallBackFunction callback) {
        if (callback != null) {
            callback.onCallBack(param);
        }
    }

}
