/*
 * Holds the reply to a relay-address query: a failflag/failmsg pair, a username and a list of
 * RelayIpInfo entries. Each entry groups a deviceid and channel fields with privateip, relayhost,
 * relayport and publicipv6 strings. All values, including ports and the flag, are kept as strings,
 * and the classes only store and print them.
 */
package com.v2.clhttpclient.api.model;

import java.util.List;
import java.util.Locale;

public class GetRelayIpInfoListResult {
    /**
     * Unlike the other result classes, the flag is a String with no initializer, so an unset
     * instance holds null rather than -1. Any comparison has to be a string comparison that
     * tolerates null.
     */
    public String failflag;
    public String failmsg;
    public String username;
    public List<RelayIpInfo> iplist;

    public String getFailflag() {
        return failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public List<RelayIpInfo> getIplist() {
        return iplist;
    }

    public String getUsername() {
        return username;
    }

    public void setFailflag(String failflag) {
        this.failflag = failflag;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }

    public void setIplist(List<RelayIpInfo> iplist) {
        this.iplist = iplist;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // failflag is printed with %s because it is a String; the iplist null check keeps a
        // missing list from being dereferenced.
        return String.format(Locale.CHINA, "[failflag=%s, failmsg=%s, username=%s, iplist=%s]", failflag, failmsg, username, iplist == null ? null : iplist.toString());
    }

    /**
     * Non-static inner class, so constructing one with new needs an enclosing
     * GetRelayIpInfoListResult. relayport is a string, so callers must parse it before using it as
     * a port number.
     */
    public class RelayIpInfo {
        public String deviceid;
        public String privateip;
        public String relayhost;
        public String channelNo;
        public String channelname;
        public String relayport;
        public String publicipv6;

        public String getChannelNo() {
            return channelNo;
        }

        public String getChannelname() {
            return channelname;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public String getPrivateip() {
            return privateip;
        }

        public String getPublicipv6() {
            return publicipv6;
        }

        public String getRelayhost() {
            return relayhost;
        }

        public String getRelayport() {
            return relayport;
        }

        public void setChannelNo(String channelNo) {
            this.channelNo = channelNo;
        }

        public void setChannelname(String channelname) {
            this.channelname = channelname;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        public void setPrivateip(String privateip) {
            this.privateip = privateip;
        }

        public void setPublicipv6(String publicipv6) {
            this.publicipv6 = publicipv6;
        }

        public void setRelayhost(String relayhost) {
            this.relayhost = relayhost;
        }

        public void setRelayport(String relayport) {
            this.relayport = relayport;
        }

        @Override
        public String toString() {
            // Prints deviceid, channelNo, channelname, privateip, relayhost and relayport in that
            // order, with no space after the comma before privateip.
            return String.format(Locale.CHINA, "[deviceid=%s, channelNo=%s, channelname=%s,privateip=%s, relayhost=%s, relayport=%s]", deviceid, channelNo, channelname, privateip, relayhost, relayport);
        }
    }
}
