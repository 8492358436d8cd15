// Stand-in for the camera SDK's media event (com.galsania.avlib, not served): a message code of the
// engine (e.g. 330 playback progress, 4117/4118 snapshot done/failed, 8201 connection lost) and
// the object that goes with it.
package com.galsania.avlib.bean;

public class EventMessage {
    private final Integer messageCode;
    private final Object object;

    public EventMessage(int messageCode, Object object) {
        this.messageCode = messageCode;
        this.object = object;
    }

    public Integer getMessageCode() {
        return messageCode;
    }

    public Object getObject() {
        return object;
    }
}
