package app.smarthome.util;

import android.text.TextUtils;
import android.util.Xml;

import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.session2.AppSession;

/**
 * Reads a device type's control page settings from a control XML: the deviceControl element
 * whose deviceTypeId matches, with one child element per ControlModel field and a
 * <property name="...">value</property> element per entry of its property list. A parameter group
 * (controlParameter, mLockControlXmlParam, healthDeviceControlParameter, ...) holds one element per field of its
 * class, a list one child element per item (e.g. <switchBtns><button><label>...</label></button></switchBtns>).
 * Source 2 reads the path from the app's assets, any other source opens it as a file.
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
                } else if (model != null) {
                    set(parser, model, name);
                }
            }
            return model;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sets target's field of that element's name (through set + name, or set + the name without its
     * "is"/"m" prefix) to the element's value: a text for a String, int or boolean setter, a list's items
     * from the element's children, any other class's fields from its children. An element no setter
     * takes, or an int that is no number, is passed over.
     */
    private static void set(XmlPullParser parser, Object target, String name) throws Exception {
        for (String field : new String[]{name, name.replaceFirst("^(is|m)(?=[A-Z])", "")}) {
            for (Method setter : target.getClass().getMethods()) {
                if (setter.getParameterTypes().length == 1 && setter.getName().equals("set" + capital(field))) {
                    try {
                        setter.invoke(target, read(parser, setter.getGenericParameterTypes()[0]));
                    } catch (NumberFormatException notANumber) {
                        // the field keeps its default
                    }
                    return;
                }
            }
        }
        skip(parser);
    }

    @SuppressWarnings("unchecked")
    private static Object read(XmlPullParser parser, Type type) throws Exception {
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (raw == String.class) {
            return parser.nextText().trim();
        } else if (raw == int.class) {
            return Integer.parseInt(parser.nextText().trim());
        } else if (raw == boolean.class) {
            return Boolean.parseBoolean(parser.nextText().trim());
        }
        boolean list = List.class.isAssignableFrom(raw);
        Object value = list ? new ArrayList<Object>() : raw.getDeclaredConstructor().newInstance();
        for (int depth = parser.getDepth(); parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth; ) {
            if (parser.getEventType() == XmlPullParser.START_TAG && list) {
                ((List<Object>) value).add(read(parser, ((ParameterizedType) type).getActualTypeArguments()[0]));
            } else if (parser.getEventType() == XmlPullParser.START_TAG) {
                set(parser, value, parser.getName());
            }
        }
        return value;
    }

    private static void skip(XmlPullParser parser) throws Exception {
        for (int depth = parser.getDepth(); parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth; ) {
        }
    }

    private static String capital(String name) {
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
