/*
 * Keeps the current user's room sort order, a map from integer room id to position, in a file
 * named from the user prefix plus "Roomsort.txt". JSON object keys are strings, so each id is
 * written as text inside a one-key object and parsed back to an int on load. Nothing is written
 * while the prefix is empty, and a missing file loads as an empty map.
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

public class RoomSortOrderFileStore extends BaseHardwareFileStore<HashMap<Integer, Integer>> {

    @Override
    public String getKey() {
        return getUserKeyPrefix() + "Roomsort.txt";
    }

    public void saveRoomSortOrder(HashMap<Integer, Integer> sortsMap) {
        TagLogger.getLogger("HardwareFileBehavior").debug("saveSortRoomToFile");
        JSONArray jsonArray = new JSONArray();
        // Iteration follows HashMap order, so the array order carries no meaning; only the stored
        // values do.
        Set<Map.Entry<Integer, Integer>> entrys = sortsMap.entrySet();
        for (Map.Entry<Integer, Integer> entry : entrys) {
            JSONObject json = new JSONObject();
            // 以字符串形式的房间 id 作为键
            json.put(entry.getKey() + "", entry.getValue());
            jsonArray.add(json);
        }
        // For {12→3, 7→1} the bytes hold the two objects {"12":3} and {"7":1} in one array.
        byte[] data = jsonArray.toJSONString().getBytes(Charset.forName("UTF-8"));
        // Skips the write when no user is logged in, since the file name would lose its per-user
        // prefix.
        if (!TextUtils.isEmpty(getUserKeyPrefix())) {
            File file = FileUtil.ensureFile(getFilePath());
            FileHelper.getInstance().queueSaveToFile(file, data);
        }
        TagLogger.getLogger("HardwareFileBehavior").debug("saveSortRoomToFile over");
    }

    public HashMap<Integer, Integer> loadRoomSortOrder() {
        HashMap<Integer, Integer> sortMap = new HashMap<>();
        TagLogger.getLogger("HardwareFileBehavior").debug("readSortRoomFromFile start ");
        String address = getFilePath();
        File file = new File(address);
        // Makes sure the hardware directory exists before reading; a freshly created directory
        // holds no file, so the early return follows.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            return sortMap;
        }
        String content = FileHelper.getInstance().readFromFile(file);
        // Logs the whole file content, so large sort maps produce long log lines.
        TagLogger.getLogger("HardwareFileBehavior").debug("readSortRoomFromFile start " + content);
        JSONArray jsonArray = JSON.parseArray(content);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject json = (JSONObject) jsonArray.get(i);
                if (json != null && json.keySet() != null) {
                    Set<String> keys = json.keySet();
                    for (String key : keys) {
                        try {
                            // "12" parses back to room id 12; a key such as "abc" throws
                            // NumberFormatException, which is printed and only that entry skipped
                            // while the rest still load.
                            sortMap.put(Integer.parseInt(key), json.getInteger(key));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return sortMap;

    }
}
