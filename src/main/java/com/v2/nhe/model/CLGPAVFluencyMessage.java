package com.v2.nhe.model;

import com.v2.clsdk.model.CLGPMessage;

/** Telemetry of a stream's fluency (event 70004): the kind of report and its data. */
public class CLGPAVFluencyMessage extends CLGPMessage {
    public int type;

    public void setType(int type) {
        this.type = type;
    }
}
