/*
 * Describes one dialog request: its type, payload, priority, arrival time, optional delay and
 * whether it may show while the app is in the background. Ordering by priority and then by arrival
 * time makes the manager's pending list run the smallest priority first and, within one priority,
 * the oldest first.
 */
package com.zenritor.community.feature.popdialogmanager;

import androidx.annotation.NonNull;

/**
 * 1. 弹框排序根据ShowPriority,数值越小越先弹出；
 */
public class PopDialogModel implements Comparable<PopDialogModel> {
    /**
     * 弹窗的优先级,优先级数字越小显示优先级越高;
     */
    private int showPriority;
    /**
     * 接收到弹窗通知的时间
     */
    private long receiveTime = System.currentTimeMillis();
    /**
     * 目标弹窗的类型
     */
    private PopDialogType type;
    /**
     * 传递给弹窗的数据
     */
    private Object data;
    /**
     * 是否在后台显示
     */
    private boolean showInBackground = true;
    /**
     * 显示弹窗前延迟的毫秒数
     * 默认 0
     */
    private long delayMillis;

    /**
     * @param showPriority 优先级
     * @param type         弹窗类型
     * @param data         弹窗所需参数
     */
    public PopDialogModel(int showPriority, @NonNull PopDialogType type, @NonNull Object data) {
        this.showPriority = showPriority;
        this.type = type;
        this.data = data;
    }

    /**
     * @param showPriority 优先级
     * @param type         弹窗类型
     * @param data         弹窗所需参数
     * @param receiveTime  接收到通知的时间
     */
    public PopDialogModel(int showPriority, @NonNull PopDialogType type, @NonNull Object data, long receiveTime) {
        // An explicit receive time lets the caller keep the arrival order of a request that was
        // received before the model was built.
        this.showPriority = showPriority;
        this.type = type;
        this.data = data;
        this.receiveTime = receiveTime;
    }

    public Object getData() {
        return data;
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public int getShowPriority() {
        return showPriority;
    }

    public PopDialogType getType() {
        return type;
    }

    public boolean isShowInBackground() {
        return showInBackground;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * The manager treats negative values as zero and waits this long before calling the dialog.
     */
    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    /**
     * Setting this to false holds the request in the pending list while the app is in the
     * background; true is the default.
     */
    public void setShowInBackground(boolean showInBackground) {
        this.showInBackground = showInBackground;
    }

    public void setShowPriority(int showPriority) {
        this.showPriority = showPriority;
    }

    public void setType(PopDialogType type) {
        this.type = type;
    }

    /**
     * Example: priorities 5 and 20 give -1, so 5 sorts first; with equal priority 20 and receive
     * times 100 and 200, the one received at 100 comes first. Equal priority and equal time
     * compare as 0.
     */
    @Override
    public int compareTo(@NonNull PopDialogModel o) {
        if (this.getShowPriority() < o.getShowPriority()) {
            return -1;
        } else if (this.getShowPriority() == o.getShowPriority()) {
            if (this.getReceiveTime() < o.getReceiveTime()) {
                return -1;
            } else if (this.getReceiveTime() > o.getReceiveTime()) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 1;
        }
    }
}
