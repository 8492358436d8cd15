package com.bradevio.clhttpclient.api.model;

/**
 * Base of the summary replies that carry their payload as data.
 */
public class ReqBaseResult {
}
