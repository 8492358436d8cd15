/*
 * Holds a USimSdkResult together with a making-state flag; they start as null and false and change
 * only through their setters.
 */
package com.zenritor.community.bean.local;

public class USimControl {

    public USimControl() {
    }

    public USimSdkResult getSdkResult() {
        return sdkResult;
    }

    public boolean isMakingState() {
        return makingState;
    }

    private USimSdkResult sdkResult;
    private boolean makingState;

    public void setMakingState(boolean makingState) {
        this.makingState = makingState;
    }

    public void setSdkResult(USimSdkResult sdkResult) {
        this.sdkResult = sdkResult;
    }
}
