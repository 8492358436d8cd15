package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * The camera models whose add-device guide pictures differ.
 */
public enum CameraType {
    HDC_51, HDC_55, HDC_55_2, HDC_21N, HDC_61
}
