/*
 * Models an address together with a list of contacts, with both an existing-contact form and a
 * form without an id. All three classes extend BaseObservable for data binding, but their setters
 * only store values and never call notifyChange or notifyPropertyChanged. A bound view therefore
 * reflects a change only when it is bound again.
 */
package com.zenritor.community.bean.remote.rsp;

import androidx.databinding.BaseObservable;

import java.io.Serializable;
import java.util.List;

public class ContactAddressRsq extends BaseObservable implements Serializable{

    private String address;
    /**
     * Stays null until set. The getter returns this same list instance rather than a copy.
     */
    private List<ContactBean> contactList;

    public String getAddress() {
        return address;
    }

    public List<ContactBean> getContactList() {
        return contactList;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContactList(List<ContactBean> contactList) {
        this.contactList = contactList;
    }

    /**
     * The only constructor takes name, phone and type, so id stays 0 until setId is called.
     */
    public static class ContactBean extends BaseObservable implements Serializable{
        private int id;
        private String contactName;
        private String contactPhone;
        private String contactType;

        public ContactBean(String contactName, String contactPhone, String contactType) {
            this.contactName = contactName;
            this.contactPhone = contactPhone;
            this.contactType = contactType;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getContactType() {
            return contactType;
        }

        public int getId() {
            return id;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public void setContactType(String contactType) {
            this.contactType = contactType;
        }

        public void setId(int id) {
            this.id = id;
        }
    }


    /**
     * Holds the same three fields as ContactBean but has no id. No conversion between the two
     * classes exists here, so copying between them must be done field by field.
     */
    public static class ContactModifyBean extends BaseObservable implements Serializable{
        private String contactName;
        private String contactPhone;
        private String contactType;

        public ContactModifyBean(String contactName, String contactPhone, String contactType) {
            this.contactName = contactName;
            this.contactPhone = contactPhone;
            this.contactType = contactType;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getContactType() {
            return contactType;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public void setContactType(String contactType) {
            this.contactType = contactType;
        }
    }
}
