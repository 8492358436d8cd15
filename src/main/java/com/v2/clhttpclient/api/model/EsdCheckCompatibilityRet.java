/*
 * Holds the answer to a compatibility check. It extends the update result with a checksum, a
 * client description, version and download fields, and two raw camera maps. parseCameraInfo turns
 * each raw map into a list of id/type pairs, one for each id the caller passes in. The two list
 * fields stay null unless parseCameraInfo or their setters fill them.
 */
package com.v2.clhttpclient.api.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EsdCheckCompatibilityRet extends EsdUpdateResult {
	public String checksum;
	public String clientDesc;
	public int clientnewest;
	/**
	 * Built by parseCameraInfo from currentcameras, in the same order as the ids passed to it.
	 */
	public List<EsdCheckCameraInfo> currentCameraList;
	public Object currentcameras; // JSON object keyed by camera id
	/**
	 * Built by parseCameraInfo from newestcamera, in the same way as currentCameraList.
	 */
	public List<EsdCheckCameraInfo> newestcameraList;
	public Object newestcamera; // JSON object keyed by camera id
	public int updatetype;
	public String url;
	public int urltype;
	public String version;

	public String getChecksum() {
		return checksum;
	}

	public String getClientDesc() {
		return clientDesc;
	}

	public int getClientnewest() {
		return clientnewest;
	}

	public List<EsdCheckCameraInfo> getCurrentCameraList() {
		return currentCameraList;
	}

	public List<EsdCheckCameraInfo> getNewestcameraList() {
		return newestcameraList;
	}

	public int getUpdatetype() {
		return updatetype;
	}

	public String getUrl() {
		return url;
	}

	public int getUrltype() {
		return urltype;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Each raw map is turned into text with toString and parsed again as a JSONObject, so the
	 * field can hold any object whose text form is JSON. For example, currentcameras {"a":2} with
	 * cameraTypes ["a","b"] gives entries a→2 and b→0, because optInt returns 0 for a missing or
	 * non-numeric key. A null map leaves its list untouched.
	 */
	public void parseCameraInfo(String[] cameraTypes) {
		JSONObject jobj;
		if (currentcameras != null) {
			// The list is replaced before parsing. If the text is not valid JSON, the constructor
			// below throws, the exception is only printed, and the list stays empty rather than
			// null.
			currentCameraList = new ArrayList<>();
			try {
				jobj = new JSONObject(currentcameras.toString());
				for (String cameraType : cameraTypes) {
					EsdCheckCameraInfo camera = new EsdCheckCameraInfo();
					camera.sCameraId = cameraType;
					camera.iType = jobj.optInt(cameraType);
					currentCameraList.add(camera);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The newest map is handled separately, so a parse failure in the current map does not
		// stop this one.
		if (newestcamera != null) {
			newestcameraList = new ArrayList<>();
			try {
				jobj = new JSONObject(newestcamera.toString());
				for (String cameraType : cameraTypes) {
					EsdCheckCameraInfo camera = new EsdCheckCameraInfo();
					camera.sCameraId = cameraType;
					camera.iType = jobj.optInt(cameraType);
					newestcameraList.add(camera);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public void setClientDesc(String clientDesc) {
		this.clientDesc = clientDesc;
	}

	public void setClientnewest(int clientnewest) {
		this.clientnewest = clientnewest;
	}

	public void setCurrentCameraList(List<EsdCheckCameraInfo> currentCameraList) {
		this.currentCameraList = currentCameraList;
	}

	public void setNewestcameraList(List<EsdCheckCameraInfo> newestcameraList) {
		this.newestcameraList = newestcameraList;
	}

	public void setUpdatetype(int updatetype) {
		this.updatetype = updatetype;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUrltype(int urltype) {
		this.urltype = urltype;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
