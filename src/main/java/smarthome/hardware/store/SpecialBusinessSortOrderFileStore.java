/*
 * Stores the special-business sort order, a String-to-Integer map, per user in a file named from
 * the user prefix plus "specialBusinessSort.txt". The save method flattens the map into a JSON
 * array of one-key objects and hands the UTF-8 bytes to FileHelper; the load method walks that
 * array and puts every key back into a new HashMap. With no logged-in user the save writes
 * nothing, and a missing file loads as an empty map.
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

/**
 * 特殊业务的排序
 */
public class SpecialBusinessSortOrderFileStore extends BaseHardwareFileStore<HashMap<String, Integer>> {

    @Override
    public String getKey() {
        return getUserKeyPrefix() + "specialBusinessSort.txt";
    }

    public void saveSpecialBusinessSortOrder(HashMap<String, Integer> sortsMap) {
        TagLogger.getLogger("HardwareFileBehavior").debug("saveSortSpecialBusinessToFile");
        JSONArray jsonArray = new JSONArray();
        for (Map.Entry<String, Integer> entry : sortsMap.entrySet()) {
            JSONObject json = new JSONObject();
            // {"x":4} is stored as [{"x":4}]; one object per entry keeps the array form that the
            // loader expects.
            json.put(entry.getKey(), entry.getValue());
            jsonArray.add(json);
        }
        byte[] data = jsonArray.toJSONString().getBytes(Charset.forName("UTF-8"));
        // Writing is skipped without a user prefix, so unsaved orders stay only in the caller's
        // map.
        if (!TextUtils.isEmpty(getUserKeyPrefix())) {
            File file = FileUtil.ensureFile(getFilePath());
            FileHelper.getInstance().queueSaveToFile(file, data);
        }
        TagLogger.getLogger("HardwareFileBehavior").debug("saveSortSpecialBusinessToFile over");
    }

    public HashMap<String, Integer> loadSpecialBusinessSortOrder() {
        HashMap<String, Integer> sortMap = new HashMap<>();
        TagLogger.getLogger("HardwareFileBehavior").debug("readSortSpecialBusinessFromFile start ");
        String address = getFilePath();
        File file = new File(address);
        // The parent directory is created up front; reading still returns an empty map if the file
        // itself is missing.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            return sortMap;
        }
        String content = FileHelper.getInstance().readFromFile(file);
        JSONArray jsonArray = JSON.parseArray(content);
        // Null parse output means nothing usable was read, and the empty map is returned.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject json = (JSONObject) jsonArray.get(i);
                if (json != null && json.keySet() != null) {
                    Set<String> keys = json.keySet();
                    for (String key : keys) {
                        // Every key in each object is copied, so an object holding several keys
                        // still loads completely; a later duplicate key overwrites an earlier one.
                        sortMap.put(key, json.getInteger(key));
                    }
                }
            }
        }
        return sortMap;
    }
}
