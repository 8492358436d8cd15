package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * The data part of the share-window reply; its callers read only the channel list beside it.
 */
public class ChannelEntity {
}
