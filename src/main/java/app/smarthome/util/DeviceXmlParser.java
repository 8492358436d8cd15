package app.smarthome.util;

import android.text.TextUtils;
import android.util.Xml;

import com.evrerel.universalapp.smarthome.http.model.AllowedValue;
import com.evrerel.universalapp.smarthome.http.model.AllowedValueRange;
import com.evrerel.universalapp.smarthome.model.DeviceModel;
import com.evrerel.universalapp.smarthome.model.XmlProperty;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the device elements of a device XML (one child element per DeviceModel field, and a
 * property element per XmlProperty, with one child element per XmlProperty field, its value range
 * and allowed values nested). Source 2 reads the path from the app's assets, any other source opens
 * it as a file; the devices of the requested type are returned (a brand's file lists several
 * types), and with onlyFirst the first of them ends the reading.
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
                } else if ("property".equals(name) && model != null) {
                    if (model.getPropertys() == null) {
                        model.setPropertys(new ArrayList<XmlProperty>());
                    }
                    model.getPropertys().add(readProperty(parser));
                } else if (model != null && FIELDS.contains(name)) {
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
        List<DeviceModel> ofType = new ArrayList<>();
        for (DeviceModel m : models) {
            if (deviceTypeId.equals(m.getDeviceTypeId())) {
                ofType.add(m);
            }
        }
        return ofType;
    }

    private static final List<String> FIELDS = Arrays.asList("deviceTypeId", "deviceName", "deviceType",
            "deviceFactory", "buyLink", "isParent", "parentDeviceTypeId");

    /** The property element the parser stands on, up to its end tag. */
    private static XmlProperty readProperty(XmlPullParser parser) throws Exception {
        XmlProperty property = new XmlProperty();
        int depth = parser.getDepth();
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT
                && !(event == XmlPullParser.END_TAG && parser.getDepth() == depth); event = parser.next()) {
            if (event != XmlPullParser.START_TAG || parser.getDepth() != depth + 1) {
                continue;
            }
            String field = parser.getName();
            if ("allowedValueRange".equals(field) || "allowedValues".equals(field)) {
                readValues(parser, property);
                continue;
            }
            String value = parser.next() == XmlPullParser.TEXT ? parser.getText().trim() : "";
            boolean yes = Boolean.parseBoolean(value);
            switch (field) {
                case "name": property.setName(value); break;
                case "description": property.setDescription(value); break;
                case "dataType": property.setDataType(value); break;
                case "index": property.setIndex(value); break;
                case "unit": property.setUnit(value); break;
                case "valueDesc": property.setValueDesc(value); break;
                case "accuracy": property.setAccuracy(value); break;
                case "relatedProperty": property.setRelatedProperty(value); break;
                case "controllable": property.setControllable(yes); break;
                case "settable": property.setSettable(yes); break;
                case "instantSwitch": property.setInstantSwitch(yes); break;
                case "instantProtect": property.setInstantProtect(yes); break;
                case "isHistory": property.setHistory(yes); break;
                case "isShowDes": property.setShowDes(yes); break;
                default: break;
            }
        }
        return property;
    }

    /**
     * The property's allowedValueRange (minimum, maximum) or allowedValues (allowedValue elements,
     * each with content and desc) element the parser stands on, up to its end tag.
     */
    private static void readValues(XmlPullParser parser, XmlProperty property) throws Exception {
        boolean range = "allowedValueRange".equals(parser.getName());
        AllowedValueRange valueRange = new AllowedValueRange();
        ArrayList<AllowedValue> values = new ArrayList<>();
        AllowedValue value = null;
        int depth = parser.getDepth();
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT
                && !(event == XmlPullParser.END_TAG && parser.getDepth() == depth); event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            switch (parser.getName()) {
                case "allowedValue": value = new AllowedValue(); values.add(value); break;
                case "minimum": valueRange.setMinimum(parser.nextText().trim()); break;
                case "maximum": valueRange.setMaximum(parser.nextText().trim()); break;
                case "content": if (value != null) value.setContent(parser.nextText().trim()); break;
                case "desc": if (value != null) value.setDesc(parser.nextText().trim()); break;
                default: break;
            }
        }
        if (range) {
            property.setValueRange(valueRange);
        } else {
            property.setValues(values);
        }
    }
}
