package com.bradevio.v4.http.api.model;

/**
 * Result model for ISecurity.getLatestDeviceAbility. It adds nothing to NHEBaseModel.
 */
public class NHEDeviceAbility extends NHEBaseModel {
}
