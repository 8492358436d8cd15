/*
 * Holds an identity response made of a type string and a list of PhoneBean phone entries, and both
 * classes can go through Java serialization. PhoneBean keeps its numbers as Integer objects, so
 * each one may be null when it is absent.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;
import java.util.List;

public class CloudTalkIdentityRsp implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<PhoneBean> phones;
    private String type;

    public List<PhoneBean> getPhones() {
        return phones;
    }

    public void setPhones(List<PhoneBean> phones) {
        this.phones = phones;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Unlike the outer class, PhoneBean declares no serialVersionUID. The JVM therefore computes
     * one from the class shape, and any field change breaks reading previously serialized
     * instances. Unboxing a null isTel, sort or visible into an int throws NullPointerException.
     */
    public static class PhoneBean implements Serializable{
        private Integer isTel;
        private String phone;
        private String phoneRole;
        private Integer sort;
        private Integer visible;

        public Integer getIsTel() {
            return isTel;
        }

        public void setIsTel(Integer isTel) {
            this.isTel = isTel;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPhoneRole() {
            return phoneRole;
        }

        public void setPhoneRole(String phoneRole) {
            this.phoneRole = phoneRole;
        }

        public Integer getSort() {
            return sort;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public Integer getVisible() {
            return visible;
        }

        public void setVisible(Integer visible) {
            this.visible = visible;
        }
    }
}
