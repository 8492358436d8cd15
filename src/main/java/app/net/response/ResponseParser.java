/*
 * Reads the whole OkHttp response body as text and parses it with fastjson into a JSONObject; a
 * null parse result raises IllegalArgumentException.
 */
package app.net.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

public class ResponseParser {
    public static JSONObject parseJson(ResponseBody responseBody) throws IOException {
        String token = responseBody.string();
        JSONObject data = JSON.parseObject(token);
        if(data == null){
            throw new IllegalArgumentException("response data is null");
        }

        return data;
    }
}
