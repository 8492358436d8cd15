package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * A detection area in ten-thousandths of the picture: left, top, width and height.
 */
public class CameraAreaValue {
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public CameraAreaValue(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
