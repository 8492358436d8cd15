/*
 * Models a per-person face property response: the person's identifier, name and picture URL, a
 * fail flag and message, and one FaceProperty entry per device. Unlike FaceInfo, FaceProperty uses
 * typed fields, an int status and a boolean disablerecording. toString nests each entry's own
 * format inside the outer one.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;
import java.util.Locale;

public class GetFacePropertyListResult {
	public String               facename;
	/**
	 * Starts at -1, so an object whose flag was never set can be told apart from one explicitly
	 * set to 0.
	 */
	public int                  failflag = -1;
	public String               failmsg;
	public String               personid;
	public String               picurl; // 人脸图片URL
	public List<FaceProperty> propertyList;

	public String getFacename() {
		return facename;
	}

	public int getFailflag() {
		return failflag;
	}

	public String getFailmsg() {
		return failmsg;
	}

	public String getPersonid() {
		return personid;
	}

	public String getPicurl() {
		return picurl;
	}

	public List<FaceProperty> getPropertyList() {
		return propertyList;
	}

	public void setFacename(String facename) {
		this.facename = facename;
	}

	public void setFailflag(int failflag) {
		this.failflag = failflag;
	}

	public void setFailmsg(String failmsg) {
		this.failmsg = failmsg;
	}

	public void setPersonid(String personid) {
		this.personid = personid;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public void setPropertyList(List<FaceProperty> propertyList) {
		this.propertyList = propertyList;
	}

	@Override
	public String toString() {
		// A null propertyList prints as null, and failflag uses %d because it is an int.
		return String.format(Locale.CHINA,
				"[failflag=%d, failmsg=%s, personid=%s, facename=%s, picurl=%s, propertyList=%s]", failflag, failmsg,
				personid, facename, picurl, (propertyList == null ? null : propertyList.toString()));
	}

	/**
	 * The primitive fields cannot be null: disablerecording defaults to false and status to 0 when
	 * the values are never set.
	 */
	public class FaceProperty {

		public String  deviceid;
		public String  devicename;
		public boolean disablerecording;
		public int     status;

		public String getDeviceid() {
			return deviceid;
		}

		public String getDevicename() {
			return devicename;
		}

		public int getStatus() {
			return status;
		}

		public boolean isDisablerecording() {
			return disablerecording;
		}

		public void setDeviceid(String deviceid) {
			this.deviceid = deviceid;
		}

		public void setDevicename(String devicename) {
			this.devicename = devicename;
		}

		public void setDisablerecording(boolean disablerecording) {
			this.disablerecording = disablerecording;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		@Override
		public String toString() {
			// %b prints the boolean as true or false. For example, devicename cam, deviceid 7,
			// status 1 and false give [devicename=cam, deviceid=7,
			// status=1,disablerecording=false].
			return String.format(Locale.CHINA, "[devicename=%s, deviceid=%s, status=%d,disablerecording=%b]", devicename,
					deviceid, status, disablerecording);
		}

	}

}
