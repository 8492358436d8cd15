package com.bradevio.v4.http.api.model;

/**
 * Base of the v4 cloud's reply models, each parsed from the reply's JSON body.
 */
public class NHEBaseModel {
}
