/*
 * An InnerBaseResult that carries three lists of RemindMsgEntity, for ongoing, overdue and all
 * reminders, plus a total count. Every list starts null and is stored by reference.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

public class RemindListResult extends InnerBaseResult {

    private List<RemindMsgEntity> onGoingRemindList;
    private List<RemindMsgEntity> overDueRemindList;
    private List<RemindMsgEntity> remindList;
    /**
     * Stored as given; it is not computed from the lists, so it can differ from their sizes.
     */
    private int total;

    public List<RemindMsgEntity> getOnGoingRemindList() {
        return onGoingRemindList;
    }

    public List<RemindMsgEntity> getOverDueRemindList() {
        return overDueRemindList;
    }

    public List<RemindMsgEntity> getRemindList() {
        return remindList;
    }

    public int getTotal() {
        return total;
    }

    public void setOnGoingRemindList(List<RemindMsgEntity> onGoingRemindList) {
        this.onGoingRemindList = onGoingRemindList;
    }

    public void setOverDueRemindList(List<RemindMsgEntity> overDueRemindList) {
        this.overDueRemindList = overDueRemindList;
    }

    public void setRemindList(List<RemindMsgEntity> remindList) {
        this.remindList = remindList;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
