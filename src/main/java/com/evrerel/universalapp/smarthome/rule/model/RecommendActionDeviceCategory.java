package com.evrerel.universalapp.smarthome.rule.model;

import java.io.Serializable;
import java.util.List;

/** A group of a recommended rule's actions for one kind of device, folded or open in the list. */
public class RecommendActionDeviceCategory implements Serializable {
    private int deviceNum;
    private int selectNum;
    private boolean fold;
    private String operateDesc;
    private List<ActionSp> actionSpList;

    public int getDeviceNum() { return deviceNum; }
    public void setDeviceNum(int deviceNum) { this.deviceNum = deviceNum; }
    public int getSelectNum() { return selectNum; }
    public void setSelectNum(int selectNum) { this.selectNum = selectNum; }
    public boolean isFold() { return fold; }
    public void setFold(boolean fold) { this.fold = fold; }
    public String getOperateDesc() { return operateDesc; }
    public void setOperateDesc(String operateDesc) { this.operateDesc = operateDesc; }
    public List<ActionSp> getActionSpList() { return actionSpList; }
    public void setActionSpList(List<ActionSp> actionSpList) { this.actionSpList = actionSpList; }
}
