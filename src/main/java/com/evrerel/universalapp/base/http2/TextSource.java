/*
 * Source that returns its whole content as one string, or fails with IOException.
 */
package com.evrerel.universalapp.base.http2;

import java.io.IOException;

/**
 * 读取字符串内容
 */

public interface TextSource {

	String readText() throws IOException;
}
