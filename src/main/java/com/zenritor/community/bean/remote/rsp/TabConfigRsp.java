/*
 * Carries a remote reply made of an int recode, a msg text, a succ flag and a list of
 * TabConfigBean entries. Each entry holds page-related text such as pageName, url, pageIcon, scope
 * and uuid values, plus the int fields apply and targetPage. Both classes are mutable holders:
 * values go in through setters and come out unchanged through getters, with no checks and no
 * derived state. Both implement Serializable with a fixed serialVersionUID, so whole replies,
 * including their entry lists, can be passed around as serialized objects.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;
import java.util.List;

public class TabConfigRsp implements Serializable {
    /**
     * Java serialization compares this id when reading an object back; if the stored id differs,
     * reading fails with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private int recode;
    private String msg;
    private boolean succ;
    /**
     * Null until setData is called. getData returns this same list object, so a caller that
     * changes the list changes this reply.
     */
    private List<TabConfigBean> data;

    public List<TabConfigBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRecode() {
        return recode;
    }

    public boolean isSucc() {
        return succ;
    }

    public void setData(List<TabConfigBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRecode(int recode) {
        this.recode = recode;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    @Override
    public String toString() {
        // Prints recode, msg and data. The list's own toString calls TabConfigBean.toString on
        // each entry, and a null list prints as null.
        return "TabConfigRsp{" +
                "recode=" + recode +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Inner class, not static: each instance keeps a hidden reference to its enclosing
     * TabConfigRsp, so code outside must create one as outer.new TabConfigBean().
     */
    public class TabConfigBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * apply and targetPage are the only int fields and read 0 when never set; every other
         * field is a String and reads null when never set.
         */
        private int apply;
        private String description;
        private String updateTime;
        private String pageName;
        private String uuid;
        private String url;
        private String number;
        private String scopeUuid;
        private String createTime;
        private String scope;
        private String pageIcon;
        private String createName;
        private int targetPage;

        public int getApply() {
            return apply;
        }

        public String getDescription() {
            return description;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getPageName() {
            return pageName;
        }

        public String getUuid() {
            return uuid;
        }

        public String getUrl() {
            return url;
        }

        public String getNumber() {
            return number;
        }

        public String getScopeUuid() {
            return scopeUuid;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getScope() {
            return scope;
        }

        public String getPageIcon() {
            return pageIcon;
        }

        public String getCreateName() {
            return createName;
        }

        public int getTargetPage() {
            return targetPage;
        }

        public void setApply(int apply) {
            this.apply = apply;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setScopeUuid(String scopeUuid) {
            this.scopeUuid = scopeUuid;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public void setPageIcon(String pageIcon) {
            this.pageIcon = pageIcon;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public void setTargetPage(int targetPage) {
            this.targetPage = targetPage;
        }

        @Override
        public String toString() {
            // Wraps every String field in single quotes and leaves the two ints unquoted, so an
            // unset url prints as url='null'.
            return "TabConfigBean{" +
                    "apply=" + apply +
                    ", description='" + description + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", pageName='" + pageName + '\'' +
                    ", uuid='" + uuid + '\'' +
                    ", url='" + url + '\'' +
                    ", number='" + number + '\'' +
                    ", scopeUuid='" + scopeUuid + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", scope='" + scope + '\'' +
                    ", pageIcon='" + pageIcon + '\'' +
                    ", createName='" + createName + '\'' +
                    ", targetPage=" + targetPage +
                    '}';
        }
    }
}
