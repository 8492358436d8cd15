/*
 * Compatibility-check response built on EsdUpdateResult. It adds a download URL, version,
 * checksum, client description and integer flags. currentcameras and newestcamera arrive as
 * untyped objects. parseCameraInfo turns each of them into a list of EsdCheckCameraInfo, one entry
 * per requested device id, in the order given.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EsdCheckCompatibilityRet extends EsdUpdateResult {
    public String url;
    public String version;
    public String checksum;
    public String clientDesc;

    public int urltype;
    public int updatetype;
    /**
     * Read only through its toString text in parseCameraInfo, which must be JSON object text keyed
     * by device id.
     */
    public Object currentcameras;
    /**
     * Filled only by parseCameraInfo.
     */
    public List<EsdCheckCameraInfo> currentCameraList;

    public Object newestcamera;
    public List<EsdCheckCameraInfo> newestcameraList;

    public int clientnewest;

    public String getChecksum() {
        return checksum;
    }

    public String getClientDesc() {
        return clientDesc;
    }

    public int getClientnewest() {
        return clientnewest;
    }

    public int getUpdatetype() {
        return updatetype;
    }

    public int getUrltype() {
        return urltype;
    }

    public List<EsdCheckCameraInfo> getCurrentCameraList() {
        return currentCameraList;
    }

    public List<EsdCheckCameraInfo> getNewestcameraList() {
        return newestcameraList;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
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

    public void setUpdatetype(int updatetype) {
        this.updatetype = updatetype;
    }

    public void setCurrentCameraList(List<EsdCheckCameraInfo> currentCameraList) {
        this.currentCameraList = currentCameraList;
    }

    public void setUrltype(int urltype) {
        this.urltype = urltype;
    }

    public void setNewestcameraList(List<EsdCheckCameraInfo> newestcameraList) {
        this.newestcameraList = newestcameraList;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * devices must not be null when either raw object is set, or the loop throws. Duplicates in
     * devices give duplicate entries. A raw object that is null leaves its list unchanged from any
     * earlier value.
     */
    public void parseCameraInfo(String[] devices){
        if(currentcameras != null){
            // The list is created before parsing, so text that fails to parse leaves an empty list
            // rather than null.
            currentCameraList = new ArrayList<>();
            try {
                JSONObject object = new JSONObject(currentcameras.toString());

                for(String device : devices){
                    EsdCheckCameraInfo info = new EsdCheckCameraInfo();
                    info.setsCameraId(device);
                    // optInt yields 0 for an id absent from the object. Example: text {"A":2} with
                    // devices ["A","B"] gives A with type 2 and B with type 0.
                    info.setiType(object.optInt(device));
                    currentCameraList.add(info);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Handled the same way as currentcameras, but independently: one can parse while the other
        // fails.
        if(newestcamera != null){
            newestcameraList = new ArrayList<>();

            try {
                JSONObject object = new JSONObject(newestcamera.toString());

                for(String device : devices){
                    EsdCheckCameraInfo info = new EsdCheckCameraInfo();
                    info.setsCameraId(device);
                    info.setiType(object.optInt(device));
                    newestcameraList.add(info);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
