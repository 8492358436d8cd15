/*
 * Contract for a message that reads its fields from bytes and writes them back.
 */
package com.v3.clsdk.p2p;

import com.v2.clsdk.common.utils.UtilException;

import java.io.UnsupportedEncodingException;

public interface PeerMessageCodec {

	void parse(byte[] data) throws UtilException;
	
	byte[] getBytes() throws UtilException, UnsupportedEncodingException;
}
