/*
 * Builds a JSON string that wraps a brand list under a "brands" key, and reads or writes
 * brands.txt in the hardware store directory. The file name has no user prefix, so every account
 * shares one brand file. buildBrandsJson only creates the file; writeContent stores the text.
 */
package smarthome.hardware.store;

import app.smarthome.util.FileHelper;
import app.log2.FileUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

import smarthome.hardware.store.base.BaseHardwareFileStore;

public class BrandFileStore extends BaseHardwareFileStore<String> {

    @Override
    public String getKey() {
        return "brands.txt";
    }

    public String buildBrandsJson(List<SmartHomeDeviceBrand> brands) {
        String brandListStr = "";
        // Null or empty input returns "" and leaves the file alone; two brands give
        // {"brands":[{...},{...}]}.
        if (brands != null && brands.size() > 0) {
            JSONObject jsonObj = new JSONObject();
            // Serialising and reparsing turns each brand bean into a plain JSONObject inside the
            // array.
            JSONArray jsonArray = JSON.parseArray(JSON.toJSONString(brands));
            jsonObj.put("brands", jsonArray);
            FileUtil.ensureFile(getFilePath());
            brandListStr = jsonObj.toJSONString();
        }
        return brandListStr;
    }

    public void writeContent(String content) {

        // Content must be non-null: getBytes on null throws before anything is written.
        byte[] data = content.getBytes(Charset.forName("UTF-8"));
        File file = FileUtil.ensureFile(getFilePath());
        FileHelper.getInstance().queueSaveToFile(file, data);
    }

    public String readContent() {
        String address = getFilePath();
        File file = new File(address);
        if (!file.exists()) {
            return null;
        }
        return FileHelper.getInstance().readFromFile(file);
    }

}
