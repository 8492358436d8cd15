/*
 * Models the result type used by the trial-allow request: a fail flag and message, and a data
 * block holding a trailService object and one TrialItem per device.
 */
package com.v2.clhttpclient.api.model;

import com.google.gson.JsonObject;

import java.util.List;

public class CheckTrialAllowResult {
   /**
    * Unlike the int flags in the other result classes, failflag here is a String with no default,
    * so it is null until set.
    */
   public String failflag;



   public String failmsg;

   public ResultData data;

    public String getFailflag() {
        return failflag;
    }

    public void setFailflag(String failflag) {
        this.failflag = failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }

    public ResultData getData() {
        return data;
    }

    public void setData(ResultData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing CheckTrialAllowResult.
     */
    public class ResultData {
        /**
         * Kept as a Gson JsonObject rather than a typed class, so its contents are read by key
         * where it is used.
         */
        public JsonObject trailService;

        public List<TrialItem> deviceList;

        public JsonObject getTrailService() {
            return trailService;
        }

        public void setTrailService(JsonObject trailService) {
            this.trailService = trailService;
        }

        public List<TrialItem> getDeviceList() {
            return deviceList;
        }

        public void setDeviceList(List<TrialItem> deviceList) {
            this.deviceList = deviceList;
        }
    }
   /**
    * Also a non-static inner class; each entry pairs a device id with its own trialAllow text and
    * trailService object.
    */
   public class TrialItem{
        public String deviceId;
        /**
         * A String, so callers compare text rather than a boolean.
         */
        public String trialAllow;
        public JsonObject trailService;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getTrialAllow() {
            return trialAllow;
        }

        public void setTrialAllow(String trialAllow) {
            this.trialAllow = trialAllow;
        }

        public JsonObject getTrailService() {
            return trailService;
        }

        public void setTrailService(JsonObject trailService) {
            this.trailService = trailService;
        }
    }
}
