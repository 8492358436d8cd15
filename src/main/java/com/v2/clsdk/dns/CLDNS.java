package com.v2.clsdk.dns;

/**
 * The older SDK package's name for com.v2.nhe.dns.CLDNS (its ServerEnv and servers).
 */
public class CLDNS extends com.v2.nhe.dns.CLDNS {

    private CLDNS() {
    }
}
