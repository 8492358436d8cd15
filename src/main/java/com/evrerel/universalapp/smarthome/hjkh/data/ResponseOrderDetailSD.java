/*
 * Holds the result of an order query: a result code and message, a list of orders grouped per
 * device, and a list of unbound packages. Each device entry (OrderPackageListBean) carries its
 * orders (OrderBeansBean) plus a second RevUserOrderBean list. Order times are stored as strings
 * of seconds since the epoch. The millis getters scale them by 1000 and fall back to 0.
 * getExpiredDays relies on the shared private daysBetween helper. All nested types implement
 * Serializable too, since serializing the outer object walks its whole object graph.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ResponseOrderDetailSD implements Serializable {
    /**
     * Values compared against packageState with equals; in this class only EXPIRED is checked, by
     * getExpiredDays.
     */
    public static final String EXPIRING = "2";
    public static final String UNEXPIRED = "1";
    public static final String EXPIRED = "3";

    /**
     * Top-level list with the same element type as each device's revUserOrderBeans; null until
     * set.
     */
    private List<RevUserOrderBean> unBindPackages;

    /**
     * 订单查询结果显示消息
     */
    private String message;
    /**
     * 结果码
     */
    private String code;

    private List<OrderPackageListBean> orderPackageList;

    /**
     * Counts whole calendar days from date1 to date2 in the default time zone. Each date is
     * formatted to yyyy-MM-dd and parsed back, which drops the time of day. For example, 23:00 on
     * one day to 01:00 two days later gives 2, not 1. The result is negative when date2 is earlier
     * than date1. Any exception leaves the result at 0.
     */
    private static int daysBetween(final Date date1, final Date date2) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date startDay = null;
        Date endDay = null;
        int days = 0;
        try {
            startDay = sdf.parse(sdf.format(date1));
            endDay = sdf.parse(sdf.format(date2));

            final Calendar cal = Calendar.getInstance();
            cal.setTime(startDay);
            final long startMillis = cal.getTimeInMillis();

            cal.setTime(endDay);
            final long endMillis = cal.getTimeInMillis();
            // 1000 * 3600 * 24 is 86,400,000 ms per day and fits in an int; e.g. two midnights
            // three days apart give 259,200,000 / 86,400,000 = 3, and integer division truncates
            // toward zero.
            final long betweenDays = (endMillis - startMillis) / (1000 * 3600 * 24);
            // Converting the long through a string throws NumberFormatException when it exceeds
            // the int range; the catch then returns 0.
            days = Integer.parseInt(String.valueOf(betweenDays));
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return days;
    }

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

    public void setCode(final String code) {
        this.code = code;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setOrderPackageList(final List<OrderPackageListBean> orderPackageList) {
        this.orderPackageList = orderPackageList;
    }

    public void setUnBindPackages(final List<RevUserOrderBean> unBindPackages) {
        this.unBindPackages = unBindPackages;
    }

    /**
     * Groups one device's orders under its devSn.
     */
    public static class OrderPackageListBean implements Serializable {
        /**
         * 终端设备的唯一标识
         */
        private String devSn;

        /**
         * 云套餐订单列表
         */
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

        public void setDevSn(final String devSn) {
            this.devSn = devSn;
        }

        public void setOrderBeans(final List<OrderBeansBean> orderBeans) {
            this.orderBeans = orderBeans;
        }

        public void setRevUserOrderBeans(final List<RevUserOrderBean> revUserOrderBeans) {
            this.revUserOrderBeans = revUserOrderBeans;
        }

        /**
         * One package order; times are second-based numeric strings, and packageState selects
         * whether getExpiredDays computes anything.
         */
        public static class OrderBeansBean implements Serializable {

            private String cost;

            private String devSn;
            /**
             * 套餐生效时间
             */
            private String effectiveTime;
            /**
             * 套餐失效时间
             */
            private String failureTime;
            private int isFromBoss;
            /**
             * 套餐有效期月份数量
             */
            private int monthNum;

            private String packageCode;
            /**
             * 套餐状态 1:有效 2:即将过期 3:已失效
             */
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
             * Parses effectiveTime as seconds and scales it to milliseconds, e.g. "100" gives
             * 100000. A null or empty string gives 0 silently; a non-numeric string prints the
             * stack trace and also gives 0.
             */
            public long getEffectiveTimeMillis() {
                long ttmp = 0;
                try {
                    if (!TextUtils.isEmpty(effectiveTime)) {
                        ttmp = Long.parseLong(effectiveTime) * 1000;
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                return ttmp;
            }

            /**
             * Returns 0 unless the state is EXPIRED, otherwise the days from the failure day to
             * today, e.g. 2 when failureTime falls two days ago. Unlike getFailureTimeMillis, the
             * parse here is not guarded, so an expired order needs a numeric failureTime or
             * Long.parseLong throws to the caller.
             */
            public int getExpiredDays() {
                if (!EXPIRED.equals(packageState)) {
                    return 0;
                }

                return daysBetween(new Date(Long.parseLong(failureTime) * 1000), new Date(System.currentTimeMillis()));
            }

            public String getFailureTime() {
                return failureTime;
            }

            /**
             * Same conversion as getEffectiveTimeMillis: seconds times 1000, or 0 on empty or
             * unparseable input.
             */
            public long getFailureTimeMillis() {
                long ttmp = 0;
                try {
                    if (!TextUtils.isEmpty(failureTime)) {
                        ttmp = Long.parseLong(failureTime) * 1000;
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                return ttmp;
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

            public void setCost(final String cost) {
                this.cost = cost;
            }

            public void setDevSn(final String devSn) {
                this.devSn = devSn;
            }

            public void setEffectiveTime(final String effectiveTime) {
                this.effectiveTime = effectiveTime;
            }

            public void setFailureTime(final String failureTime) {
                this.failureTime = failureTime;
            }

            public void setIsFromBoss(final int isFromBoss) {
                this.isFromBoss = isFromBoss;
            }

            public void setMonthNum(final int monthNum) {
                this.monthNum = monthNum;
            }

            public void setPackageCode(final String packageCode) {
                this.packageCode = packageCode;
            }

            public void setPackageState(final String packageState) {
                this.packageState = packageState;
            }
        }
    }

    /**
     * A package record with raw time strings; nothing in this class parses them.
     */
    public static class RevUserOrderBean implements Serializable {

        private String effectiveTime;
        /**
         * 套餐失效时间
         */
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

        public void setEffectiveTime(final String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setFailureTime(final String failureTime) {
            this.failureTime = failureTime;
        }

        public void setPackageCode(final String packageCode) {
            this.packageCode = packageCode;
        }

        public void setPhoneNumber(final String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }
}
