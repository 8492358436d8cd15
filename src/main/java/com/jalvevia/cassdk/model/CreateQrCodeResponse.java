/*
 * Holds the result of creating a QR code, the image in imgStream and its width, both as strings
 * read and written through plain getters and setters.
 */
package com.jalvevia.cassdk.model;

/**
 * 二维码-创建-response
 */
public class CreateQrCodeResponse {

    /**
     * 二维码
     */
    public String imgStream;
    /**
     * 二维码宽度
     */
    public String width;

    public String getImgStream() {
        return imgStream;
    }

    public String getWidth() {
        return width;
    }

    public void setImgStream(String imgStream) {
        this.imgStream = imgStream;
    }

    public void setWidth(String width) {
        this.width = width;
    }

}
