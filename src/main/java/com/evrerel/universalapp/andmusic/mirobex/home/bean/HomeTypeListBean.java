package com.evrerel.universalapp.andmusic.mirobex.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class HomeTypeListBean implements Serializable {
    private List<com.evrerel.universalapp.andmusic.mirobex.home.bean.HomeTypeListBean.TypeListBean> typeList;

    public List<com.evrerel.universalapp.andmusic.mirobex.home.bean.HomeTypeListBean.TypeListBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<com.evrerel.universalapp.andmusic.mirobex.home.bean.HomeTypeListBean.TypeListBean> typeList) {
        this.typeList = typeList;
    }

    public static class TypeListBean implements Serializable {
        private String iconUrl;
        private String typeId;
        private String typeName;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
