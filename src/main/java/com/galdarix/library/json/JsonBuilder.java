package com.galdarix.library.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Builds one JSON object key by key. A value that is itself JSON text (an object or an array) is
 * nested as JSON, any other value is stored as it is.
 */
public class JsonBuilder {
    private final JSONObject object = new JSONObject(true);

    public JsonBuilder put(String key, Object value) {
        if (value instanceof String) {
            String text = ((String) value).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                value = JSON.parse(text);
            }
        }
        object.put(key, value);
        return this;
    }

    public String build() {
        return object.toJSONString();
    }
}
