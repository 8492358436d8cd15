package com.evrerel.universalapp.andmusic.mirobex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class MirobexFriendsListAck implements Serializable {
    private List<com.evrerel.universalapp.andmusic.mirobex.bean.MirobexFriendsListAck.ListBean> list;

    public List<com.evrerel.universalapp.andmusic.mirobex.bean.MirobexFriendsListAck.ListBean> getList() {
        return list;
    }

    public void setList(List<com.evrerel.universalapp.andmusic.mirobex.bean.MirobexFriendsListAck.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String cId;
        private String charName;
        private char charNameAsic;
        private String contactMobile;
        private String contactName;

        public String getCId() {
            return cId;
        }

        public void setCId(String cId) {
            this.cId = cId;
        }

        public String getCharName() {
            return charName;
        }

        public void setCharName(String charName) {
            this.charName = charName;
        }

        public char getCharNameAsic() {
            return charNameAsic;
        }

        public void setCharNameAsic(char charNameAsic) {
            this.charNameAsic = charNameAsic;
        }

        public String getContactMobile() {
            return contactMobile;
        }

        public void setContactMobile(String contactMobile) {
            this.contactMobile = contactMobile;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }
    }
}
