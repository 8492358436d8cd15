/*
 * Carries one home-page repair block: a name and a more string plus eight HomeWrapperRepairItem
 * slots, one for each notify group the field names list (all, cancelled, evaluated, finished,
 * paid, processing, suspended, waiting). Each setter stores the given reference and each getter
 * returns it, with no checks and no copying. A slot left unset reads back as null, so callers must
 * test for that before use.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class HomeWrapperRepair implements Serializable {

    /**
     * Fixed at 1, so serialized instances stay readable while the fields stay compatible; changing
     * it makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The eight slots are independent: setting one never touches another, and nothing here keeps
     * allNotifyExtends in step with the per-status slots.
     */
    private HomeWrapperRepairItem allNotifyExtends;
    private HomeWrapperRepairItem cancelledNotifyExtends;
    private HomeWrapperRepairItem evaluatedNotifyExtends;
    private HomeWrapperRepairItem finishedNotifyExtends;
    private String more;
    private String name;
    private HomeWrapperRepairItem paidNotifyExtends;
    private HomeWrapperRepairItem processingNotifyExtends;
    private HomeWrapperRepairItem suspendedNotifyExtends;
    private HomeWrapperRepairItem waitingNotifyExtends;

    public HomeWrapperRepairItem getAllNotifyExtends() {
        return allNotifyExtends;
    }

    public HomeWrapperRepairItem getCancelledNotifyExtends() {
        return cancelledNotifyExtends;
    }

    public HomeWrapperRepairItem getEvaluatedNotifyExtends() {
        return evaluatedNotifyExtends;
    }

    public HomeWrapperRepairItem getFinishedNotifyExtends() {
        return finishedNotifyExtends;
    }

    public String getMore() {
        return more;
    }

    public String getName() {
        return name;
    }

    public HomeWrapperRepairItem getPaidNotifyExtends() {
        return paidNotifyExtends;
    }

    public HomeWrapperRepairItem getProcessingNotifyExtends() {
        return processingNotifyExtends;
    }

    public HomeWrapperRepairItem getSuspendedNotifyExtends() {
        return suspendedNotifyExtends;
    }

    public HomeWrapperRepairItem getWaitingNotifyExtends() {
        return waitingNotifyExtends;
    }

    public void setAllNotifyExtends(HomeWrapperRepairItem allNotifyExtends) {
        this.allNotifyExtends = allNotifyExtends;
    }

    public void setCancelledNotifyExtends(HomeWrapperRepairItem cancelledNotifyExtends) {
        this.cancelledNotifyExtends = cancelledNotifyExtends;
    }

    public void setEvaluatedNotifyExtends(HomeWrapperRepairItem evaluatedNotifyExtends) {
        this.evaluatedNotifyExtends = evaluatedNotifyExtends;
    }

    public void setFinishedNotifyExtends(HomeWrapperRepairItem finishedNotifyExtends) {
        this.finishedNotifyExtends = finishedNotifyExtends;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaidNotifyExtends(HomeWrapperRepairItem paidNotifyExtends) {
        this.paidNotifyExtends = paidNotifyExtends;
    }

    public void setProcessingNotifyExtends(HomeWrapperRepairItem processingNotifyExtends) {
        this.processingNotifyExtends = processingNotifyExtends;
    }

    public void setSuspendedNotifyExtends(HomeWrapperRepairItem suspendedNotifyExtends) {
        this.suspendedNotifyExtends = suspendedNotifyExtends;
    }

    public void setWaitingNotifyExtends(HomeWrapperRepairItem waitingNotifyExtends) {
        this.waitingNotifyExtends = waitingNotifyExtends;
    }
}
