package com.evrerel.universalapp.andmusic.mirobex.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class OncePayListBean implements Serializable {
    private List<OncePayListBean.ListBean> list;

    public List<OncePayListBean.ListBean> getList() {
        return list;
    }

    public void setList(List<OncePayListBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String contentId;
        private ContentInfoBean contentInfo;

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public ContentInfoBean getContentInfo() {
            return contentInfo;
        }

        public void setContentInfo(ContentInfoBean contentInfo) {
            this.contentInfo = contentInfo;
        }

        public static class ContentInfoBean implements Serializable {
            private String chapterCount;
            private String contentName;
            private String contentPicUrl;
            private String mediaType;
            private boolean paid;
            private String sourceType;

            public String getChapterCount() {
                return chapterCount;
            }

            public void setChapterCount(String chapterCount) {
                this.chapterCount = chapterCount;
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

            public String getMediaType() {
                return mediaType;
            }

            public void setMediaType(String mediaType) {
                this.mediaType = mediaType;
            }

            public boolean isPaid() {
                return paid;
            }

            public void setPaid(boolean paid) {
                this.paid = paid;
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
