/*
 * Describes one face: an id, an image URL and a rectangle given as integer x, y, width and height.
 * It is Java-serializable and can be printed for logs.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * 脸信息
 */
public class FaceEntity implements Serializable {
    private String face_id;
    private String img_url;
    /**
     * The position values are primitive ints, so unset coordinates read as 0 rather than null.
     */
    private int position_x;
    private int position_y;
    private int position_w;
    private int position_h;

    public String getFace_id() {
        return face_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getPosition_h() {
        return position_h;
    }

    public int getPosition_w() {
        return position_w;
    }

    public int getPosition_x() {
        return position_x;
    }

    public int getPosition_y() {
        return position_y;
    }

    public void setFace_id(String face_id) {
        this.face_id = face_id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setPosition_h(int position_h) {
        this.position_h = position_h;
    }

    public void setPosition_w(int position_w) {
        this.position_w = position_w;
    }

    public void setPosition_x(int position_x) {
        this.position_x = position_x;
    }

    public void setPosition_y(int position_y) {
        this.position_y = position_y;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order and quotes the string values, so an unset image
        // prints as img_url='null'.
        return "MNFaces{" +
                "face_id='" + face_id + '\'' +
                ", img_url='" + img_url + '\'' +
                ", position_x=" + position_x +
                ", position_y=" + position_y +
                ", position_w=" + position_w +
                ", position_h=" + position_h +
                '}';
    }
}
