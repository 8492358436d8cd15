/*
 * Holds the outcome of a request for service packages: a failure code and message, plus a list of
 * ServiceInfo entries, each describing one package with its name, price text, currency, id and
 * several numeric settings. Fields are public and also have plain getters and setters, so callers
 * or a mapper may fill them either way. toString flattens the whole result, nested entries
 * included, into one line for logging.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;
import java.util.Locale;

/**
 * failflag starts at -1, so a result that was never filled in reads -1 rather than the int default
 * of 0.
 */
public class GetServiceInfoListResult {

    /**
     * 失败码
     */
    public int failflag = -1;

    /**
     * 失败原因
     */
    public String failmsg;

    /**
     * 套餐服务信息
     */
    public List<ServiceInfo> servicelist;

    public int getFailflag() {
        return failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public List<ServiceInfo> getServicelist() {
        return servicelist;
    }

    public void setFailflag(int failflag) {
        this.failflag = failflag;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }

    public void setServicelist(List<ServiceInfo> servicelist) {
        this.servicelist = servicelist;
    }

    @Override
    public String toString() {
        // Uses the default locale, unlike ServiceInfo.toString. A null servicelist prints as
        // "null"; otherwise the list's own toString runs, which calls each entry's toString. For
        // example, failflag 0, failmsg null and an empty list give [failflag=0, failmsg=null,
        // servicelist=[]].
        return String.format("[failflag=%d, failmsg=%s, servicelist=%s]",
                failflag,
                failmsg,
                servicelist == null ? null : servicelist.toString());
    }

    /**
     * 套餐服务信息类
     */
    public class ServiceInfo {

        /**
         * 套餐服务名
         */
        public String servicename;

        public int dvrday;

        public int limited;

        public int interval;

        public int timelength;

        /**
         * price is held as text with currency kept separately, so the value is never parsed or
         * rounded here; any arithmetic on it must parse it first.
         */
        public String price;

        public String currency;

        public int serviceid;

        public String servicetime;

        public String servicetype;

        public String savedclips;

        public String getServicename() {
            return servicename;
        }

        public int getDvrday() {
            return dvrday;
        }

        public int getLimited() {
            return limited;
        }

        public int getInterval() {
            return interval;
        }

        public int getTimelength() {
            return timelength;
        }

        public String getPrice() {
            return price;
        }

        public String getCurrency() {
            return currency;
        }

        public int getServiceid() {
            return serviceid;
        }

        public String getServicetime() {
            return servicetime;
        }

        public String getServicetype() {
            return servicetype;
        }

        public String getSavedclips() {
            return savedclips;
        }

        public void setServicename(String servicename) {
            this.servicename = servicename;
        }

        public void setDvrday(int dvrday) {
            this.dvrday = dvrday;
        }

        public void setLimited(int limited) {
            this.limited = limited;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public void setTimelength(int timelength) {
            this.timelength = timelength;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setServiceid(int serviceid) {
            this.serviceid = serviceid;
        }

        public void setServicetime(String servicetime) {
            this.servicetime = servicetime;
        }

        public void setServicetype(String servicetype) {
            this.servicetype = servicetype;
        }

        public void setSavedclips(String savedclips) {
            this.savedclips = savedclips;
        }

        @Override
        public String toString() {
            // The fixed Locale.CHINA keeps the output independent of the device locale. Fields
            // appear in a different order from their declarations, and dvrday goes through %s,
            // which prints the same digits as %d would for an int.
            return String.format(Locale.CHINA, "[currency=%s, dvrday=%s, limited=%d, interval=%d, timelength=%d, serviceid=%d, servicename=%s, servicetime=%s, servicetype=%s, savedclips=%s, price=%s]",
                    currency,
                    dvrday,
                    limited,
                    interval,
                    timelength,
                    serviceid,
                    servicename,
                    servicetime,
                    servicetype,
                    savedclips,
                    price);
        }
    }
}
