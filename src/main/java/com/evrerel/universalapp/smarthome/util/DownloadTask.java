package com.evrerel.universalapp.smarthome.util;

public class DownloadTask {
}
