/*
 * Stand-in for RxEasyHttp's body request (see com.zhouyou.http.EasyHttp): a JSON body (params then go
 * into the query), a multipart body when files are added, else a form of the params.
 */
package com.zhouyou.http.request;

import com.zhouyou.http.callback.ProgressResponseCallBack;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BaseBodyRequest<R extends BaseBodyRequest<R>> extends BaseRequest<R> {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final MediaType STREAM = MediaType.get("application/octet-stream");
    private String json;
    private final LinkedHashMap<String, File> files = new LinkedHashMap<>();

    protected BaseBodyRequest(String url) {
        super(url);
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    /** The object goes up as its Gson JSON. */
    public R upObject(Object object) {
        return upJson(GSON.toJson(object));
    }

    /** Adds a file part; the progress callback may be null. */
    public R params(String key, File file, ProgressResponseCallBack callBack) {
        if (key != null && file != null) {
            files.put(key, file);
        }
        return (R) this;
    }

    /** Same as params(key, file, callBack). */
    public R addFile(String key, File file, ProgressResponseCallBack callBack) {
        return params(key, file, callBack);
    }

    @Override
    protected Request.Builder builder() throws IOException {
        RequestBody body;
        if (!files.isEmpty()) {
            MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                b.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : files.entrySet()) {
                b.addFormDataPart(e.getKey(), e.getValue().getName(), RequestBody.create(STREAM, e.getValue()));
            }
            body = b.build();
        } else if (json != null) {
            return new Request.Builder().url(withQuery(httpUrl())).post(RequestBody.create(JSON, json));
        } else {
            FormBody.Builder b = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                b.add(e.getKey(), e.getValue());
            }
            body = b.build();
        }
        return new Request.Builder().url(httpUrl()).post(body);
    }
}
