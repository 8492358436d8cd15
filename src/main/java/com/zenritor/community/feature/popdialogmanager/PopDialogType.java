/*
 * Keys that route a PopDialogModel to its registered IPopDialog; a type with no registered dialog
 * is skipped and the next pending model is tried.
 */
package com.zenritor.community.feature.popdialogmanager;

public enum PopDialogType {
    /**
     * 运营中心
     */
    YUN_YING,
    /**
     * 勋章
     */
    XUN_ZHANG,
    /**
     * 检测更新
     */
    UPDATE,
    /**
     * 硬件-新设备
     */
    HARDWARE_NEW_DEVICE,
    /**
     * 硬件-触发
     */
    HARDWARE_TRIGGER_DEVICE,
    /**
     * 硬件-触发-其他
     */
    HARDWARE_TRIGGER_OTHER,
    /**
     * 硬件-停止告警
     */
    HARDWARE_STOP_WARN


}
