package com.evrerel.universalapp.andmusic.mirobex.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class ListeningMemberInfo implements Serializable {
    private List<ListeningMemberInfo.BuyedListBean> buyedList;
    private List<ListeningMemberInfo.SaleListBean> saleList;

    public List<ListeningMemberInfo.BuyedListBean> getBuyedList() {
        return buyedList;
    }

    public void setBuyedList(List<ListeningMemberInfo.BuyedListBean> buyedList) {
        this.buyedList = buyedList;
    }

    public List<ListeningMemberInfo.SaleListBean> getSaleList() {
        return saleList;
    }

    public void setSaleList(List<ListeningMemberInfo.SaleListBean> saleList) {
        this.saleList = saleList;
    }

    public static class BuyedListBean implements Serializable {
        private List<SaleListBean.ContentListBean> contentList;
        private String iconUrl;
        private String loseEffectTime;
        private String orderStatus;
        private String packageId;
        private String packageName;
        private String takeEffectTime;
        private boolean thirdShow;
        private String useState;

        public List<SaleListBean.ContentListBean> getContentList() {
            return contentList;
        }

        public void setContentList(List<SaleListBean.ContentListBean> contentList) {
            this.contentList = contentList;
        }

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

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getPackageId() {
            return packageId;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getTakeEffectTime() {
            return takeEffectTime;
        }

        public void setTakeEffectTime(String takeEffectTime) {
            this.takeEffectTime = takeEffectTime;
        }

        public boolean isThirdShow() {
            return thirdShow;
        }

        public void setThirdShow(boolean thirdShow) {
            this.thirdShow = thirdShow;
        }

        public String getUseState() {
            return useState;
        }

        public void setUseState(String useState) {
            this.useState = useState;
        }
    }

    public static class SaleListBean implements Serializable {
        private List<ContentListBean> contentList;
        private String iconUrl;
        private double maxPayInLi;
        private double minPayInLi;
        private String packageId;
        private String packageName;
        private boolean thirdShow;

        public List<ContentListBean> getContentList() {
            return contentList;
        }

        public void setContentList(List<ContentListBean> contentList) {
            this.contentList = contentList;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public double getMaxPayInLi() {
            return maxPayInLi;
        }

        public void setMaxPayInLi(double maxPayInLi) {
            this.maxPayInLi = maxPayInLi;
        }

        public double getMinPayInLi() {
            return minPayInLi;
        }

        public void setMinPayInLi(double minPayInLi) {
            this.minPayInLi = minPayInLi;
        }

        public String getPackageId() {
            return packageId;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public boolean isThirdShow() {
            return thirdShow;
        }

        public void setThirdShow(boolean thirdShow) {
            this.thirdShow = thirdShow;
        }

        public static class ContentListBean implements Serializable {
            private String contentId;
            private String contentName;
            private String contentPicUrl;
            private String sourceType;

            public String getContentId() {
                return contentId;
            }

            public void setContentId(String contentId) {
                this.contentId = contentId;
            }

            public String getContentName() {
                return contentName;
            }

            public void setContentName(String contentName) {
                this.contentName = contentName;
            }

            public String getContentPicUrl() {
                return contentPicUrl;
            }

            public void setContentPicUrl(String contentPicUrl) {
                this.contentPicUrl = contentPicUrl;
            }

            public String getSourceType() {
                return sourceType;
            }

            public void setSourceType(String sourceType) {
                this.sourceType = sourceType;
            }
        }
    }
}
