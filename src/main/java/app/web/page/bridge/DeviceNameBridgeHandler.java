/*
 * Answers a script request for camera names: it splits a comma-separated serial list from the JSON
 * payload, asks DeviceManager for their names, and returns that result under "serialNumbers".
 */
package app.web.page.bridge;

import android.app.Activity;
import android.text.TextUtils;

import app.log2.TagLogger;
import app.net.api.DeviceManager;

import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import org.json.JSONObject;

public class DeviceNameBridgeHandler implements BridgeHandler {
    
    public TagLogger logger = TagLogger.getLogger(
            "GetDeviceBridgeHandler");
    
    public DeviceNameBridgeHandler(Activity activity) {
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        logger.debug("receive GetDeviceBridgeHandler:" + data);
        try {
            JSONObject obj = new JSONObject(data);
            // A reply is sent only when sdSerialNumbers is non-empty, so bad JSON or any exception
            // leaves the script with no callback. "A,B" gives two serials, but split does not
            // trim, so "A, B" gives " B".
            if (!TextUtils.isEmpty(obj.optString("sdSerialNumbers"))) {
                String [] serials = obj.optString("sdSerialNumbers").split(",");
                String cameraList = DeviceManager.getInstance().getCameraNamesJson(serials);
                JSONObject uploadObj = new JSONObject();
                uploadObj.put("serialNumbers",cameraList);
                
                function.onCallBack(uploadObj.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
