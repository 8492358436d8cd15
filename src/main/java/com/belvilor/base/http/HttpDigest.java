package com.belvilor.base.http;

/**
 * Builds the Authorization header answering a server's digest challenge.
 */
public interface HttpDigest {
    String buildDigest(String user, String psd, String nonce, String cnonce, String uri);
}
