/*
 * Stores the device category list as one Gson JSON array in deviceCategory.txt, a name with no
 * user prefix and so shared by all accounts. saveCategories serialises the whole list and passes
 * the UTF-8 bytes to FileHelper. loadCategories reads the file back and never returns null.
 */
package smarthome.hardware.store;

import android.util.Log;

import app.smarthome.util.FileHelper;
import app.log2.FileUtil;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceCategory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import smarthome.hardware.store.base.BaseHardwareFileStore;

public class DeviceCategoryFileStore extends BaseHardwareFileStore<List<SmartHomeDeviceCategory>> {
    @Override
    public String getKey() {
        return "deviceCategory.txt";
    }

    public void saveCategories(List<SmartHomeDeviceCategory> categoryList){
        Gson gson = new GsonBuilder().create();
        // A null list serialises to the text "null", which loadCategories later reads back as null
        // and replaces with an empty list.
        String categoryListStr = gson.toJson(categoryList);
        Log.d("HardwareFileBehavior", "saveDeviceCategoryToFile categoryListStr: " + categoryListStr);
        byte[] data = categoryListStr.getBytes(Charset.forName("UTF-8"));
        File file = FileUtil.ensureFile(getFilePath());
        FileHelper.getInstance().queueSaveToFile(file, data);
    }


    public List<SmartHomeDeviceCategory> loadCategories() {
        TagLogger.getLogger("HardwareFileBehavior").debug("Strart- readDeviceCategoryFromFile---:" );
        List<SmartHomeDeviceCategory> categoryList = new ArrayList<>();
        String address = getFilePath();
        File file = new File(address);
        if (!file.exists()) {
            // A missing file yields an empty, modifiable list rather than null.
            return categoryList;
        }
        String content = FileHelper.getInstance().readFromFile(file);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so entries come back as
        // SmartHomeDeviceCategory objects instead of generic maps.
        categoryList = gson.fromJson(content, new TypeToken<List<SmartHomeDeviceCategory>>() {
        }.getType());
        // Gson returns null for empty content or for "null", so this keeps the never-null result.
        if (categoryList == null) {
            categoryList = new ArrayList<>();
        }
        TagLogger.getLogger("HardwareFileBehavior").debug("readDeviceCategoryFromFile result----:" + categoryList.size());
        return categoryList;
    }
}
