package com.v2.nhe.model;

import java.io.Serializable;

/**
 * One server of the cloud's domain list: which server it is (cloud, purchase, im...) and its
 * address.
 */
public class DnsDomain implements Serializable {

    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
