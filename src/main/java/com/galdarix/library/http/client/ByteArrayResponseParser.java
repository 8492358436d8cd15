/*
 * Response parser that returns the whole response body as a byte array, which enqueue then hands
 * to onSuccess.
 */
package com.galdarix.library.http.client;

import com.galdarix.library.http.Response2;

import java.io.IOException;

public abstract class ByteArrayResponseParser extends ResponseParser<byte[]> {
    @Override
    public Object parse(Response2 response) throws Exception {
        return parseBytes(response);
    }

    public byte[] parseBytes(Response2 response) throws IOException {
        byte[] bytes = response.body().bytes();
        return bytes;
    }
}
