/*
 * Declares a single call that passes in a new cloud token.
 */
package com.v2.proxy.nhe;

/**
 * nhe api
 */
public interface Account {

    void changeCloudToken(String token);
}
