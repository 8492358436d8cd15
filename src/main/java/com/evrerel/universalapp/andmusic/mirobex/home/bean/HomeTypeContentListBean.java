/*
 * Groups content by type: the outer bean holds a list of TypeListBean, each naming a type and
 * holding its own list of ContentListBean entries. Reading goes from typeList to each type's
 * contentList to each entry, and either list level can be null if it was never set. Nothing is
 * computed, checked or copied; setters keep the references they are given.
 */
package com.evrerel.universalapp.andmusic.mirobex.home.bean;

import java.util.List;

public class HomeTypeContentListBean {
    private List<TypeListBean> typeList;

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeListBean> typeList) {
        this.typeList = typeList;
    }

    /**
     * TypeListBean carries typeId, typeName, parentId and typeOneName as unrelated strings; no
     * code here resolves parentId against other entries in typeList.
     */
    public static class TypeListBean {
        private String typeOneName;
        private List<ContentListBean> contentList;
        private String parentId;
        private String typeId;
        private String typeName;

        public List<ContentListBean> getContentList() {
            return contentList;
        }

        public String getParentId() {
            return parentId;
        }

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getTypeOneName() {
            return typeOneName;
        }

        public void setContentList(List<ContentListBean> contentList) {
            this.contentList = contentList;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setTypeOneName(String typeOneName) {
            this.typeOneName = typeOneName;
        }

        /**
         * ContentListBean is nested inside TypeListBean, so its full name is
         * HomeTypeContentListBean.TypeListBean.ContentListBean, distinct from the other
         * ContentListBean classes in this package.
         */
        public static class ContentListBean {

            private String contentName;
            private String contentId;
            private String sourceType;
            private String contentPicUrl;
            /**
             * Each entry repeats typeName and typeId; nothing here keeps them equal to the values
             * of the enclosing TypeListBean.
             */
            private String typeName;
            private String typeId;
            /**
             * chapterCount is stored as a String here, unlike the int in the other content beans,
             * so callers must parse it and handle null or non-numeric text.
             */
            private String chapterCount;
            /**
             * paid stays false until setPaid is called.
             */
            private boolean paid;

            public String getChapterCount() {
                return chapterCount;
            }

            public String getContentId() {
                return contentId;
            }

            public String getContentName() {
                return contentName;
            }

            public String getContentPicUrl() {
                return contentPicUrl;
            }

            public String getSourceType() {
                return sourceType;
            }

            public String getTypeId() {
                return typeId;
            }

            public String getTypeName() {
                return typeName;
            }

            public boolean isPaid() {
                return paid;
            }

            public void setChapterCount(String chapterCount) {
                this.chapterCount = chapterCount;
            }

            public void setContentId(String contentId) {
                this.contentId = contentId;
            }

            public void setContentName(String contentName) {
                this.contentName = contentName;
            }

            public void setContentPicUrl(String contentPicUrl) {
                this.contentPicUrl = contentPicUrl;
            }

            public void setPaid(boolean paid) {
                this.paid = paid;
            }

            public void setSourceType(String sourceType) {
                this.sourceType = sourceType;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }
        }
    }
}
