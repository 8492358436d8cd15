package app.smarthome.util;

import android.text.TextUtils;
import android.util.Xml;

import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.HealthDeviceControlParameter;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import app.session2.AppSession;

/**
 * Reads a device type's control page settings from a control XML: the deviceControl element
 * whose deviceTypeId matches, with one child element per ControlModel field and a
 * <property name="...">value</property> element per entry of its property list; a health device's
 * healthDeviceControlParameter element holds its parameter names (bloodPressureHigh, heartRate, ...). Source 2 reads the
 * path from the app's assets, any other source opens it as a file.
 */
public class ControlModelFinder {

    public static ControlModel find(String deviceTypeId, String xmlPath, int source) {
        if (TextUtils.isEmpty(deviceTypeId) || TextUtils.isEmpty(xmlPath)) {
            return null;
        }
        try (InputStream is = source == 2
                ? AppSession.getInstance().getContext().getResources().getAssets().open(xmlPath)
                : new FileInputStream(xmlPath)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            ControlModel model = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.END_TAG && "deviceControl".equals(parser.getName()) && model != null) {
                    return model;
                }
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("deviceTypeId".equals(name)) {
                    String id = parser.nextText().trim();
                    if (id.equals(deviceTypeId)) {
                        model = new ControlModel();
                        model.setDeviceTypeId(id);
                    }
                } else if (model != null && "property".equals(name)) {
                    if (model.getPropertyList() == null) {
                        model.setPropertyList(new ArrayList<Property>());
                    }
                    model.addProperty(new Property(parser.getAttributeValue(null, "name"), parser.nextText().trim()));
                } else if (model != null && "healthDeviceControlParameter".equals(name)) {
                    model.setHealthDeviceControlParameter(new HealthDeviceControlParameter());
                } else if (model != null && model.getHealthDeviceControlParameter() != null && parser.getDepth() > 3) {
                    health(model.getHealthDeviceControlParameter(), name, parser.nextText().trim());
                } else if (model != null) {
                    apply(model, name, parser.nextText().trim());
                }
            }
            return model;
        } catch (Exception e) {
            return null;
        }
    }

    private static void apply(ControlModel model, String name, String value) {
        switch (name) {
            case "controlType": model.setControlType(toInt(value, 0)); break;
            case "newControlType": model.setNewControlType(toInt(value, -1)); break;
            case "protocolVersion": model.setProtocolVersion(toInt(value, 0)); break;
            case "controlLink": model.setControlLink(value); break;
            case "controlTestLink": model.setControlTestLink(value); break;
            case "deviceName": model.setDeviceName(value); break;
            case "deviceType": model.setDeviceType(value); break;
            case "deviceFactory": model.setDeviceFactory(value); break;
            case "stateDesc": model.setStateDesc(value); break;
            case "shopUrl": model.setShopUrl(value); break;
            case "pmTAG": model.setPmTAG(value); break;
            case "makeDeviceOnline": model.setMakeDeviceOnline(value); break;
            case "ruleEntranceName": model.setRuleEntranceName(value); break;
            case "isButtonLineShow": model.setButtonLineShow(Boolean.parseBoolean(value)); break;
            case "isNowStateShow": model.setNowStateShow(Boolean.parseBoolean(value)); break;
            case "isPowerCountShow": model.setPowerCountShow(Boolean.parseBoolean(value)); break;
            case "isEnergyCountShow": model.setEnergyCountShow(Boolean.parseBoolean(value)); break;
            case "isShowTime": model.setShowTime(Boolean.parseBoolean(value)); break;
            case "canNoProtection": model.setCanNoProtection(Boolean.parseBoolean(value)); break;
            case "isSocketOpenShow": model.setSocketOpenShow(Boolean.parseBoolean(value)); break;
            case "isSocketTipShow": model.setSocketTipShow(Boolean.parseBoolean(value)); break;
            case "isShowTemperatureHistory": model.setShowTemperatureHistory(Boolean.parseBoolean(value)); break;
            case "isShowHumidityHistory": model.setShowHumidityHistory(Boolean.parseBoolean(value)); break;
            case "isShowSceneHistory": model.setShowSceneHistory(Boolean.parseBoolean(value)); break;
            default: break;
        }
    }

    private static void health(HealthDeviceControlParameter health, String name, String value) {
        switch (name) {
            case "bloodPressureHigh": health.setBloodPressureHigh(value); break;
            case "bloodPressureLow": health.setBloodPressureLow(value); break;
            case "heartRate": health.setHeartRate(value); break;
            case "bloodGlucose": health.setBloodGlucose(value); break;
            case "bloodOxygen": health.setBloodOxygen(value); break;
            case "weight": health.setWeight(value); break;
            case "impedance": health.setImpedance(value); break;
            default: break;
        }
    }

    private static int toInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
