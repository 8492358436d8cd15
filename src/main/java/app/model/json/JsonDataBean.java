/*
 * Keeps the JSON object handed to parseFrom and answers lookups against it. Before parsing, or
 * after parsing null, data is null, so each lookup returns null or an empty list. parseInto hands
 * the same object to another bean.
 */
package app.model.json;

import app.netutil.StringUtils;

import com.belvilor.base.bean.json.JsonInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonDataBean extends JsonBean {

    /**
     * Replaced on each parseFrom call; the instance is held as given, not copied.
     */
    private JSONObject data;

    public JSONObject getData() {

        return data;
    }

    public String getString(String key) {
        String ret = null;

        if (data != null) {
            // optString gives "" for a missing key, so null means only that no data was parsed.
            ret = data.optString(key);
        }

        return ret;
    }

    /**
     * Returns the key field of the first element in the named array whose match field equals
     * check. Example: with {"items":[{"id":"1","n":"a"},{"id":"2","n":"b"}]},
     * findValueInArray("n","items","id","2") returns "b".
     */
    public String findValueInArray(String key, String array, String match, String check) {
        if ((key == null) || (array == null) || (match == null) || (check == null)) {
            return null;
        }

        if (data != null) {
            JSONArray dataArr = data.optJSONArray(array);
            if (dataArr == null) {
                return null;
            }

            for (int i = 0; i < dataArr.length(); i++) {
                JSONObject tmpObj = dataArr.optJSONObject(i);

                if ((tmpObj != null) && StringUtils.equals(check, tmpObj.optString(match))) {
                    return tmpObj.optString(key);
                }
            }
        }

        return null;
    }

    public List<String> getStringList(String key, String arrayKey) {
        List<String> ret = new ArrayList<String>();
        if ((key == null) || (arrayKey == null)) {
            return ret;
        }

        if (data != null) {
            JSONArray dataArr = data.optJSONArray(arrayKey);
            if (dataArr == null) {
                return ret;
            }

            // Elements that are not objects, and values that are empty or missing, are skipped.
            for (int i = 0; i < dataArr.length(); i++) {
                JSONObject tmpObj = dataArr.optJSONObject(i);

                if (tmpObj == null) {
                    continue;
                }
                String itemValue = tmpObj.optString(key);

                if (!StringUtils.isEmpty(itemValue)) {
                    ret.add(itemValue);
                }
            }
        }

        return ret;
    }

    public void parseInto(JsonInfo info) {
        if (info == null) {
            return;
        }

        info.parseFrom(data);
    }

    /**
     * {@inheritDoc JsonInfo#parseFrom(JSONObject)}
     */
    @Override
    public void parseFrom(JSONObject jsonObj) {
        // The superclass warns on null, but null is still stored and clears earlier data.
        super.parseFrom(jsonObj);

        data = jsonObj;
    }

}
