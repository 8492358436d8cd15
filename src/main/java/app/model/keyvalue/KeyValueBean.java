/*
 * Mutable string key/value pair implementing StringKeyValue, with a static helper that joins the
 * values of a list for display.
 */
package app.model.keyvalue;

import app.fileutil.LogUtils;

import com.belvilor.base.bean.abs.StringKeyValue;

import java.util.List;

/**
 * Json property's key/value bean.
 * 
 */
public class KeyValueBean implements StringKeyValue {
    private String key;

    private String value;

    /**
     * Joins the values with ", " and turns a null value into "null", e.g. "a", null, "c" gives "a,
     * null, c". A null or empty list gives "".
     */
    public static String joinValues(List<? extends StringKeyValue> item) {
        // With no arguments this logs only the caller prefix, and only when logging is enabled.
        LogUtils.debug();

        String ret = "";
        if ((item == null) || item.isEmpty()) {
            return ret;
        }

        for (int nIndex = 0; nIndex < item.size(); nIndex++) {
            StringKeyValue keyValue = item.get(nIndex);
            ret += String.valueOf(keyValue.getValue());
            if (nIndex < item.size() - 1) {
                ret += ", ";
            }
        }

        return ret;
    }

    /**
     * set key string
     * 
     * @param key key string
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * set value string
     * 
     * @param value
     *            value string
     */
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public String getValue() {
        return this.value;
    }
}
