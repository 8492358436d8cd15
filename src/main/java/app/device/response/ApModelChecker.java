/*
 * Decides whether a smart-home device reports one of a given list of models by parsing the JSON
 * value of its XData parameter into ApBaseInfo and comparing that object's device model with each
 * list entry.
 */
package app.device.response;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.device.ability.apgroupsetting.model.ApBaseInfo;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.ArrayList;
import java.util.List;

public class ApModelChecker {


    public static boolean containsApModel(SmartHomeDevice device, List<String> models) {
        if (device == null || models == null) {
            return false;
        }

        ApBaseInfo baseInfo = null;
        try {
            ArrayList<Parameter> parameters = device.getParameters();
            if (parameters != null) {
                for (Parameter param : parameters) {
                    // Only the first XData parameter with an empty index is parsed; XData entries
                    // that carry an index are skipped.
                    if ("XData".equals(param.getName()) && TextUtils.isEmpty(param.getIndex())) {
                        baseInfo = JSON.parseObject(param.getValue(), ApBaseInfo.class);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // A missing or unparseable value leaves baseInfo null, so the method returns false
            // instead of throwing.
            e.printStackTrace();
        }

        if (baseInfo != null) {
            for (String model : models) {
                // Null list entries are skipped, and a null device model matches nothing because
                // equals is called on the list entry.
                if (model != null && model.equals(baseInfo.getDeviceModel())) {
                    return true;
                }
            }
        }
        return false;
    }
}
