package com.v2.clsdk.model;

/**
 * Telemetry of one command to a camera (event 71000): the camera, the command pair, the session
 * type it went over, when it was sent and the camera's answer.
 */
public class CLGPSessionCmdMessage extends CLGPMessage {
    public long clackTime;
    public String did;
    public int cmd;
    public int subcmd;
    public int type;
    public int statusCode;
    public String res;

    public void setClackTime(long clackTime) {
        this.clackTime = clackTime;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setSubcmd(int subcmd) {
        this.subcmd = subcmd;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setRes(String res) {
        this.res = res;
    }
}
