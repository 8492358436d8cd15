/*
 * Models a relay address response: a fail flag and message, a username, and a list of RelayIpInfo
 * entries. Each entry gives, for a device channel, a private IP plus a relay host and port. Every
 * field, failflag included, is a String, so the flag has no numeric default and stays null until
 * set. RelayIpInfo is a non-static inner class, so each entry is bound to an enclosing result
 * instance.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;
import java.util.Locale;

public class GetRelayIpInfoListResult {

	/**
	 * Held as text, not an int as in the sibling result classes, so compare it as a string;
	 * toString formats it with %s.
	 */
	public String                        failflag;
	public String                        failmsg;
	public List<RelayIpInfo>             iplist;
	public String                        username;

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
		// A null iplist prints as null; otherwise each entry is printed through
		// RelayIpInfo.toString.
		return String.format(Locale.CHINA, "[failflag=%s, failmsg=%s, username=%s, iplist=%s]", failflag, failmsg,
				username, (iplist == null ? null : iplist.toString()));
	}

	/**
	 * Carries the same channel name, device id, relay host and port as the device list's IpInfo,
	 * plus channelNo and privateip, all as strings.
	 */
	public class RelayIpInfo {

		public String channelNo;
		public String channelname;
		public String deviceid;
		public String privateip;
		public String relayhost;
		public String relayport;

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

		public void setRelayhost(String relayhost) {
			this.relayhost = relayhost;
		}

		public void setRelayport(String relayport) {
			this.relayport = relayport;
		}

		@Override
		public String toString() {
			// Every value uses %s, so a missing field prints as null rather than failing.
			return String.format(Locale.CHINA,
					"[deviceid=%s, channelNo=%s, channelname=%s,privateip=%s, relayhost=%s, relayport=%s]", deviceid,
					channelNo, channelname, privateip, relayhost, relayport);
		}

	}

}
