package com.galdarix.library.b.c;

import com.galdarix.library.network.dns.SafeDnsSwitch;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/**
 * The SDK's resolver for cloud host names (used while safe DNS is on): every address of the host,
 * or UnknownHostException, after which the caller falls back to the plain lookup.
 */
public class SafeDns {

    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (!SafeDnsSwitch.isEnabled()) {
            throw new UnknownHostException("safe dns off");
        }
        return Arrays.asList(InetAddress.getAllByName(hostname));
    }
}
