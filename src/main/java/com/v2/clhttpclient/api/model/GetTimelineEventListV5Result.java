package com.v2.clhttpclient.api.model;

import java.io.Serializable;

/**
 * The cloud's answer to ICdn.getTimelineEventListV5 and V6.
 */
public class GetTimelineEventListV5Result implements Serializable {
}
