package com.v2.proxy.nhe;

/**
 * nhe api
 */
public interface Camera {
}
