package com.zenritor.community;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Test helper: a JSON object written in a test (lenient JSON: single quotes, bare names), e.g. a stand-in record. */
public final class TestJson {
    private TestJson() {
    }

    public static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }
}
