package com.v3.clsdk;

/**
 * How a PTZ command moves the camera's head: one step, continuously until stopped, the stop of a
 * continuous move, or to a saved position.
 */
public enum CLXPTZType {
    CLXPTZTypeDoOnce,
    CLXPTZTypeDoContinuos,
    CLXPTZTypeStopContinuos,
    CLXPTZTypeSetPosition
}
