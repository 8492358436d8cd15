package com.galdarix.uhome.config.model;

/**
 * How the device gets its address on the router: by DHCP.
 */
public enum AddressMode {
    DHCP_USED
}
