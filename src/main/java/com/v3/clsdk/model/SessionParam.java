package com.v3.clsdk.model;

/** The STUN and TURN servers that the stream sessions punch through, as resolved from the cloud's names. */
public class SessionParam {
    public static String stunServer = "";
    public static int stunServerPort = 3478;
    public static String turnServer = "";
    public static int turnServerPort = 3478;
}
