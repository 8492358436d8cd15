package com.evrerel.universalapp.smarthome.model;

/**
 * The camera service's base reply (code and message), for the smart-home model replies.
 */
public class InnerBaseResult extends com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult {
}
