/*
 * Holds eight counters for repair order tabs: all, waiting, processing, suspended, evaluated,
 * finished, cancelled and paid, each with a getter and setter.
 */
package com.zenritor.community.bean.local;

public class RepairTabCount {
    /**
     * Stored as given, not derived from the other counters, so it need not equal their sum; a
     * caller passing 10 alongside counters of 3 and 4 keeps 10.
     */
    private int allCount;
    private int waitingCount;
    private int processingCount;
    private int suspendedCount;
    private int evaluatedCount;
    private int finishedCount;
    private int cancelledCount;
    private int paidCount;

    /**
     * All eight parameters are ints, so passing two in the wrong order still compiles. Keep calls
     * in the declared order: allCount, waitingCount, processingCount, suspendedCount,
     * evaluatedCount, finishedCount, cancelledCount, paidCount.
     */
    public RepairTabCount(int allCount, int waitingCount, int processingCount, int suspendedCount, int evaluatedCount, int finishedCount, int cancelledCount, int paidCount) {
        this.allCount = allCount;
        this.waitingCount = waitingCount;
        this.processingCount = processingCount;
        this.suspendedCount = suspendedCount;
        this.evaluatedCount = evaluatedCount;
        this.finishedCount = finishedCount;
        this.cancelledCount = cancelledCount;
        this.paidCount = paidCount;
    }

    public int getAllCount () {
        return allCount;
    }

    public int getCancelledCount () {
        return cancelledCount;
    }

    public int getEvaluatedCount () {
        return evaluatedCount;
    }

    public int getFinishedCount () {
        return finishedCount;
    }

    public int getPaidCount () {
        return paidCount;
    }

    public int getProcessingCount () {
        return processingCount;
    }

    public int getSuspendedCount () {
        return suspendedCount;
    }

    public int getWaitingCount () {
        return waitingCount;
    }

    /**
     * Each setter changes one counter, and nothing here updates allCount when another count
     * changes, so callers must keep the counters in step themselves.
     */
    public void setAllCount (int allCount) {
        this.allCount = allCount;
    }

    public void setCancelledCount (int cancelledCount) {
        this.cancelledCount = cancelledCount;
    }

    public void setEvaluatedCount (int evaluatedCount) {
        this.evaluatedCount = evaluatedCount;
    }

    public void setFinishedCount (int finishedCount) {
        this.finishedCount = finishedCount;
    }

    public void setPaidCount (int paidCount) {
        this.paidCount = paidCount;
    }

    public void setProcessingCount (int processingCount) {
        this.processingCount = processingCount;
    }

    public void setSuspendedCount (int suspendedCount) {
        this.suspendedCount = suspendedCount;
    }

    public void setWaitingCount (int waitingCount) {
        this.waitingCount = waitingCount;
    }
}
