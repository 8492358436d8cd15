/*
 * Holds one billing month and its orders, each carrying a bindable checked flag that starts true,
 * so a freshly built entity shows every order selected. Selection flows both ways:
 * setSelect(boolean) pushes the month's value down to every order, while setSelect() recomputes
 * the month flag from its orders after one of them changes. Both formatted month getters hand the
 * raw month string to BillMonthFormatter.
 */
package com.zenritor.community.bean.remote.rsp;

import androidx.databinding.ObservableField;

import core.common.base.util.BillMonthFormatter;

import java.io.Serializable;
import java.util.List;

public class PayEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String month;    //月份
    private List<OrdersBean> orders;

    /**
     * Formatting is left to BillMonthFormatter; the raw month string is passed in unchanged.
     */
    public String getFormatMonth() {
        return BillMonthFormatter.formatMonth(month);
    }


    public String getFormatMonth2() {
        return BillMonthFormatter.formatMonth2(month);
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }


    public static class OrdersBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String amount;        //金额
        private String lifeTypeName;    //名称
        private String uuid; //uuid
        /**
         * Per-order selection flag that the data binding layer can observe. It starts true and
         * must never be set to null, because isSelect unboxes the stored Boolean directly.
         */
        public final ObservableField<Boolean> checked = new ObservableField<>(true);

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getLifeTypeName() {
            return lifeTypeName;
        }

        public void setLifeTypeName(String name) {
            this.lifeTypeName = name;
        }

        public boolean isSelect() {
            return checked.get();
        }

        public void setSelect(boolean select) {
            checked.set(select);
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }

    public boolean isSelect() {
        return checked.get();
    }

    /**
     * Writes the month flag first and then copies the same value onto every order, so the month
     * and its orders agree afterwards. The orders list must be non-null; an empty list changes
     * only the month flag.
     */
    public void setSelect(boolean select) {
        checked.set(select);
        for (OrdersBean ordersBean : orders) {
            ordersBean.setSelect(select);
        }
    }

    // Checked only when every order is checked
    public void setSelect() {
        // Stops at the first unchecked order. For three orders checked as true, false, true, the
        // loop returns on the second with the flag false. An empty list skips the loop and leaves
        // the flag true. The orders list must be non-null.
        for (OrdersBean ordersBean : orders) {
            if (!ordersBean.isSelect()) {
                checked.set(false);
                return;
            }
        }
        checked.set(true);
    }

    /**
     * Month-level flag read by isSelect and written by both setSelect overloads. It starts true
     * and must stay non-null for the same unboxing reason as the order flag.
     */
    public final ObservableField<Boolean> checked = new ObservableField<>(true);
}
