/*
 * Models a face-list response: a fail flag and message plus a list of face records. Each record
 * ties a person identifier, name and picture URL to a device, along with a status and a recording
 * setting. The outer class and the non-static inner FaceInfo are plain mutable holders. Printing
 * the outer object prints the list through each FaceInfo's own toString.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;
import java.util.Locale;

public class GetFaceInfoListResult {

	public List<FaceInfo> faceList;
	/**
	 * Defaults to 0 when never set.
	 */
	public int            failflag;
	public String         failmsg;

	public List<FaceInfo> getFaceList() {
		return faceList;
	}

	public int getFailflag() {
		return failflag;
	}

	public String getFailmsg() {
		return failmsg;
	}

	public void setFaceList(List<FaceInfo> faceList) {
		this.faceList = faceList;
	}

	public void setFailflag(int failflag) {
		this.failflag = failflag;
	}

	public void setFailmsg(String failmsg) {
		this.failmsg = failmsg;
	}

	@Override
	public String toString() {
		// A null list prints as null instead of throwing a NullPointerException.
		return String.format(Locale.CHINA, "[failflag=%d, failmsg=%s, faceList=%s]", failflag, failmsg,
				(faceList == null ? null : faceList.toString()));
	}

	/**
	 * disablerecording and status are stored here as strings, whereas FaceProperty stores them as
	 * a boolean and an int.
	 */
	public class FaceInfo {

		public String deviceid;
		public String disablerecording;
		public String facename;
		public String personid;
		public String picurl;
		public String status;

		public String getDeviceid() {
			return deviceid;
		}

		public String getDisablerecording() {
			return disablerecording;
		}

		public String getFacename() {
			return facename;
		}

		public String getPersonid() {
			return personid;
		}

		public String getPicurl() {
			return picurl;
		}

		public String getStatus() {
			return status;
		}

		public void setDeviceid(String deviceid) {
			this.deviceid = deviceid;
		}

		public void setDisablerecording(String disablerecording) {
			this.disablerecording = disablerecording;
		}

		public void setFacename(String facename) {
			this.facename = facename;
		}

		public void setPersonid(String personid) {
			this.personid = personid;
		}

		public void setPicurl(String picurl) {
			this.picurl = picurl;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		@Override
		public String toString() {
			// All six values go through %s, so a null field prints as null. For example, personid
			// p1 with everything else null gives [personid=p1, picurl=null, facename=null,
			// deviceid=null, status=null, disablerecording=null].
			return String.format(Locale.CHINA,
					"[personid=%s, picurl=%s, facename=%s, deviceid=%s, status=%s, disablerecording=%s]", personid,
					picurl, facename, deviceid, status, disablerecording);
		}

	}

}
