package com.bradevio.v4.http.api.model;

/**
 * Result model for ISecurity.createHotMap. It adds nothing to NHEBaseModel.
 */
public class NHEHotMapCreate extends NHEBaseModel {
}
