package com.galdarix.library.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * One prepared call, on OkHttp's.
 */
public class Call2 {
    private final Call call;

    Call2(Call call) {
        this.call = call;
    }

    public boolean isCanceled() {
        return call.isCanceled();
    }

    public Response2 execute() throws IOException {
        return new Response2(call.execute());
    }

    public void enqueue(final Callback2 callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.onFailure(Call2.this, e);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                callback.onResponse(Call2.this, new Response2(response));
            }
        });
    }
}
