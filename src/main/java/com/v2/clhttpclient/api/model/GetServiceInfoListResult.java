/*
 * Holds the reply to a service-list query: a failflag/failmsg pair and a list of ServiceInfo
 * entries. Each ServiceInfo stores currency, price and text descriptors as strings, and dvrday,
 * interval, limited, serviceid and timelength as ints. The outer toString delegates through
 * List.toString to each entry's toString, producing one nested summary.
 */
package com.v2.clhttpclient.api.model;

import java.util.List;
import java.util.Locale;

public class GetServiceInfoListResult {
    /**
     * Starts at -1 so a flag that was never set is not mistaken for 0.
     */
    public int failflag = -1;
    public String failmsg;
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
        // No Locale is passed here, so this line follows the JVM default format locale. The nested
        // entries use Locale.CHINA in their own toString.
        return String.format("[failflag=%d, failmsg=%s, servicelist=%s]", failflag, failmsg, servicelist == null ? null : servicelist.toString());
    }

    /**
     * Non-static inner class: new ServiceInfo needs an outer GetServiceInfoListResult instance.
     * The field set overlaps PurchaseInfo in GetPurchaseInfoListResult, but the two types are
     * unrelated and not interchangeable.
     */
    public class ServiceInfo {
        public String currency;
        public int dvrday;
        public int interval;
        public int limited;
        /**
         * Kept as a String, so no floating-point rounding or locale affects it, and it prints
         * exactly as stored. PurchaseInfo's price, by contrast, is a double.
         */
        public String price;
        public String savedclips;
        public int serviceid;
        public String servicename;
        public String servicetime;
        public String servicetype;
        public int timelength;

        public String getCurrency() {
            return currency;
        }

        public int getDvrday() {
            return dvrday;
        }

        public int getInterval() {
            return interval;
        }

        public int getLimited() {
            return limited;
        }

        public String getPrice() {
            return price;
        }

        public String getSavedclips() {
            return savedclips;
        }

        public int getServiceid() {
            return serviceid;
        }

        public String getServicename() {
            return servicename;
        }

        public String getServicetime() {
            return servicetime;
        }

        public String getServicetype() {
            return servicetype;
        }

        public int getTimelength() {
            return timelength;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setDvrday(int dvrday) {
            this.dvrday = dvrday;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public void setLimited(int limited) {
            this.limited = limited;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSavedclips(String savedclips) {
            this.savedclips = savedclips;
        }

        public void setServiceid(int serviceid) {
            this.serviceid = serviceid;
        }

        public void setServicename(String servicename) {
            this.servicename = servicename;
        }

        public void setServicetime(String servicetime) {
            this.servicetime = servicetime;
        }

        public void setServicetype(String servicetype) {
            this.servicetype = servicetype;
        }

        public void setTimelength(int timelength) {
            this.timelength = timelength;
        }

        @Override
        public String toString() {
            // dvrday is an int printed with %s, which gives the same digits as %d, e.g. dvrday=7.
            // price and currency print as raw strings, so a price of "9.90" stays "9.90".
            return String.format(Locale.CHINA, "[currency=%s, dvrday=%s, limited=%d, interval=%d, timelength=%d, " +
                            "serviceid=%d, servicename=%s, servicetime=%s, servicetype=%s, savedclips=%s, price=%s]",
                    currency, dvrday, limited, interval, timelength,
                    serviceid, servicename, servicetime, servicetype, savedclips, price);
        }
    }
}
