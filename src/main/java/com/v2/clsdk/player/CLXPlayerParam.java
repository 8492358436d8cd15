package com.v2.clsdk.player;

import java.util.List;

/** Extra choices of a playback: the event types whose recordings it plays. */
public class CLXPlayerParam {
    private List<String> eventTypes;

    public List<String> getEventTypes() {
        return eventTypes;
    }

    public void setEventTypes(List<String> eventTypes) {
        this.eventTypes = eventTypes;
    }
}
