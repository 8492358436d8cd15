package app.smarthome.util;

import android.text.TextUtils;
import android.util.Xml;

import com.evrerel.universalapp.smarthome.model.DeviceModel;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device elements of a device XML (one child element per DeviceModel field). Source 2
 * reads the path from the app's assets, any other source opens it as a file; with onlyFirst the
 * first device of the type ends the reading.
 */
public class DeviceXmlParser {

    public static List<DeviceModel> parseDevices(String deviceTypeId, String xmlPath, int source, boolean onlyFirst) {
        List<DeviceModel> models = new ArrayList<>();
        if (TextUtils.isEmpty(xmlPath)) {
            return models;
        }
        try (InputStream is = source == 2
                ? app.session2.AppSession.getInstance().getContext().getResources().getAssets().open(xmlPath)
                : new FileInputStream(xmlPath)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            DeviceModel model = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("device".equals(name)) {
                    if (onlyFirst && model != null && deviceTypeId.equals(model.getDeviceTypeId())) {
                        break;
                    }
                    model = new DeviceModel();
                    models.add(model);
                } else if (model != null) {
                    String value = parser.nextText().trim();
                    switch (name) {
                        case "deviceTypeId": model.setDeviceTypeId(value); break;
                        case "deviceName": model.setDeviceName(value); break;
                        case "deviceType": model.setDeviceType(value); break;
                        case "deviceFactory": model.setDeviceFactorty(value); break;
                        case "buyLink": model.setBuyLink(value); break;
                        case "isParent": model.setParent(Boolean.parseBoolean(value)); break;
                        case "parentDeviceTypeId": model.setParentDeviceTypeId(value); break;
                        default: break;
                    }
                }
            }
        } catch (Exception e) {
            return models;
        }
        return models;
    }
}
