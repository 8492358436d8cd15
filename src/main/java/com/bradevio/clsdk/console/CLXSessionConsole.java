package com.bradevio.clsdk.console;

/** Connects and disconnects the camera sessions (see com.v3.clsdk.console.CLXSessionConsole). */
public class CLXSessionConsole extends com.v3.clsdk.console.CLXSessionConsole {
}
