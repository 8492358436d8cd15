/*
 * Models a device-list response: a fail flag and message plus a list of per-device records, each
 * of which may carry a list of relay IP entries. The outer class, the device class and the IP
 * class are plain mutable holders with public fields and getter/setter pairs. Device and IP are
 * non-static inner classes, so each instance is bound to an enclosing instance. Several device
 * fields are Gson JsonElement or JsonArray values, which keep nested JSON as an untyped tree, and
 * most of their getters return that tree as a JSON string. Each toString calls into the level
 * below, so printing the result prints every device and its IP entries.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Nothing links failflag to devicelist: each is written independently by its own setter, and
 * devicelist stays null until assigned.
 */
public class GetDeviceListResult {
	public ArrayList<EsdDeviceInfo> devicelist;
	/**
	 * Defaults to 0 when never set, unlike the -1 default used in several sibling result classes.
	 */
	public int                      failflag;
	public String                   failmsg;

	/**
	 * Returns the held list itself, not a copy, so changes the caller makes are seen by this
	 * result.
	 */
	public ArrayList<EsdDeviceInfo> getDevicelist() {
		return devicelist;
	}

	public int getFailflag() {
		return failflag;
	}

	public String getFailmsg() {
		return failmsg;
	}

	public void setDevicelist(ArrayList<EsdDeviceInfo> devicelist) {
		this.devicelist = devicelist;
	}

	public void setFailflag(int failflag) {
		this.failflag = failflag;
	}

	public void setFailmsg(String failmsg) {
		this.failmsg = failmsg;
	}

	@Override
	public String toString() {
		// Locale.CHINA fixes the formatting locale instead of using the JVM default, and the
		// ternary prints a null list as null. Example: failflag 0, failmsg null and an empty list
		// give [failflag=0, failmsg=null, devicelist=[]].
		return String.format(Locale.CHINA, "[failflag=%d, failmsg=%s, devicelist=%s]", failflag, failmsg,
				(devicelist != null ? devicelist.toString() : null));
	}

	/**
	 * One device record. Almost every scalar value is held as a String, so any numeric or boolean
	 * meaning has to be parsed by the caller.
	 */
	public class EsdDeviceInfo {
		public String                   aliveStatus;
		/**
		 * Raw JSON array returned as-is by its getter, unlike the JsonElement fields whose getters
		 * turn the tree into a string.
		 */
		public JsonArray attachments;
		public String                   channelNo;
		public String                   comment;
		public String                   createtime;
		/**
		 * Readable only as text through getDeviceAbilities, because its setter ignores its
		 * argument.
		 */
		public JsonElement              deviceAbilities;
		public String                   deviceAddSource;
		public String                   deviceStatus;
		public String                   deviceTag;
		public String                   deviceid;

		public String                   devicename;
		public String                   endtime;
		/**
		 * Private with no setter, so code outside this class can only read it, as text, through
		 * getExtraMsg.
		 */
		private JsonElement extraMsg;
		public String                   hadAddSubRelays;
		public String                   iDVRDays;
		/**
		 * Entries are inner IpInfo instances, each bound to an EsdDeviceInfo instance.
		 */
		public ArrayList<EsdDeviceInfo.IpInfo> iplist;
		public String                   modelId;
		public String                   nvrChannelCount;
		public String                   onlineStatus;
		public String                   privPTZ;
		public String                   privView;
		public String                   productkey;
		public String                   region;
		public String                   relayNumbs;
		public String                   remainingDaysToBeExpire;
		public String                   serialNumber;
		public String                   serviceRelayNumbs;
		public String                   serviceStatus;
		public String                   serviceStatusNew;
		public String                   servicename;
		/**
		 * Private like extraMsg, but it has a plain String getter and setter.
		 */
		private String                   settingExtends;
		/**
		 * Has no setter; it changes only by direct field assignment, and getSettingValues exposes
		 * it as JSON text.
		 */
		public JsonElement              settingValues;
		public String                   shareStatus;
		public String                   shareToOtherCount;
		public String                   shareid;
		public String                   starttime;
		public String                   status;
		/**
		 * Also has no setter, so it is written only by direct assignment to the public field.
		 */
		public JsonElement              supportValues;
		public String                   timeZone;
		/**
		 * No setter either; its getter is the only JSON getter that can return null.
		 */
		public JsonElement              whiteListConfig;

		public String getAliveStatus() {
			return aliveStatus;
		}

		public JsonArray getAttachments() {
			return attachments;
		}

		public String getChannelNo() {
			return channelNo;
		}

		public String getComment() {
			return comment;
		}

		public String getCreatetime() {
			return createtime;
		}

		/**
		 * Returns the abilities as compact JSON text, or an empty string when the element is
		 * absent. For example, an element holding {"a":1} yields the string {"a":1}.
		 */
		public String getDeviceAbilities() {
			if (null == deviceAbilities) {
				return "";
			}
			return deviceAbilities.toString();
		}

		public String getDeviceAddSource() {
			return deviceAddSource;
		}

		public String getDeviceStatus() {
			return deviceStatus;
		}

		public String getDeviceTag() {
			return deviceTag;
		}

		public String getDeviceid() {
			return deviceid;
		}

		public String getDevicename() {
			return devicename;
		}

		public String getEndtime() {
			return endtime;
		}

		/**
		 * Same pattern as getDeviceAbilities: an empty string for null, otherwise the JSON text of
		 * the element.
		 */
		public String getExtraMsg() {
			if (null == extraMsg) {
				return "";
			}
			return extraMsg.toString();
		}

		public String getHadAddSubRelays() {
			return hadAddSubRelays;
		}

		/**
		 * Returns the list reference itself, so additions by the caller change this device's list.
		 */
		public ArrayList<EsdDeviceInfo.IpInfo> getIplist() {
			return iplist;
		}

		public String getModelId() {
			return modelId;
		}

		public String getNvrChannelCount() {
			return nvrChannelCount;
		}

		public String getOnlineStatus() {
			return onlineStatus;
		}

		public String getPrivPTZ() {
			return privPTZ;
		}

		public String getPrivView() {
			return privView;
		}

		public String getProductkey() {
			return productkey;
		}

		public String getRegion() {
			return region;
		}

		public String getRelayNumbs() {
			return relayNumbs;
		}

		public String getRemainingDaysToBeExpire() {
			return remainingDaysToBeExpire;
		}

		public String getSerialNumber() {
			return serialNumber;
		}

		public String getServiceRelayNumbs() {
			return serviceRelayNumbs;
		}

		public String getServiceStatus() {
			return serviceStatus;
		}

		public String getServiceStatusNew() {
			return serviceStatusNew;
		}

		public String getServicename() {
			return servicename;
		}

		public String getSettingExtends() {
			return settingExtends;
		}

		/**
		 * Returns an empty string when absent and the JSON text otherwise, so callers never see
		 * null here.
		 */
		public String getSettingValues() {
			if (null == settingValues) {
				return "";
			}
			return settingValues.toString();
		}

		public String getShareStatus() {
			return shareStatus;
		}

		public String getShareToOtherCount() {
			return shareToOtherCount;
		}

		public String getShareid() {
			return shareid;
		}

		public String getStarttime() {
			return starttime;
		}

		public String getStatus() {
			return status;
		}

		/**
		 * Same empty-string-or-JSON-text rule as getSettingValues.
		 */
		public String getSupportValues() {
			if (null == supportValues) {
				return "";
			}
			return supportValues.toString();
		}

		public String getTimeZone() {
			return timeZone;
		}

		/**
		 * Returns null rather than an empty string when the element is missing, so callers must
		 * null-check this getter in particular.
		 */
		public String getWhiteListConfig() {
			return (whiteListConfig != null ? whiteListConfig.toString() : null);
		}

		public String getiDVRDays() {
			return iDVRDays;
		}

		public void setAliveStatus(String aliveStatus) {
			this.aliveStatus = aliveStatus;
		}

		public void setAttachments(JsonArray attachments) {
			this.attachments = attachments;
		}

		public void setChannelNo(String channelNo) {
			this.channelNo = channelNo;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}

		/**
		 * Callers cannot change deviceAbilities through this method; getDeviceAbilities keeps
		 * returning whatever element is already held.
		 */
		public void setDeviceAbilities(String deviceAbilities) {
			// no-op: the JSON field is left untouched
		}

		public void setDeviceAddSource(String deviceAddSource) {
			this.deviceAddSource = deviceAddSource;
		}

		public void setDeviceStatus(String deviceStatus) {
			this.deviceStatus = deviceStatus;
		}

		public void setDeviceTag(String deviceTag) {
			this.deviceTag = deviceTag;
		}

		public void setDeviceid(String deviceid) {
			this.deviceid = deviceid;
		}

		public void setDevicename(String devicename) {
			this.devicename = devicename;
		}

		public void setEndtime(String endtime) {
			this.endtime = endtime;
		}

		public void setHadAddSubRelays(String hadAddSubRelays) {
			this.hadAddSubRelays = hadAddSubRelays;
		}

		public void setIplist(ArrayList<EsdDeviceInfo.IpInfo> iplist) {
			this.iplist = iplist;
		}

		public void setModelId(String modelId) {
			this.modelId = modelId;
		}

		public void setNvrChannelCount(String nvrChannelCount) {
			this.nvrChannelCount = nvrChannelCount;
		}

		public void setOnlineStatus(String onlineStatus) {
			this.onlineStatus = onlineStatus;
		}

		public void setPrivPTZ(String privPTZ) {
			this.privPTZ = privPTZ;
		}

		public void setPrivView(String privView) {
			this.privView = privView;
		}

		public void setProductkey(String productkey) {
			this.productkey = productkey;
		}

		public void setRegion(String region) {
			this.region = region;
		}

		public void setRelayNumbs(String relayNumbs) {
			this.relayNumbs = relayNumbs;
		}

		public void setRemainingDaysToBeExpire(String remainingDaysToBeExpire) {
			this.remainingDaysToBeExpire = remainingDaysToBeExpire;
		}

		public void setSerialNumber(String serialNumber) {
			this.serialNumber = serialNumber;
		}

		public void setServiceRelayNumbs(String serviceRelayNumbs) {
			this.serviceRelayNumbs = serviceRelayNumbs;
		}

		public void setServiceStatus(String serviceStatus) {
			this.serviceStatus = serviceStatus;
		}

		public void setServiceStatusNew(String serviceStatusNew) {
			this.serviceStatusNew = serviceStatusNew;
		}

		public void setServicename(String servicename) {
			this.servicename = servicename;
		}

		public void setSettingExtends(String settingExtends) {
			this.settingExtends = settingExtends;
		}


		public void setShareStatus(String shareStatus) {
			this.shareStatus = shareStatus;
		}

		public void setShareToOtherCount(String shareToOtherCount) {
			this.shareToOtherCount = shareToOtherCount;
		}

		public void setShareid(String shareid) {
			this.shareid = shareid;
		}

		public void setStarttime(String starttime) {
			this.starttime = starttime;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setTimeZone(String timeZone) {
			this.timeZone = timeZone;
		}

		public void setiDVRDays(String iDVRDays) {
			this.iDVRDays = iDVRDays;
		}

		@Override
		public String toString() {
			// Prints a fixed subset of fields: attachments, deviceAbilities, extraMsg,
			// nvrChannelCount, serviceStatusNew, settingExtends, status and whiteListConfig do not
			// appear. The ternaries avoid calling toString on null; a null value prints as null.
			return "[deviceStatus=" + deviceStatus + 
					",createtime=" + createtime + 
					",starttime=" + starttime + 
					",endtime=" + endtime + 
					",deviceAddSource=" + deviceAddSource +
					",deviceid=" + deviceid + 
					",servicename=" + servicename + 
					",productkey=" + productkey + 
					",modelId=" + modelId + 
					",comment=" + comment + 
					",devicename=" + devicename + 
					",timeZone=" + timeZone + 
					",iDVRDays=" + iDVRDays + 
					",shareStatus=" + shareStatus + 
					",onlineStatus=" + onlineStatus + 
					",aliveStatus=" + aliveStatus + 
					",shareid=" + shareid + 
					",region=" + region + 
					",deviceTag=" + deviceTag + 
					",channelNo=" + channelNo + 
					",serviceStatus=" + serviceStatus + 
					",remainingDaysToBeExpire=" + remainingDaysToBeExpire + 
					",privView=" + privView + 
					",privPTZ=" + privPTZ + 
					",shareToOtherCount=" + shareToOtherCount + 
					",iplist=" + (iplist != null ? iplist.toString() : null) +
					",settingValues=" + (settingValues != null ? settingValues.toString() : null ) + 
					",supportValues=" + (supportValues != null ? supportValues.toString(): null) + 
					",relayNumbs" + relayNumbs + 
					",hadAddSubRelays" + hadAddSubRelays + 
					",serviceRelayNumbs" + serviceRelayNumbs + 
					",serialNumber=" + serialNumber + "]";
		}

		/**
		 * One relay endpoint for a device channel. Host and port are both strings, so the port is
		 * neither parsed nor range-checked here.
		 */
		public class IpInfo {
			public String channelname;

			public String deviceid;

			public String relayhost;

			public String relayport;

			public String getChannelname() {
				return channelname;
			}

			public String getDeviceid() {
				return deviceid;
			}

			public String getRelayhost() {
				return relayhost;
			}

			public String getRelayport() {
				return relayport;
			}

			public void setChannelname(String channelname) {
				this.channelname = channelname;
			}

			public void setDeviceid(String deviceid) {
				this.deviceid = deviceid;
			}

			public void setRelayhost(String relayhost) {
				this.relayhost = relayhost;
			}

			public void setRelayport(String relayport) {
				this.relayport = relayport;
			}

			@Override
			public String toString() {
				// No locale argument is passed, but with only %s conversions on strings the output
				// does not vary with the default locale.
				return String.format("[deviceid=%s, channelname=%s, relayhost=%s, relayport=%s]", deviceid, channelname,
						relayhost, relayport);
			}
		}

	}

}
