/*
 * Saves and loads a String-to-Integer sort map for the current user in a file named from the user
 * prefix plus "HJKHsort.txt". Each entry is written as its own one-key object in a JSON array, so
 * {"a":1,"b":2} becomes [{"a":1},{"b":2}], and loading merges those objects back into one map.
 * Saving is skipped while no user is logged in, but loading then looks for the unprefixed
 * "HJKHsort.txt".
 */
package smarthome.hardware.store;

import android.text.TextUtils;

import app.smarthome.util.FileHelper;
import app.log2.FileUtil;
import app.log2.TagLogger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import smarthome.hardware.store.base.BaseHardwareFileStore;

public class HjkhSortOrderFileStore extends BaseHardwareFileStore<HashMap<String, Integer>> {

    @Override
    public String getKey() {
        return getUserKeyPrefix() + "HJKHsort.txt";
    }

    public void saveHjkhSortOrder(HashMap<String, Integer> sortsMap) {
        TagLogger.getLogger("HardwareFileBehavior").debug("saveSortHJKHToFile");

        JSONArray jsonArray = new JSONArray();
        for (Map.Entry<String, Integer> entry : sortsMap.entrySet()) {
            JSONObject json = new JSONObject();
            json.put(entry.getKey(), entry.getValue());
            jsonArray.add(json);
        }
        byte[] data = jsonArray.toJSONString().getBytes(Charset.forName("UTF-8"));

        // With an empty prefix the JSON is built but never written, so sort orders made without a
        // login are not persisted.
        if (!TextUtils.isEmpty(getUserKeyPrefix())) {
            File file = FileUtil.ensureFile(getFilePath());
            FileHelper.getInstance().queueSaveToFile(file, data);
        }
        TagLogger.getLogger("HardwareFileBehavior").debug("saveSortHJKHToFile over");
    }


    public HashMap<String, Integer> loadHjkhSortOrder() {
        HashMap<String, Integer> sortMap = new HashMap<>();
        TagLogger.getLogger("HardwareFileBehavior").debug("readSortHJKHFromFile start ");
        String address = getFilePath();
        File file = new File(address);
        // The parent directory is created before the existence check; when it is new, the file is
        // absent and an empty map is returned.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            return sortMap;
        }
        String content = FileHelper.getInstance().readFromFile(file);
        JSONArray jsonArray = JSON.parseArray(content);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                // Every array element is cast to JSONObject, so an array holding anything else
                // fails here.
                JSONObject json = (JSONObject) jsonArray.get(i);
                if (json != null && json.keySet() != null) {
                    Set<String> keys = json.keySet();
                    for (String key : keys) {
                        // A key repeated across objects keeps the value from the later object.
                        sortMap.put(key, json.getInteger(key));
                    }
                }
            }
        }
        return sortMap;
    }

}
