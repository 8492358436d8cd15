/*
 * A Serializable person record: id, name, tag, gender, birthday, address and ID-card number, all
 * kept as strings, plus a list of FaceEntity objects. Getters and setters pass references through
 * unchanged. toString prints every field.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonEntity implements Serializable {
    private String person_id;
    private String person_name;
    private String tag;
    private String gender;
    private String birthday;
    private String address;
    private String idCard;
    /**
     * Starts null; getFaces returns null until setFaces is called.
     */
    private ArrayList<FaceEntity> faces;

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public ArrayList<FaceEntity> getFaces() {
        return faces;
    }

    public String getGender() {
        return gender;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getPerson_id() {
        return person_id;
    }

    public String getPerson_name() {
        return person_name;
    }

    public String getTag() {
        return tag;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list also show here.
     */
    public void setFaces(ArrayList<FaceEntity> faces) {
        this.faces = faces;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setPerson_id(String person_id) {
        this.person_id = person_id;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // The label is "MNPersonsEntity", not the class name. Null fields print as "null". The
        // faces list prints through ArrayList.toString, which calls toString on each FaceEntity.
        return "MNPersonsEntity{" +
                "person_id='" + person_id + '\'' +
                ", person_name='" + person_name + '\'' +
                ", tag='" + tag + '\'' +
                ", gender='" + gender + '\'' +
                ", birthday='" + birthday + '\'' +
                ", address='" + address + '\'' +
                ", idCard='" + idCard + '\'' +
                ", faces=" + faces +
                '}';
    }
}
