package com.belvilor.app.media;

/**
 * A player whose video surface can be resized to a size mode (fit, fill, ...).
 */
public interface SurfaceChangeInterface {
    void changeSurfaceSize(int flagSize);
}
