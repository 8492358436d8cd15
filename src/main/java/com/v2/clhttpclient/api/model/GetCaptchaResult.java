package com.v2.clhttpclient.api.model;

import java.io.Serializable;

/**
 * The cloud's answer to IGateWay.getAuthCode.
 */
public class GetCaptchaResult implements Serializable {
}
