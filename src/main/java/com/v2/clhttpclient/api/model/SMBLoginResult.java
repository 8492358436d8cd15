/*
 * Holds the reply to a login call. At the top are a numeric code and a message, plus a DataInfo
 * payload with the account's fields and two lists. PrivListInfo entries carry a code string.
 * StoreVirUsrListInfo entries pair an SMBStoreInfo node with a VirtualUserInfo. Every field is
 * public and also has a plain getter and setter, and nothing is checked on the way in or out. A
 * list set through a setter is handed back by its getter as that same ArrayList instance.
 */
package com.v2.clhttpclient.api.model;

import java.util.ArrayList;

public class SMBLoginResult {
    /**
     * Plain int, so a reply that never set it reads 0, the same as an explicit 0.
     */
    public int code;
    /**
     * Stays null until set, so reads such as data.token need a null check first.
     */
    public DataInfo data;
    public String msg;//error message

    public int getCode() {
        return code;
    }

    public DataInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataInfo data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Account details of a login reply. The no-argument constructor gives reference fields null,
     * mobile false and status 0.
     */
    public static class DataInfo{
        public String id;
        public boolean mobile;
        public String name;
        public String phone;
        /**
         * Privilege entries. The getter returns null, not an empty list, when none were set.
         */
        public ArrayList<PrivListInfo> privList;
        public String productKey;
        public String qrcode;
        public String secert;
        public String sessionid;
        /**
         * Plain int with no range check; it defaults to 0.
         */
        public int status;
        /**
         * Store and virtual-user pairs. Either half of each pair may be null, since nothing here
         * fills them.
         */
        public ArrayList<StoreVirUsrListInfo> storeVirUsrList;
        public String token;
        public String type;
        public String username;

        private String getPrivCodeInfos(){
            String ret = null;
            if(privList != null) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < privList.size(); i++) {
                    builder.append("code:" + String.valueOf(privList.get(i)) + "\n");
                }
                ret = builder.toString();
            }
            return ret;
        }
        private String getStoreVirUsrListInfos(){
            String ret = null;
            if(storeVirUsrList != null) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < storeVirUsrList.size(); i++) {
                    builder.append("storeVirUsrList : " + storeVirUsrList.get(i).toString() + "\n");
                }
                ret = builder.toString();
            }
            return ret;
        }

        public DataInfo(){}

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public ArrayList<PrivListInfo> getPrivList() {
            return privList;
        }

        public String getProductKey() {
            return productKey;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getSecert() {
            return secert;
        }

        public String getSessionid() {
            return sessionid;
        }

        public int getStatus() {
            return status;
        }

        public ArrayList<StoreVirUsrListInfo> getStoreVirUsrList() {
            return storeVirUsrList;
        }

        public String getToken() {
            return token;
        }

        public String getType() {
            return type;
        }

        public String getUsername() {
            return username;
        }

        /**
         * The boolean getter uses the is-prefix, while the field and setter use the bare name
         * mobile.
         */
        public boolean isMobile() {
            return mobile;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMobile(boolean mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPrivList(ArrayList<PrivListInfo> privList) {
            this.privList = privList;
        }

        public void setProductKey(String productKey) {
            this.productKey = productKey;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public void setSecert(String secert) {
            this.secert = secert;
        }

        public void setSessionid(String sessionid) {
            this.sessionid = sessionid;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStoreVirUsrList(ArrayList<StoreVirUsrListInfo> storeVirUsrList) {
            this.storeVirUsrList = storeVirUsrList;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Single-field entry for privList. Its code is a String, unlike the int code of the outer
     * reply.
     */
    public static class PrivListInfo{
        public String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * Pairs a store node with a virtual user. Both references start null and are set
     * independently.
     */
    public static class StoreVirUsrListInfo{
        /**
         * Uses the separate SMBStoreInfo type, so the store here can carry its own nested child
         * list.
         */
        public SMBStoreInfo storeTree;
        public VirtualUserInfo virtualUser;

        public SMBStoreInfo getStoreTree() {
            return storeTree;
        }

        public VirtualUserInfo getVirtualUser() {
            return virtualUser;
        }

        public void setStoreTree(SMBStoreInfo storeTree) {
            this.storeTree = storeTree;
        }

        public void setVirtualUser(VirtualUserInfo virtualUser) {
            this.virtualUser = virtualUser;
        }

        /**
         * A non-static inner class, so each instance needs an enclosing StoreVirUsrListInfo to be
         * created, as in outer.new VirtualUserInfo().
         */
        public class VirtualUserInfo {
            public String id;
            public String password;
            public String shortToken;
            /**
             * storeId is a String kept apart from storeTree. Nothing here checks that it matches
             * storeTree.storeId.
             */
            public String storeId;
            public String token;
            public String unifiedId;
            public String username;

            public String getId() {
                return id;
            }

            public String getPassword() {
                return password;
            }

            public String getShortToken() {
                return shortToken;
            }

            public String getStoreId() {
                return storeId;
            }

            public String getToken() {
                return token;
            }

            public String getUnifiedId() {
                return unifiedId;
            }

            public String getUsername() {
                return username;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public void setShortToken(String shortToken) {
                this.shortToken = shortToken;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public void setUnifiedId(String unifiedId) {
                this.unifiedId = unifiedId;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }


}
