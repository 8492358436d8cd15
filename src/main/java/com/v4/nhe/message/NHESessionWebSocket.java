package com.v4.nhe.message;

/**
 * An nhe message session carried by a websocket.
 */
public interface NHESessionWebSocket extends NHEMsgSession {
}
