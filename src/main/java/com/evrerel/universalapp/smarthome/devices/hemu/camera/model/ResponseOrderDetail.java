/*
 * Maps an order-detail reply: a code and message, per-device order packages, and packages not
 * bound to a device. Each OrderPackageListBean carries a device serial with its orders and related
 * user orders. OrderBeansBean turns its second-based time strings into milliseconds and counts the
 * days since expiry. Every class here implements Serializable.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.model;

import android.text.TextUtils;

import app.smarthome.util.TimeUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ResponseOrderDetail implements Serializable {

    private String code;
    private String message;
    private List<OrderPackageListBean> orderPackageList;
    /**
     * Uses the same RevUserOrderBean shape as each device's revUserOrderBeans list.
     */
    private List<RevUserOrderBean> unBindPackages;

    /**
     * State values compared against OrderBeansBean.packageState; only EXPIRED is checked in this
     * file.
     */
    public static final String EXPIRING = "2";

    public static final String EXPIRED = "3";

    public static final String UNEXPIRED = "1";

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<OrderPackageListBean> getOrderPackageList() {
        return orderPackageList;
    }

    public List<RevUserOrderBean> getUnBindPackages() {
        return unBindPackages;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrderPackageList(List<OrderPackageListBean> orderPackageList) {
        this.orderPackageList = orderPackageList;
    }

    public void setUnBindPackages(List<RevUserOrderBean> unBindPackages) {
        this.unBindPackages = unBindPackages;
    }

    /**
     * One device's part of the reply, identified by devSn.
     */
    public static class OrderPackageListBean implements Serializable {

        private String devSn;
        private List<OrderBeansBean> orderBeans;
        private List<RevUserOrderBean> revUserOrderBeans;

        public String getDevSn() {
            return devSn;
        }

        public List<OrderBeansBean> getOrderBeans() {
            return orderBeans;
        }

        public List<RevUserOrderBean> getRevUserOrderBeans() {
            return revUserOrderBeans;
        }

        public void setDevSn(String devSn) {
            this.devSn = devSn;
        }

        public void setOrderBeans(List<OrderBeansBean> orderBeans) {
            this.orderBeans = orderBeans;
        }

        public void setRevUserOrderBeans(List<RevUserOrderBean> revUserOrderBeans) {
            this.revUserOrderBeans = revUserOrderBeans;
        }

        /**
         * One purchased package. Its times arrive as strings of seconds, and packageState is
         * compared against the outer state constants.
         */
        public static class OrderBeansBean implements Serializable {

            /**
             * Kept as text and never parsed here.
             */
            private String cost;
            private String devSn;
            private String effectiveTime;
            private String failureTime;
            private int monthNum;
            private int isFromBoss;
            private String packageCode;
            private String packageState;

            public String getCost() {
                return cost;
            }

            public String getDevSn() {
                return devSn;
            }

            public String getEffectiveTime() {
                return effectiveTime;
            }

            /**
             * Multiplies the seconds in effectiveTime by 1000, so "90" gives 90000. Null or empty
             * text gives 0, and non-numeric text prints a stack trace and gives 0.
             */
            public long getEffectiveTimeMillis() {
                try {
                    if (!TextUtils.isEmpty(effectiveTime)) {
                        return Long.parseLong(effectiveTime) * 1000;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }

            /**
             * 计算已失效天数
             */
            public int getExpiredDays() {
                // Any state other than EXPIRED, including null, counts as 0 days.
                if (!EXPIRED.equals(getPackageState())) {
                    return 0;
                }
                // Reads failureTime as seconds, scales it to milliseconds, and lets
                // TimeUtil.daysBetween measure from that moment to now.
                return TimeUtil.daysBetween(new Date(Long.parseLong(getFailureTime()) * 1000), new Date(System.currentTimeMillis()));
            }

            public String getFailureTime() {
                return failureTime;
            }

            /**
             * Same conversion as getEffectiveTimeMillis, applied to failureTime.
             */
            public long getFailureTimeMillis() {
                try {
                    if (!TextUtils.isEmpty(failureTime)) {
                        return Long.parseLong(failureTime) * 1000;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }

            public int getIsFromBoss() {
                return isFromBoss;
            }

            public int getMonthNum() {
                return monthNum;
            }

            public String getPackageCode() {
                return packageCode;
            }

            public String getPackageState() {
                return packageState;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }

            public void setDevSn(String devSn) {
                this.devSn = devSn;
            }

            public void setEffectiveTime(String effectiveTime) {
                this.effectiveTime = effectiveTime;
            }

            public void setFailureTime(String failureTime) {
                this.failureTime = failureTime;
            }

            public void setIsFromBoss(int isFromBoss) {
                this.isFromBoss = isFromBoss;
            }

            public void setMonthNum(int monthNum) {
                this.monthNum = monthNum;
            }

            public void setPackageCode(String packageCode) {
                this.packageCode = packageCode;
            }

            public void setPackageState(String packageState) {
                this.packageState = packageState;
            }
        }


    }

    /**
     * User-side order record, used both inside each device package and in the top-level
     * unBindPackages list; its times stay as raw strings with no millisecond helpers.
     */
    public static class RevUserOrderBean implements Serializable {

        private String effectiveTime;
        private String failureTime;
        private String packageCode;
        private String phoneNumber;

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public String getFailureTime() {
            return failureTime;
        }

        public String getPackageCode() {
            return packageCode;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setFailureTime(String failureTime) {
            this.failureTime = failureTime;
        }

        public void setPackageCode(String packageCode) {
            this.packageCode = packageCode;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }
}
