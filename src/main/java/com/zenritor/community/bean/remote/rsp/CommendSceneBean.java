/*
 * Plain holder for a scene rule: group and house ids, a rule name, a trigger type and a delete
 * flag. It does not implement Serializable, unlike its sibling response classes, so it cannot be
 * put in a Bundle or Intent as a Serializable extra.
 */
package com.zenritor.community.bean.remote.rsp;

public class CommendSceneBean {
    /**
     * Both ids are primitive longs, so an unset id reads as 0 rather than null.
     */
    private long groupUuid;
    private long houseUuid;
    private int isDelete;
    private String ruleName;
    private int triggerType;

    public long getGroupUuid() {
        return groupUuid;
    }

    public long getHouseUuid() {
        return houseUuid;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public String getRuleName() {
        return ruleName;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public void setGroupUuid(long groupUuid) {
        this.groupUuid = groupUuid;
    }

    public void setHouseUuid(long houseUuid) {
        this.houseUuid = houseUuid;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }
}
