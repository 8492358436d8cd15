/*
 * Priority values for PopDialogModel, where smaller numbers show sooner; values at or below
 * PRIORITY_FORCE bypass the queue.
 */
package com.zenritor.community.feature.popdialogmanager;

public class PopDialogConstant {
    /**
     * 升级弹窗优先级 - 强制升级
     */
    public static final int PRIORITY_FORCE_UPDATE = 8;
    /**
     * 升级弹窗优先级 - 普通升级
     */
    public static final int PRIORITY_NORMAL_UPDATE = 20;
    /**
     * 强制加入的优先级
     */
    public static final int PRIORITY_FORCE = 5;
}
