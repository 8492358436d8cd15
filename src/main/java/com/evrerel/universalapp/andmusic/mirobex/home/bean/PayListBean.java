/*
 * Holds a list of pay entries as plain fields with getters and setters and no logic. Each pay
 * entry carries its own nested list of product price entries. Setters store exactly the reference
 * or value they are given, and getters hand the same one back, so callers share list instances and
 * nothing is validated. Fields typed Object can hold a value of any runtime type, so readers must
 * check it before casting; int and boolean fields start as 0 and false, and object fields start as
 * null.
 */
package com.evrerel.universalapp.andmusic.mirobex.home.bean;

import java.util.List;

public class PayListBean {

    /**
     * Null until setList is called; getList returns this same list, so changes made through it are
     * seen by every holder of the bean.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One pay entry holding identifiers, display flags, minimum and maximum amounts kept
     * separately for an ios-prefixed set and an unprefixed set, order timing values and the nested
     * product price list.
     */
    public static class ListBean {

        /**
         * Typed Object, so any value can be stored here; a caller that needs a number or a string
         * must check the runtime type first.
         */
        private Object pid;
        /**
         * payType, useState, state and orderStatus are free-form strings; this class defines no
         * allowed values, so any comparison against them is done by callers.
         */
        private String payType;
        private String useState;
        /**
         * The min and max int fields read 0 when never set, so a stored 0 cannot be told apart
         * from a missing value, and nothing here checks that a minimum is at most its maximum.
         */
        private int maxPayInLi;
        /**
         * The boolean flags read false when never set, so an entry whose source leaves them out
         * looks the same as one that sets them to false.
         */
        private boolean remoteVip;
        private boolean thirdShow;
        private int iosMinPayInLi;
        private int minPayInLi;
        private String iconUrl;
        private String packageName;
        private String packageComment;
        private String packageId;
        private String state;
        private int iosMaxPayInLi;
        /**
         * orderTime, loseEffectTime, takeEffectTime and nextPayTime are all typed Object, so their
         * form is not fixed here; comparing or formatting them needs a runtime type check and a
         * null check.
         */
        private Object orderTime;
        private Object loseEffectTime;
        private Object takeEffectTime;
        private String orderStatus;
        private boolean xmlyVip;
        private Object nextPayTime;
        /**
         * price is Object at this level but int in ProductPayListBean, so the two cannot be
         * compared without converting this one first.
         */
        private Object price;
        private Object orderNumber;
        /**
         * Null until setProductPayList is called, so code that iterates it must handle null as
         * well as an empty list.
         */
        private List<ProductPayListBean> productPayList;

        public Object getPid() {
            return pid;
        }

        public void setPid(Object pid) {
            this.pid = pid;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getUseState() {
            return useState;
        }

        public void setUseState(String useState) {
            this.useState = useState;
        }

        public int getMaxPayInLi() {
            return maxPayInLi;
        }

        public void setMaxPayInLi(int maxPayInLi) {
            this.maxPayInLi = maxPayInLi;
        }

        public boolean isRemoteVip() {
            return remoteVip;
        }

        public void setRemoteVip(boolean remoteVip) {
            this.remoteVip = remoteVip;
        }

        public boolean isThirdShow() {
            return thirdShow;
        }

        public void setThirdShow(boolean thirdShow) {
            this.thirdShow = thirdShow;
        }

        public int getIosMinPayInLi() {
            return iosMinPayInLi;
        }

        public void setIosMinPayInLi(int iosMinPayInLi) {
            this.iosMinPayInLi = iosMinPayInLi;
        }

        public int getMinPayInLi() {
            return minPayInLi;
        }

        public void setMinPayInLi(int minPayInLi) {
            this.minPayInLi = minPayInLi;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageComment() {
            return packageComment;
        }

        public void setPackageComment(String packageComment) {
            this.packageComment = packageComment;
        }

        public String getPackageId() {
            return packageId;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public int getIosMaxPayInLi() {
            return iosMaxPayInLi;
        }

        public void setIosMaxPayInLi(int iosMaxPayInLi) {
            this.iosMaxPayInLi = iosMaxPayInLi;
        }

        public Object getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(Object orderTime) {
            this.orderTime = orderTime;
        }

        public Object getLoseEffectTime() {
            return loseEffectTime;
        }

        public void setLoseEffectTime(Object loseEffectTime) {
            this.loseEffectTime = loseEffectTime;
        }

        public Object getTakeEffectTime() {
            return takeEffectTime;
        }

        public void setTakeEffectTime(Object takeEffectTime) {
            this.takeEffectTime = takeEffectTime;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public boolean isXmlyVip() {
            return xmlyVip;
        }

        public void setXmlyVip(boolean xmlyVip) {
            this.xmlyVip = xmlyVip;
        }

        public Object getNextPayTime() {
            return nextPayTime;
        }

        public void setNextPayTime(Object nextPayTime) {
            this.nextPayTime = nextPayTime;
        }

        public Object getPrice() {
            return price;
        }

        public void setPrice(Object price) {
            this.price = price;
        }

        public Object getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(Object orderNumber) {
            this.orderNumber = orderNumber;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through it
         * changes this bean's contents.
         */
        public List<ProductPayListBean> getProductPayList() {
            return productPayList;
        }

        public void setProductPayList(List<ProductPayListBean> productPayList) {
            this.productPayList = productPayList;
        }

        /**
         * One product price entry, keeping parallel id, price and display-state fields whose names
         * carry an sms or ios prefix next to unprefixed ones, plus a type code and its display
         * name.
         */
        public static class ProductPayListBean {

            private String appleId;
            private int iosPricePerMonth;
            /**
             * iosPid is Object while pid and smsPid are String, so code that handles all three ids
             * in one path needs a type check for this one.
             */
            private Object iosPid;
            private Object iosPrice;
            private String smsDisplayState;
            private String pid;
            /**
             * iosDisplayState and displayState are Object while smsDisplayState is String, so
             * display logic reading all three has to cope with differing runtime types and with
             * null.
             */
            private Object iosDisplayState;
            private Object displayState;
            private String type;
            /**
             * The int price fields read 0 when never set, so a stored 0 cannot be told apart from
             * a value the source never supplied.
             */
            private int price;
            private int smsPrice;
            /**
             * pricePerMonth is stored as given and is not derived from price here, so the two can
             * disagree if the source sends values that don't match.
             */
            private int pricePerMonth;
            private String smsPid;
            private int smsPricePerMonth;
            private String typeName;

            public String getAppleId() {
                return appleId;
            }

            public void setAppleId(String appleId) {
                this.appleId = appleId;
            }

            public int getIosPricePerMonth() {
                return iosPricePerMonth;
            }

            public void setIosPricePerMonth(int iosPricePerMonth) {
                this.iosPricePerMonth = iosPricePerMonth;
            }

            public Object getIosPid() {
                return iosPid;
            }

            public void setIosPid(Object iosPid) {
                this.iosPid = iosPid;
            }

            public Object getIosPrice() {
                return iosPrice;
            }

            public void setIosPrice(Object iosPrice) {
                this.iosPrice = iosPrice;
            }

            public String getSmsDisplayState() {
                return smsDisplayState;
            }

            public void setSmsDisplayState(String smsDisplayState) {
                this.smsDisplayState = smsDisplayState;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public Object getIosDisplayState() {
                return iosDisplayState;
            }

            public void setIosDisplayState(Object iosDisplayState) {
                this.iosDisplayState = iosDisplayState;
            }

            public Object getDisplayState() {
                return displayState;
            }

            public void setDisplayState(Object displayState) {
                this.displayState = displayState;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getSmsPrice() {
                return smsPrice;
            }

            public void setSmsPrice(int smsPrice) {
                this.smsPrice = smsPrice;
            }

            public int getPricePerMonth() {
                return pricePerMonth;
            }

            public void setPricePerMonth(int pricePerMonth) {
                this.pricePerMonth = pricePerMonth;
            }

            public String getSmsPid() {
                return smsPid;
            }

            public void setSmsPid(String smsPid) {
                this.smsPid = smsPid;
            }

            public int getSmsPricePerMonth() {
                return smsPricePerMonth;
            }

            public void setSmsPricePerMonth(int smsPricePerMonth) {
                this.smsPricePerMonth = smsPricePerMonth;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }
        }
    }
}
