package com.evrerel.universalapp.andmusic.mirobex.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class PackagePayListBean implements Serializable {
    private List<PackagePayListBean.ListBean> list;

    public List<PackagePayListBean.ListBean> getList() {
        return list;
    }

    public void setList(List<PackagePayListBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String iconUrl;
        private String loseEffectTime;
        private List<com.evrerel.universalapp.andmusic.mirobex.home.bean.ListeningMemberInfo.SaleListBean.ContentListBean> packageId;
        private String packageName;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getLoseEffectTime() {
            return loseEffectTime;
        }

        public void setLoseEffectTime(String loseEffectTime) {
            this.loseEffectTime = loseEffectTime;
        }

        public List<com.evrerel.universalapp.andmusic.mirobex.home.bean.ListeningMemberInfo.SaleListBean.ContentListBean> getPackageId() {
            return packageId;
        }

        public void setPackageId(List<com.evrerel.universalapp.andmusic.mirobex.home.bean.ListeningMemberInfo.SaleListBean.ContentListBean> packageId) {
            this.packageId = packageId;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }
    }
}
