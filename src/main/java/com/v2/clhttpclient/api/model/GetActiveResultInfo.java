package com.v2.clhttpclient.api.model;

import java.io.Serializable;

/**
 * The cloud's answer to IAds.getActive.
 */
public class GetActiveResultInfo implements Serializable {
}
