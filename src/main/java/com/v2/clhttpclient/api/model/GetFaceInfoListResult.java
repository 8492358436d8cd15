/*
 * Models the result of a face-list request: a fail flag and message plus a list of face records.
 * Each record holds a device id, person id, picture URL, name, status and a disablerecording
 * value, all as Strings. There is no validation, and toString produces a one-line bracketed dump
 * that expands each FaceInfo.
 */
package com.v2.clhttpclient.api.model;

import java.util.List;
import java.util.Locale;

/**
 * 人脸列表
 */
public class GetFaceInfoListResult {
    /**
     * eg : 0
     */
    public int failflag;
    /**
     * eg : successed
     */
    public String failmsg;
    /**
     * Null until set; getFaceList returns this list itself, not a copy.
     */
    public List<FaceInfo> faceList;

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
        // A null list prints as faceList=null. For example, failflag 0, failmsg successed and no
        // list give [failflag=0, failmsg=successed, faceList=null].
        return String.format(Locale.CHINA, "[failflag=%d, failmsg=%s, faceList=%s]", failflag, failmsg, faceList == null ? null : faceList.toString());
    }

    /**
     * Inner (non-static) class, so creating one needs an enclosing GetFaceInfoListResult, for
     * example result.new FaceInfo().
     */
    public class FaceInfo {
        public String deviceid;
        public String personid;
        public String picurl;
        public String facename;
        public String status;
        public String disablerecording;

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
            // Prints personid first, in a different order from the field declarations; null fields
            // appear as null.
            return String.format(Locale.CHINA, "[personid=%s, picurl=%s, facename=%s, deviceid=%s, status=%s, disablerecording=%s]", personid, picurl, facename, deviceid, status, disablerecording);
        }
    }
}
