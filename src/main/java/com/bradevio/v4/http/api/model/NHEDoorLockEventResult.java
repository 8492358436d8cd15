package com.bradevio.v4.http.api.model;

/**
 * Result model for IIot.getDoorLockEventList. It adds nothing to NHEBaseModel.
 */
public class NHEDoorLockEventResult extends NHEBaseModel {
}
