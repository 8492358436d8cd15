/*
 * An InnerBaseResult that carries one RemindMsgEntity, null until setRemind is called.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class RemindTrialResult extends InnerBaseResult {

    private RemindMsgEntity remind;

    public RemindMsgEntity getRemind() {
        return remind;
    }

    public void setRemind(RemindMsgEntity remind) {
        this.remind = remind;
    }
}
