package com.evrerel.universalapp.base.http2;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Request body that reports its content type and length and writes its bytes to a stream.
 */
public interface RequestBody2 {

	String contentType();

	long contentLength();

	void writeTo(OutputStream out) throws IOException;
}
