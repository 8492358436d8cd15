package com.v2.clsdk.fullrelay;

/**
 * Stand-in for the camera SDK's talk-back (a native part that records the phone's microphone,
 * encodes it in the camera's audio format and feeds it to the camera's stream). No camera stream
 * is here to take the audio: it keeps its settings and state, and has no native handle (0).
 */
public class AudioTalker {
    private String audioFormat;
    private long audioOutputPointer;
    private boolean talking;

    public void init(String audioFormat, long audioOutputPointer) {
        this.audioFormat = audioFormat;
        this.audioOutputPointer = audioOutputPointer;
    }

    public void start(long audioOutputPointer) {
        this.audioOutputPointer = audioOutputPointer;
        talking = true;
    }

    public void stop() {
        talking = false;
    }

    /** The native talker that a stream session takes the audio from; 0, as there is none. */
    public long getAudioTalkerHandle() {
        return 0;
    }

    public boolean isTalking() {
        return talking;
    }
}
