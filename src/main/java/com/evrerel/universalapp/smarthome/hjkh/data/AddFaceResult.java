/*
 * Plain holder for an add-face response: an int code, a message and a face id, each with a getter
 * and setter, plus a debug toString.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * 添加人脸返回结果
 */

public class AddFaceResult {

    /**
     * code : 0
     * msg : string
     * face_id : string
     */

    private int code;
    /**
     * The snake_case field name follows the face_id key in the sample above, so accessors are
     * named getFace_id and setFace_id.
     */
    private String msg;
    private String face_id;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFace_id() {
        return face_id;
    }

    public void setFace_id(String face_id) {
        this.face_id = face_id;
    }

    @Override
    public String toString() {
        return "MNAddFaceResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", faceId='" + face_id + '\'' +
                '}';
    }
}
