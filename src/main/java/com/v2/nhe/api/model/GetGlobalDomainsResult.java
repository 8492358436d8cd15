package com.v2.nhe.api.model;

import com.v2.nhe.model.DnsDomainInfos;

/**
 * The DNS service's answer: a code (200 on success) and the server addresses by region.
 */
public class GetGlobalDomainsResult {

    public int code;
    public Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public DnsDomainInfos addresses;

        public DnsDomainInfos getAddresses() {
            return addresses;
        }
    }
}
