/*
 * Model type adding nothing beyond NHEBaseModel, used for product key results.
 */
package com.bradevio.v4.http.api.model;

public class NHEProductKeyInfo extends NHEBaseModel {
}
