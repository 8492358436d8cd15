/* Stand-in for RxEasyHttp's GET request (see com.zhouyou.http.EasyHttp); params go into the query. */
package com.zhouyou.http.request;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    /** A GET has no body: the fields of the JSON object become query params. */
    public GetRequest upJson(String json) {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            if (!v.isJsonNull()) {
                params(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        return this;
    }

    @Override
    protected Request.Builder builder() throws IOException {
        return new Request.Builder().url(withQuery(httpUrl())).get();
    }
}
