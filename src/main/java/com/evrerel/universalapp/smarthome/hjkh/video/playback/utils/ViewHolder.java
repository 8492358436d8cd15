package com.evrerel.universalapp.smarthome.hjkh.video.playback.utils;

public class ViewHolder {
}
