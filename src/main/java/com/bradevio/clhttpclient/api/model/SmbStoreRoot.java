/*
 * Models a response with an int code, a message, a list of strings and a list of BeanExtra
 * records. Each BeanExtra keeps its fields private, unlike the outer class, so they are reached
 * only through its getters and setters. The data and extra lists are separate, and nothing here
 * ties an entry in one to an entry in the other.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

public class SmbStoreRoot {

    /**
     * A plain int, 0 until set. This class attaches no meaning to particular codes.
     */
    public int code;
    public String msg;
    /**
     * Holds bare strings, while the per-item details travel in extra below.
     */
    public List<String> data;
    public List<BeanExtra> extra;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }

    public List<BeanExtra> getExtra() {
        return extra;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public void setExtra(List<BeanExtra> extra) {
        this.extra = extra;
    }

    /**
     * Static nested record of id, token and account strings. Its private fields mean code outside
     * the class must use the accessors below.
     */
    public static class BeanExtra {
        /**
         * createTime and modifyTime are kept as raw strings, with no parsing or format check here.
         */
        private String createTime;
        /**
         * All twelve fields are Strings with no default, so each getter returns null until its
         * setter is called.
         */
        private String did;
        private String id;
        private String modifyTime;
        private String orgId;
        private String password;
        private String productKey;
        private String shortToken;
        private String token;
        private String uid;
        private String unifiedId;
        private String username;

        public String getCreateTime() {
            return createTime;
        }

        public String getDid() {
            return did;
        }

        public String getId() {
            return id;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getPassword() {
            return password;
        }

        public String getProductKey() {
            return productKey;
        }

        public String getShortToken() {
            return shortToken;
        }

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }

        public String getUnifiedId() {
            return unifiedId;
        }

        public String getUsername() {
            return username;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setProductKey(String productKey) {
            this.productKey = productKey;
        }

        public void setShortToken(String shortToken) {
            this.shortToken = shortToken;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUnifiedId(String unifiedId) {
            this.unifiedId = unifiedId;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
