/*
 * Keeps one shared in-memory device list and refreshes it from a device-list HTTP endpoint.
 * fetchDevices posts a fresh seqId through requestWithSeqId, which turns the raw response into a
 * result whose data is re-serialized JSON text. fetchDevices then parses that text's "data" array
 * into Device objects and merges them into the shared list, carrying speed info over from entries
 * already held under the same MAC. loadDevices instead swaps in a new list built from a "devices"
 * array. The MAC lookup and bandwidth totals read whatever list the last fetch or load left
 * behind, and failures at either stage come back as result codes rather than stream errors.
 */
package gateway.device.speed;

import android.text.TextUtils;

import app.log2.TagLogger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.device.gateway.device.model.Device;
import com.evrerel.universalapp.util.CommonUtil;

import app.gateway2.DeviceApiHolder;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceListManager {

    /**
     * Created on first use by getInstance and never replaced afterwards.
     */
    private static DeviceListManager instance;
    /**
     * Shared by every reader. mergeDevices refills this same object in place, so a list handed out
     * earlier sees later merges; loadDevices instead assigns a new list object.
     */
    private List<Device> devices = new ArrayList<Device>();

    private static final TagLogger LOG = TagLogger.getLogger(DeviceListManager.class.getSimpleName());

    private DeviceListManager() {
    }


    /**
     * A missing URL or page id short-circuits to a "failed" result without any network call.
     * isGateway is passed through unchanged, and fetchDevices sends "1".
     */
    private Observable<CommonHttpResult<String>> requestWithSeqId(String queryUrl, String pageId, String isGateway,
                                                                  String seqId) {
        if (TextUtils.isEmpty(queryUrl) || TextUtils.isEmpty(pageId)) {
            CommonHttpResult<String> errorResult = new CommonHttpResult<>();
            errorResult.setCode("failed");
            errorResult.setData(null);
            return Observable.just(errorResult);
        }

        // The request body carries only the seqId; a failed put is printed and the request is
        // still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("seqId", seqId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());

        return DeviceApiHolder.getApi()
                .postDeviceList(queryUrl, pageId, isGateway, body)
                .map(new Function<ResponseBody, CommonHttpResult<String>>() {
                    @Override
                    public CommonHttpResult<String> apply(ResponseBody responseBody) throws Exception {
                        // An empty or non-object body yields null here, and the exception below is
                        // turned into a "failed" result by onErrorReturn.
                        com.alibaba.fastjson.JSONObject json = JSON.parseObject(responseBody.string());
                        if (json == null) {
                            throw new IllegalArgumentException("response data is null");
                        }
                        CommonHttpResult tmp = json.toJavaObject(CommonHttpResult.class);
                        CommonHttpResult<String> result = new CommonHttpResult<String>();
                        result.setCode(tmp.getCode());
                        result.setMessage(tmp.getMessage());
                        // data is written back out as JSON text so callers can parse it into their
                        // own type; fetchDevices reads a "data" array out of this text.
                        result.setData(tmp.getData() == null ? null : JSON.toJSONString(tmp.getData()));
                        return result;
                    }
                }).onErrorReturn(new Function<Throwable, CommonHttpResult<String>>() {
                    // Network and parsing errors from this stage become code "failed" with null
                    // data, so subscribers never get onError from it.
                    @Override
                    public CommonHttpResult<String> apply(@NonNull Throwable throwable) throws Exception {
                        CommonHttpResult<String> result = new CommonHttpResult<String>();
                        result.setCode("failed");
                        result.setData(null);
                        return result;
                    }
                });

    }


    public Observable<CommonHttpResult<List<Device>>> fetchDevices(String queryUrl, String pageId) {
        return requestWithSeqId(queryUrl, pageId, "1", CommonUtil.generateShortId())
                .map(new Function<CommonHttpResult<String>, CommonHttpResult<List<Device>>>() {
                    @Override
                    public CommonHttpResult<List<Device>> apply(CommonHttpResult<String> stringCommonHttpResult) throws Exception {
                        CommonHttpResult<List<Device>> result = new CommonHttpResult<>();
                        // A null upstream result gives "error"; otherwise the upstream code,
                        // including "failed", is copied.
                        result.setCode(stringCommonHttpResult != null ? stringCommonHttpResult.getCode() : "error");
                        // Only the code "1000000" leads to parsing and merging; any other code
                        // returns with null data and leaves the shared list untouched.
                        if (stringCommonHttpResult != null && "1000000".equalsIgnoreCase(stringCommonHttpResult.getCode())) {
                            String data = stringCommonHttpResult.getData();
                            List<Device> devices = new ArrayList<>();
                            if (data != null) {
                                try {
                                    com.alibaba.fastjson.JSONObject jsonData = JSON.parseObject(data);
                                    JSONArray array = jsonData.getJSONArray("data");
                                    if (array != null) {
                                        // A missing array or a parse failure leaves an empty list,
                                        // which still goes to mergeDevices and so empties the
                                        // shared list.
                                        devices = JSON.parseArray(array.toJSONString(), Device.class);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            mergeDevices(devices);
                            // The shared list itself goes into the result, not a copy, so its
                            // contents change with later merges.
                            result.setData(DeviceListManager.this.devices);
                        }

                        return result;
                    }
                }).onErrorReturn(new Function<Throwable, CommonHttpResult<List<Device>>>() {
                    // An exception thrown inside the map above ends up here as code "error" with
                    // no data.
                    @Override
                    public CommonHttpResult<List<Device>> apply(Throwable throwable) throws Exception {
                        CommonHttpResult<List<Device>> result = new CommonHttpResult<List<Device>>();
                        result.setCode("error");
                        return result;
                    }
                });
    }

    /**
     * Builds the new list in response order, keeping only devices whose myClass is empty or
     * exactly "ONLINE". Each kept device takes the speed info of the first old entry with an
     * exactly equal MAC string (not isSameMac). Example: old [A with speed s1, B] and new [A, C]
     * give [A with s1, C]; B is dropped.
     */
    private void mergeDevices(List<Device> devList) {
        List<Device> merged = new ArrayList<>();

        if (devList != null) {
            for (Device device : devList) {
                String myClass = device.getMyClass();
                if (!TextUtils.isEmpty(myClass) && !"ONLINE".equals(myClass))
                    continue;

                if (devices != null && devices.size() > 0) {
                    for (int i = 0; i < devices.size(); i++) {
                        Device oldDevice = devices.get(i);
                        if (device.getDeviceMAC().equals(oldDevice.getDeviceMAC())) {
                            //merge
                            device.setSpeedInfo(oldDevice.getSpeedInfo());
                            // Removing the matched old entry stops a repeated MAC in the response
                            // from taking the same speed info twice, and the break avoids
                            // iterating on after the removal shifts the indices.
                            devices.remove(i);
                            break;
                        }
                    }

                }
                merged.add(device);
            }
        }

        // Clearing and refilling keeps the same list object, so references returned by earlier
        // fetches see the new contents.
        if (devices != null) {
            devices.clear();
            devices.addAll(merged);
        } else {
            devices = merged;
        }

    }


    /**
     * Checks twice, inside and outside the class lock, so only one instance is created when
     * threads race on first use.
     */
    public static DeviceListManager getInstance() {
        if (instance == null) {
            synchronized (DeviceListManager.class) {
                if (instance == null) {
                    instance = new DeviceListManager();
                }
            }
        }
        return instance;
    }

    /**
     * Compares with colons removed and case ignored, so "AA:BB:CC" matches "aabbcc". An empty or
     * null value on either side never matches, and other separators such as "-" are not stripped.
     */
    public static boolean isSameMac(String mac1, String mac2) {
        if (TextUtils.isEmpty(mac1) || TextUtils.isEmpty(mac2)) {
            return false;
        } else {
            return mac1.replace(":", "").equalsIgnoreCase(mac2.replace(":", ""));
        }

    }

    /**
     * Linear scan returning the first match in list order, or null when nothing matches.
     */
    public Device findDeviceByMac(String mac) {
        if (mac == null){
            return null;
        }

        for (Device device : devices) {
            if (isSameMac(mac, device.getDeviceMAC())) {
                return device;
            }
        }
        return null;
    }

    public List<Device> getDeviceList() {
        return devices;
    }

    /**
     * load devices from the "devices" array of the given JSON object
     */
    public void loadDevices(com.alibaba.fastjson.JSONObject json) {
        // A null object keeps the current list.
        if (json == null)
            return;

        // Replaces the list reference rather than merging, so no speed info is carried over and
        // lists handed out earlier keep the old contents. A missing array or a parse failure
        // installs an empty list.
        List<Device> devices = new ArrayList<>();
        try {
            com.alibaba.fastjson.JSONObject jsonData = json;
            JSONArray array = jsonData.getJSONArray("devices");
            if (array != null) {
                devices = JSON.parseArray(array.toJSONString(), Device.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.devices = devices;
    }

    /**
     * 计算指定AP下的终端，下行带宽总速率
     */
    public double totalDownBandwidth(String currentAPMac) {
        // Sums downstream bandwidth only over devices whose type string is "0" and whose AP MAC
        // matches under isSameMac. Example: two matching devices at 1.5 and 2.0 give 3.5; an empty
        // list gives 0.
        double result = 0;
        if (devices == null || devices.size() == 0) return result;
        for (Device device : devices) {
            if (!"0".equals(device.getType()) ||
                    TextUtils.isEmpty(device.getApMac()) ||
                    !isSameMac(device.getApMac(), currentAPMac)) continue;
            result += device.getSpeedInfo().getDsBandwidth();
        }
        return result;
    }

    /**
     * 计算指定AP下的终端，上行带宽的总速率
     */
    public double totalUpBandwidth(String currentAPMac) {
        // Same filter as totalDownBandwidth, summing upstream bandwidth instead.
        double result = 0;
        if (devices == null || devices.size() == 0) return result;
        for (Device device : devices) {
            if (!"0".equals(device.getType()) ||
                    TextUtils.isEmpty(device.getApMac()) ||
                    !isSameMac(device.getApMac(), currentAPMac)) continue;
            result += device.getSpeedInfo().getUsBandwidth();
        }
        return result;
    }

}
