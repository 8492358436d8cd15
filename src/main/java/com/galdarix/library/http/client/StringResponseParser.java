/*
 * Response parser that reads the whole response body as one String and hands it to HttpClient's
 * success path.
 */
package com.galdarix.library.http.client;

import com.galdarix.library.http.Response2;

import java.io.IOException;

public abstract class StringResponseParser extends ResponseParser {
    @Override
    public Object parse(Response2 response) throws Exception {
        return parseString(response);
    }

    public String parseString(Response2 response) throws IOException {
        return response.body().string();
    }
}
