/*
 * Empty interface: it declares no methods and requires nothing of implementers.
 */
package com.bradevio.v4.http.api.protocol.org;

public interface IOrg {
}
