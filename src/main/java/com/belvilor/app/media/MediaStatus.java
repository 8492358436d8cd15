package com.belvilor.app.media;

/**
 * Play state of a video controller.
 */
public enum MediaStatus {
    NONE, PREPARED, PLAYING, PAUSE, STOPPED, ERROR
}
