package com.bradevio.v4.http.api.model;

/**
 * Result model for IIot.getDoorLockKeyList. It adds nothing to NHEBaseModel.
 */
public class NHEDoorLockKeyResult extends NHEBaseModel {
}
