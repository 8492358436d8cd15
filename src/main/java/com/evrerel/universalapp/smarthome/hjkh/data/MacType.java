package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * Reordering constants shifts ordinal() values. LOCK is 0 as declared.
 */
public enum MacType {
    LOCK,       //自有门锁
    CAMERA,    //t10摄像头
    OTHER_LOCK, //老第三方门锁
    OTHER_CAMERA, //老第三方摄像头
    CATEYE, //猫眼
    SM_DOORBELL, //小功率门铃
    SM_CAMERA, //小功率摄像头
    SM_CAT_EYE, //小功率猫眼
}
