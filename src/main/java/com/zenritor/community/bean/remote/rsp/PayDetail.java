/*
 * Carries one payment month's details for a house: the address, the month as text and a list of
 * OrdersBean rows. getMonth reformats the stored month for display. Each OrdersBean getter turns a
 * null field into an empty string, and amounts and prices get the full-width ￥ sign in front.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PayDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    private String housesAddress;
    private String month;
    private List<OrdersBean> orders;

    public String getHousesAddress() {
        return housesAddress;
    }

    public String getMonth() {
        // A new SimpleDateFormat is built on each call, using the default locale and time zone;
        // the pattern expects the year, the 年 character, the month and the 月 character.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        try {
            Date date = format.parse(month);
            // Date.getYear counts from 1900 and getMonth from 0, hence the two offsets; the month
            // comes back without its leading zero, so 05 becomes 5.
            return (date.getYear() + 1900) + "年" + (date.getMonth() + 1) + "月";
        } catch (ParseException e) {
            // Only ParseException is handled, giving an empty string; a null month is not caught
            // and must be ruled out before calling.
            e.printStackTrace();
            return "";
        }
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setHousesAddress(String housesAddress) {
        this.housesAddress = housesAddress;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    public static class OrdersBean implements Serializable{
        private static final long serialVersionUID = 1L;

        private String amount;
        private String payTypeName;
        private String baseline;
        private String cycle;
        private String price;
        private String lifeTypeName;
        private String payOrderId;
        private String payTime;

        /**
         * Returns "" for null, otherwise prepends ￥ with no rounding, so "12.5" becomes "￥12.5".
         */
        private String formatPrice(String item) {
            if (item == null) return "";
            return "￥" + item;
        }

        /**
         * Only maps null to ""; every getter in OrdersBean goes through this or formatPrice, so
         * none returns null.
         */
        private String format(String item) {
            if (item == null) return "";
            return item;
        }

        public String getAmount() {
            return formatPrice(amount);
        }

        public String getBaseline() {
            return format(baseline);
        }

        public String getCycle() {
            return format(cycle);
        }

        public String getLifeTypeName() {
            return format(lifeTypeName);
        }

        public String getPayOrderId() {
            return format(payOrderId);
        }

        public String getPayTime() {
            return format(payTime);
        }

        public String getPayTypeName() {
            return format(payTypeName);
        }

        public String getPrice() {
            return formatPrice(price);
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setBaseline(String baseline) {
            this.baseline = baseline;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public void setLifeTypeName(String lifeTypeName) {
            this.lifeTypeName = lifeTypeName;
        }

        public void setPayOrderId(String payOrderId) {
            this.payOrderId = payOrderId;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setPayTypeName(String payTypeName) {
            this.payTypeName = payTypeName;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
