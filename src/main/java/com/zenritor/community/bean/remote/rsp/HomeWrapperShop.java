/*
 * Models the home-page recommended-goods block with an outer holder and a nested HomeShopItem. The
 * holder keeps a name, a more string and a list of HomeShopItem; each HomeShopItem describes one
 * entry. Both classes are Serializable data carriers whose setters store values as given and whose
 * getters return them unchanged, and nothing is computed or validated. The list is handed out by
 * reference, so changes a caller makes to it show up in this object.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;
import java.util.List;

/*
 * 首页 推荐商品实体
 */
public class HomeWrapperShop implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<HomeShopItem> list;
    private String more;
    private String name;


    public List<HomeShopItem> getList() {
        return list;
    }

    public String getMore() {
        return more;
    }

    public String getName() {
        return name;
    }

    public void setList(List<HomeShopItem> list) {
        this.list = list;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Static nested, so it can be created and serialized without an outer HomeWrapperShop
     * instance; it declares its own serialVersionUID, separate from the outer one.
     */
    public static class HomeShopItem implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * A primitive int, so an unset value reads as 0 rather than null; the same holds for uuid
         * below.
         */
        private int adType;
        private String areaNames;
        private String content;
        private String coverUrl;
        private String createTime;
        private String createUser;
        private String h5Url;
        /**
         * isDelete and isPublish are strings, not booleans, so whatever text is set is kept
         * verbatim and any test of them must compare strings.
         */
        private String isDelete;
        private String isPublish;
        private String mobileH5Url;
        private String padName;
        private String picUrl;
        /**
         * Typed as Object, so any value can be stored here; callers must check its runtime type
         * before casting, and an unset value is null.
         */
        private Object position;
        private String publishTime;
        private String publishUuid;
        /**
         * Stored as text, so if it is compared as a string "10" sorts before "9"; parse it first
         * when a numeric order is needed.
         */
        private String sort;
        private String title;
        private String updateTime;
        private String updateUser;
        /**
         * A long, while publishUuid is a String, so the two identifiers cannot be compared or
         * swapped without a conversion.
         */
        private long uuid;

        public int getAdType() {
            return adType;
        }

        public String getAreaNames() {
            return areaNames;
        }

        public String getContent() {
            return content;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public String getH5Url() {
            return h5Url;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public String getIsPublish() {
            return isPublish;
        }

        public String getMobileH5Url() {
            return mobileH5Url;
        }

        public String getPadName() {
            return padName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public Object getPosition() {
            return position;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getPublishUuid() {
            return publishUuid;
        }

        public String getSort() {
            return sort;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public long getUuid() {
            return uuid;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public void setAreaNames(String areaNames) {
            this.areaNames = areaNames;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public void setIsPublish(String isPublish) {
            this.isPublish = isPublish;
        }

        public void setMobileH5Url(String mobileH5Url) {
            this.mobileH5Url = mobileH5Url;
        }

        public void setPadName(String padName) {
            this.padName = padName;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setPosition(Object position) {
            this.position = position;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public void setPublishUuid(String publishUuid) {
            this.publishUuid = publishUuid;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public void setUuid(long uuid) {
            this.uuid = uuid;
        }
    }
}
