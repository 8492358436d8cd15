/*
 * Mutable pair of a current share count and a reset flag, set together through the two-argument
 * constructor or one at a time.
 */
package com.zenritor.community.feature.my_home.entity;

public class SdkShareCount {
    private int curShareCount;
    private boolean isReset;

    /**
     * Leaves the count at 0 and the flag false.
     */
    public SdkShareCount() {

    }

    public SdkShareCount(int curShareCount, boolean isReset) {
        this.curShareCount = curShareCount;
        this.isReset = isReset;
    }

    public int getCurShareCount() {
        return curShareCount;
    }

    public void setCurShareCount(int curShareCount) {
        this.curShareCount = curShareCount;
    }

    public boolean isReset() {
        return isReset;
    }

    public void setReset(boolean reset) {
        isReset = reset;
    }
}
