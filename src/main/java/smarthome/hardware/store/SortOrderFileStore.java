/*
 * Persists a per-user String-to-Integer sort map in a file named from the user prefix plus
 * "sort.txt". saveSortOrder writes each entry as a one-key object in a JSON array, and
 * loadSortOrder merges those objects back into a HashMap. Writes happen only when a user is logged
 * in; reads return an empty map when the file is absent.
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

public class SortOrderFileStore extends BaseHardwareFileStore<HashMap<String, Integer>> {

    @Override
    public String getKey() {
        return getUserKeyPrefix() + "sort.txt";
    }

    public void saveSortOrder(HashMap<String, Integer> sortsMap) {
        TagLogger.getLogger("HardwareFileBehavior").debug("saveSortDeviceToFile");
        JSONArray jsonArray = new JSONArray();
        // {"d1":2,"d2":5} becomes [{"d1":2},{"d2":5}], in HashMap iteration order.
        for (Map.Entry<String, Integer> entry : sortsMap.entrySet()) {
            JSONObject json = new JSONObject();
            json.put(entry.getKey(), entry.getValue());
            jsonArray.add(json);
        }
        byte[] data = jsonArray.toJSONString().getBytes(Charset.forName("UTF-8"));

        // An empty prefix means no logged-in user, so the serialised data is dropped instead of
        // going to a shared "sort.txt".
        if (!TextUtils.isEmpty(getUserKeyPrefix())) {
            File file = FileUtil.ensureFile(getFilePath());
            FileHelper.getInstance().queueSaveToFile(file, data);
        }
        TagLogger.getLogger("HardwareFileBehavior").debug("saveSortDeviceToFile over");
    }

    public HashMap<String, Integer> loadSortOrder() {
        HashMap<String, Integer> sortMap = new HashMap<>();
        TagLogger.getLogger("HardwareFileBehavior").debug("readSortDeviceFromFile start ");
        String address = getFilePath();
        File file = new File(address);
        // Creates the parent directory if needed before the file check, so later saves find it in
        // place.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            return sortMap;
        }
        String content = FileHelper.getInstance().readFromFile(file);
        JSONArray jsonArray = JSON.parseArray(content);
        // A null parse result leaves the map empty.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each element must be a JSON object; the cast fails for anything else.
                JSONObject json = (JSONObject) jsonArray.get(i);
                if (json != null && json.keySet() != null) {
                    Set<String> keys = json.keySet();
                    for (String key : keys) {
                        // Keys repeated in later objects overwrite earlier values.
                        sortMap.put(key, json.getInteger(key));
                    }
                }
            }
        }
        return sortMap;
    }
}
