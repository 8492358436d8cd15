/*
 * Static helpers for reading smart-home device definitions. readXmlVersion pulls the number from
 * the first version element of an XML file, read from app assets or the file system, and memoizes
 * it per path in a static map that clearVersionCache empties. The model lookups delegate to
 * separate finder and parser classes, and getDeviceModel adds a type-id check on the parsed
 * result.
 */
package app.smarthome.util;

import android.text.TextUtils;
import android.util.Xml;

import app.session2.AppSession;

import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DeviceModel;
import com.evrerel.universalapp.smarthome.model.GuideModel;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class DeviceInfoCache {

    /**
     * Keyed by the exact path string. Only paths where a version element was found get an entry,
     * so files without one are reopened and reparsed on every call.
     */
    private static final Map<String, Double> versionCache = new HashMap<>();

    /**
     * Returns -1 for an empty path, an unreadable source, a parse failure or a document with no
     * version element.
     */
    public static double readXmlVersion(String xmlPath, int source) {
        if (TextUtils.isEmpty(xmlPath))
            return -1.0;

        if (versionCache.containsKey(xmlPath)) {
            return versionCache.get(xmlPath);
        }

        double ret = -1;
        boolean requiredRead = false;
        InputStream is = null;
        try {
            // Source 2 opens the path as an asset name through the app context; any other value
            // treats it as a file-system path.
            if (source == 2) {
                is = AppSession.getInstance().getContext().getResources().getAssets().open(xmlPath);
            } else {
                is = new FileInputStream(xmlPath);
            }

            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(is, "UTF-8");
            int event = pullParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String nodeName = pullParser.getName();
                        switch (nodeName) {
                            case "version":
                                requiredRead = true;
                                // A non-numeric body makes parseDouble throw, and the catch turns
                                // that into -1 without caching.
                                ret = Double.parseDouble(pullParser.nextText());
                                break;
                        }
                        break;
                }
                // Stops at the first version element, so a later one in the same file is never
                // read.
                if (requiredRead) {
                    versionCache.put(xmlPath, ret);
                    break;
                }
                event = pullParser.next();
            }

            is.close();
            return ret;
        } catch (Exception ignored) {
            return -1.0;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static ControlModel getControlModel(String deviceId, String deviceTypeId, int connectType) {
        return ControlModelFinder.find(deviceId, deviceTypeId, connectType);
    }

    public static void clearVersionCache() {
        versionCache.clear();
    }

    public static DeviceModel getDeviceModel(String deviceTypeId, String brandId, int connectType) {
        if (TextUtils.isEmpty(deviceTypeId))
            return null;
        DeviceModel deviceModel = null;
        List<DeviceModel> models = DeviceXmlParser.parseDevices(deviceTypeId, brandId, connectType, false);
        if (models != null && models.size() != 0) {
            // The last parsed model is taken, and null is returned if its type id differs from the
            // requested one, e.g. requesting "12" when the list ends with a "15" model.
            deviceModel = models.get(models.size() - 1);
            if (!deviceModel.getDeviceTypeId().equals(deviceTypeId))
                deviceModel = null;
        }
        return deviceModel;
    }

    public static GuideModel getGuideModel(String deviceTypeId, String brandId, int connectType) {
        return GuideParser.loadGuideModel(deviceTypeId, brandId, connectType);
    }
}
