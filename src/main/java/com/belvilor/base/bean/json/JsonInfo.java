package com.belvilor.base.bean.json;

import org.json.JSONObject;

/**
 * A bean that reads itself from and writes itself to a JSON object.
 */
public interface JsonInfo {
    void parseFrom(JSONObject json);

    JSONObject toJson();
}
