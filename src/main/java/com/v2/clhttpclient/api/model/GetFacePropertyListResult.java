/*
 * Holds the reply to a face-property query: an int failflag with a failmsg, the personid, facename
 * and picurl strings, and a list of FaceProperty entries with per-device settings. All fields are
 * public and also have plain getters and setters, so either route reads or writes the same state.
 * toString on the outer object calls the list's toString, which in turn calls each
 * FaceProperty.toString, giving one nested bracketed summary.
 */
package com.v2.clhttpclient.api.model;

import java.util.List;
import java.util.Locale;

public class GetFacePropertyListResult {
    /**
     * Starts at -1 so an instance whose flag was never assigned reads -1 rather than the int
     * default of 0; nothing in this class interprets the value.
     */
    public int failflag = -1;
    public String failmsg;
    public String personid;
    public String facename;
    public String picurl;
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
        // Locale.CHINA fixes the format locale whatever the device default is. The null check
        // prints an absent list as "null" instead of calling toString on null. A present list
        // prints through List.toString, e.g. "[failflag=0, failmsg=null, personid=p1, facename=a,
        // picurl=u, propertyList=[[devicename=cam, deviceid=d1,
        // status=1,disablerecording=false]]]".
        return String.format(Locale.CHINA, "[failflag=%d, failmsg=%s, personid=%s, facename=%s, picurl=%s, propertyList=%s]", failflag, failmsg, personid, facename, picurl, propertyList == null ? null : propertyList.toString());
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing
     * GetFacePropertyListResult instance. Each entry pairs a deviceid and devicename with an int
     * status and a disablerecording flag.
     */
    public class FaceProperty {
        public String deviceid;
        public String devicename;
        public int status;
        public boolean disablerecording;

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
            // %b renders the boolean as true or false. devicename is printed before deviceid,
            // which is not the order the fields are declared in.
            return String.format(Locale.CHINA, "[devicename=%s, deviceid=%s, status=%d,disablerecording=%b]", devicename, deviceid, status,disablerecording);
        }
    }
}
