/*
 * Holds the reply to a purchase-list query: a failflag/failmsg pair and a list of PurchaseInfo
 * entries. Each PurchaseInfo is a flat record of about two dozen public fields that mix ints,
 * doubles and strings, each with a getter and setter. The outer toString delegates to the list,
 * and the list delegates to each entry's toString, so one call yields the full nested text. None
 * of the classes here validate or derive any value; they only store what is set.
 */
package com.v2.clhttpclient.api.model;

import java.util.List;
import java.util.Locale;

public class GetPurchaseInfoListResult {
    /**
     * Starts at -1 so an unset flag is distinguishable from 0.
     */
    public int failflag = -1;
    public String failmsg;
    public List<PurchaseInfo> servicelist;

    public int getFailflag() {
        return failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public List<PurchaseInfo> getServicelist() {
        return servicelist;
    }

    public void setFailflag(int failflag) {
        this.failflag = failflag;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }

    public void setServicelist(List<PurchaseInfo> servicelist) {
        this.servicelist = servicelist;
    }

    @Override
    public String toString() {
        // Unlike most classes here, this call passes no Locale, so it uses the JVM's default
        // format locale. The nested entries still format with Locale.CHINA, because
        // PurchaseInfo.toString sets it itself.
        return String.format("[failflag=%d, failmsg=%s, servicelist=%s]", failflag, failmsg, servicelist == null ? null : servicelist.toString());
    }

    /**
     * Non-static inner class, so new PurchaseInfo needs an enclosing GetPurchaseInfoListResult.
     * Identifiers such as productid, productkey and renewproductid are strings, while serviceid,
     * type, status and the order fields are ints.
     */
    public class PurchaseInfo {
        public int timelength;
        public String couponcode;
        public String servicetime;
        public int type;
        public int serviceid;
        public int limited;
        public String productid;
        public String savedclips;
        /**
         * Stored as double here, whereas ServiceInfo in GetServiceInfoListResult keeps its price
         * as a String. Code moving values between the two needs a conversion.
         */
        public double price;
        public double originalprice;
        public String renewproductid;
        public int ordertag;
        public String productkey;
        public String servicetype;
        public String servicename;
        public String renewtype;
        public String currency;
        public String orderitem;
        /**
         * order and ordertag are both ints; the toString prints order with %d and ordertag with
         * %s, which gives the same decimal digits for an int.
         */
        public int order;
        public String coupon1;
        public int dvrday;
        public int status;
        public int interval;
        public String coupon2;

        public String getCoupon1() {
            return coupon1;
        }

        public String getCoupon2() {
            return coupon2;
        }

        public String getCouponcode() {
            return couponcode;
        }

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

        public int getOrder() {
            return order;
        }

        public String getOrderitem() {
            return orderitem;
        }

        public int getOrdertag() {
            return ordertag;
        }

        public double getOriginalprice() {
            return originalprice;
        }

        public double getPrice() {
            return price;
        }

        public String getProductid() {
            return productid;
        }

        public String getProductkey() {
            return productkey;
        }

        public String getRenewproductid() {
            return renewproductid;
        }

        public String getRenewtype() {
            return renewtype;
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

        public int getStatus() {
            return status;
        }

        public int getTimelength() {
            return timelength;
        }

        public int getType() {
            return type;
        }

        public void setCoupon1(String coupon1) {
            this.coupon1 = coupon1;
        }

        public void setCoupon2(String coupon2) {
            this.coupon2 = coupon2;
        }

        public void setCouponcode(String couponcode) {
            this.couponcode = couponcode;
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

        public void setOrder(int order) {
            this.order = order;
        }

        public void setOrderitem(String orderitem) {
            this.orderitem = orderitem;
        }

        public void setOrdertag(int ordertag) {
            this.ordertag = ordertag;
        }

        public void setOriginalprice(double originalprice) {
            this.originalprice = originalprice;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setProductid(String productid) {
            this.productid = productid;
        }

        public void setProductkey(String productkey) {
            this.productkey = productkey;
        }

        public void setRenewproductid(String renewproductid) {
            this.renewproductid = renewproductid;
        }

        public void setRenewtype(String renewtype) {
            this.renewtype = renewtype;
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

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTimelength(int timelength) {
            this.timelength = timelength;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // %f prints the doubles with six decimal places, so a price of 9.9 appears as
            // 9.900000. Locale.CHINA makes the decimal separator a dot. The field order in the
            // text differs from the declaration order, starting with price, originalprice and
            // serviceid.
            return String.format(Locale.CHINA, "[price=%f, originalprice=%f, serviceid=%d, couponcode=%s, " +
                            "coupon1=%s, coupon2=%s, currency=%s, dvrday=%d, limited=%d, interval=%d, " +
                            "timelength=%d, productid=%s, servicename=%s, servicetime=%s, servicetype=%s, status=%d, " +
                            "type=%d, productkey=%s, savedclips=%s, renewproductid=%s, renewtype=%s, order=%d, " +
                            "orderitem=%s, ordertag=%s]",
                    price, originalprice, serviceid, couponcode,
                    coupon1, coupon2, currency, dvrday, limited, interval,
                    timelength, productid, servicename, servicetime, servicetype, status,
                    type, productkey, savedclips, renewproductid, renewtype, order,
                    orderitem, ordertag);
        }
    }
}
