package com.bradevio.v4.http.api.model;

/**
 * Result model for ISecurity.downloadHotMap. It adds nothing to NHEBaseModel.
 */
public class NHEHotMapDownload extends NHEBaseModel {
}
