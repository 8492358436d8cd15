package com.galdarix.library.http;

import java.io.IOException;

/**
 * Outcome of an asynchronous call.
 */
public interface Callback2 {
    void onFailure(Call2 call, IOException e);

    void onResponse(Call2 call, Response2 response) throws IOException;
}
