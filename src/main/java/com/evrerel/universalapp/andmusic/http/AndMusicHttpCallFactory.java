package com.evrerel.universalapp.andmusic.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 和音响平台的表单请求: doPost sends the form to the path under the platform's base URL and reads
 * the reply into an AndMusicHttpResult whose data has the given class.
 */
public class AndMusicHttpCallFactory {
    private static final Gson GSON = new Gson();

    interface FormService {
        @FormUrlEncoded
        @POST
        Observable<ResponseBody> post(@Url String path, @FieldMap Map<String, String> fields);
    }

    public static AndMusicHttpCallFactory creater() {
        return new AndMusicHttpCallFactory();
    }

    public <T> Observable<AndMusicHttpResult<T>> doPost(String path, Map<String, ?> params, final Class<T> clazz) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    fields.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return AndMusicApiService.getDefaultRetrofit().create(FormService.class)
                .post(path, fields)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, AndMusicHttpResult<T>>() {
                    @Override
                    public AndMusicHttpResult<T> apply(ResponseBody body) throws Exception {
                        return parse(body.string(), clazz);
                    }
                });
    }

    /** Reads a reply {"recode"|"code", "msg"|"message", "data"}; data is read as clazz. */
    static <T> AndMusicHttpResult<T> parse(String json, Class<T> clazz) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        AndMusicHttpResult<T> result = GSON.fromJson(object, AndMusicHttpResult.class);
        result.setData(null);
        JsonElement data = object.get("data");
        if (data != null && !data.isJsonNull() && clazz != AndMusicHttpResult.class) {
            result.setData(clazz == String.class && !data.isJsonPrimitive()
                    ? clazz.cast(data.toString()) : GSON.fromJson(data, clazz));
        }
        return result;
    }
}
