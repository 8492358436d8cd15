package com.v2.clhttpclient.api.model;

import java.io.Serializable;

/**
 * The cloud's answer to ICdn.getTimelineSectionListV3 and V4.
 */
public class GetTimelineSectionListV3Result implements Serializable {
}
