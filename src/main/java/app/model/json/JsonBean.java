/*
 * Base JsonInfo bean: toJson yields an empty object and parseFrom only warns on null, so
 * subclasses add their own fields by overriding both. The final string parseFrom parses the text
 * and hands the object to the overridable parseFrom(JSONObject). The static helpers convert
 * between collections and JSON arrays, copy a bean through a toJson/parseFrom round trip, and
 * merge the keys of one object into another.
 */
package app.model.json;

import app.fileutil.LogUtils;
import app.netutil.CommonUtils;
import app.netutil.StringUtils;

import com.belvilor.base.bean.json.JsonInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * implementation of {@link JsonInfo}
 * 
 */
public class JsonBean implements JsonInfo {

    /**
     * With an empty key the strings go in as they are, e.g. ["a","b"]; otherwise each is wrapped,
     * e.g. [{"k":"a"},{"k":"b"}]. A null collection gives an empty array. parseStringJsonArr reads
     * both shapes back.
     */
    public static JSONArray buildJSONArray(String key, Collection<String> strings) throws JSONException {
        JSONArray array = new JSONArray();

        if (strings == null) {
            return array;
        }

        for (String string : strings) {
            if (StringUtils.isEmpty(key)) {
                array.put(string);
                continue;
            }

            JSONObject object = new JSONObject();
            object.put(key, string);
            array.put(object);
        }

        return array;
    }

    /**
     * Builds a new instance of the argument's runtime class and fills it from the argument's JSON.
     * Only fields written by toJson and read by parseFrom carry over. Returns null if no instance
     * could be created; the argument must be non-null because getClass is called on it.
     */
    @SuppressWarnings("unchecked")
    public static <T extends JsonInfo> T clone(T other) {
        JsonInfo clone = CommonUtils.newInstance(other.getClass());
        if (clone != null) {
            clone.parseFrom(other.toJson());
        }

        return (T) clone;
    }

    /**
     * Each element's toJson is called, so the collection must not contain null elements.
     */
    public static JSONArray getJSONArrayFrom(Collection<? extends JsonInfo> items) {
        JSONArray array = new JSONArray();
        if (items != null) {
            for (JsonInfo item : items) {
                array.put(item.toJson());
            }
        }

        return array;
    }

    public static String getJSONStringFrom(Collection<? extends JsonInfo> items) {
        JSONArray array = getJSONArrayFrom(items);

        return array.toString();
    }

    /**
     * Shallow copy: a null list stays null, and the elements are shared with the original.
     */
    public static <T> List<T> listOf(List<T> list) {

        return (list == null) ? null : new ArrayList<T>(list);
    }

    /**
     * JSONObject.NULL is excluded so that a JSON null gives a Java null rather than the text
     * "null". Other values go through toString, e.g. 5 becomes "5".
     */
    public static String obtString(JSONObject obj, String path) {
        String obtRet = null;

        if ((obj != null) && !StringUtils.isEmpty(path)) {
            Object o = obj.opt(path);
            if ((o != null) && (JSONObject.NULL != o)) {
                obtRet = o.toString();
            }
        }

        return obtRet;
    }

    /**
     * Malformed text is logged and yields an empty list, so callers get a list rather than null.
     */
    public static <T extends JsonInfo> List<T> parseJsonList(Class<T> elementClass, String source) {
        List<T> list = null;

        try {
            list = parseJsonList(elementClass, new JSONArray(source));
        } catch (JSONException e) {
            LogUtils.logException(e);
            list = new ArrayList<T>();
        }

        return list;
    }

    /**
     * translate array from json to String array;
     * 
     * @param key : json property's name;
     * @param array : json array
     * 
     * @return : value array ;
     */
    public static List<String> parseStringJsonArr(String key, JSONArray array) {
        List<String> strings = new ArrayList<String>();

        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Without a key every position is kept, with non-string values converted by
                // optString. With a key, non-object elements are skipped, and objects lacking the
                // key add "".
                if (StringUtils.isEmpty(key)) {
                    strings.add(array.optString(i, ""));
                } else {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        strings.add(object.optString(key));
                    }
                }
            }
        }

        return strings;
    }

    /**
     * Starts from this bean's own JSON, then keys from the argument overwrite matching keys.
     */
    public JSONObject appendJson(JSONObject other) {
        JSONObject clone = toJson();
        appendJson(clone, other);

        return clone;
    }

    /**
     * {@inheritDoc JsonInfo#parseFrom(JSONObject)}
     */
    @Override
    public void parseFrom(JSONObject jsonObj) {
        // Only warns and does not return early, so overriding subclasses can call super first and
        // still handle null themselves.
        if (jsonObj == null) {
            LogUtils.warn(getClass().getSimpleName(), " parse from json error: jsonObj is null ");
        }
    }

    /**
     * {@inheritDoc JsonInfo#toJson()}
     */
    @Override
    public JSONObject toJson() {
        return new JSONObject();
    }

    @Override
    public String toString() {
        JSONObject json = toJson();

        if (json == null) {
            return super.toString();
        }

        return json.toString();
    }

    /**
     * Empty text is rejected with a warning. Invalid text throws while the JSONObject is being
     * built, so parseFrom(JSONObject) is never called and the bean is left as it was.
     */
    public final void parseFrom(String jsonStr) {
        if (StringUtils.isEmpty(jsonStr)) {
            LogUtils.warn(getClass().getSimpleName(), " parse from jsonStr error: jsonStr is empty");
            return;
        }

        try {
            parseFrom(new JSONObject(jsonStr));
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Keys in the argument replace existing ones, e.g. {"a":1} merged with {"a":2,"b":3} gives
     * {"a":2,"b":3}. putOpt skips null values.
     */
    public static void appendJson(JSONObject result, JSONObject other) {
        if ((result == null) || (other == null)) {
            return;
        }

        Iterator<String> iterator = other.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();

            try {
                result.putOpt(key, other.opt(key));
            } catch (JSONException e) {
                LogUtils.logException(e);
            }
        }
    }

    /**
     * Elements that are not objects reach parseFrom as null and are still added. Only elements for
     * which no instance could be created are left out, so the list can be shorter than the array.
     */
    public static <T extends JsonInfo> List<T> parseJsonList(Class<T> elementClass, JSONArray array) {
        List<T> list = new ArrayList<T>();

        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                T item = CommonUtils.newInstance(elementClass);
                if (item != null) {
                    item.parseFrom(array.optJSONObject(i));

                    list.add(item);
                }
            }
        }

        return list;
    }

}
