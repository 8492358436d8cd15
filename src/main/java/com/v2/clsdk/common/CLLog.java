package com.v2.clsdk.common;

/**
 * The older SDK package's name for the camera SDK's log (com.v2.nhe.common.CLLog).
 */
public class CLLog extends com.v2.nhe.common.CLLog {

    private CLLog() {
    }
}
