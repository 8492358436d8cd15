/*
 * Result subclass carrying one user profile, a UserInfoItem, whose static nested types hold VIP,
 * account, binding and tag details as plain string fields. Values go in through setters and come
 * back out through getters; no method validates, parses or combines anything. Every list and
 * nested object is stored and returned by reference, so a change made through a returned list
 * shows up in the holder.
 */
package com.rich.czlylibary.bean;

import java.util.List;

public class QnxQrCodeUserInfo extends Result {
    /**
     * Null until setUserInfoItem is called, so callers of getUserInfoItem must handle the null
     * case.
     */
    private UserInfoItem userInfoItem;


    public UserInfoItem getUserInfoItem() {
        return userInfoItem;
    }

    public void setUserInfoItem(UserInfoItem userInfoItem) {
        this.userInfoItem = userInfoItem;
    }



    /**
     * Static, so it can be built without a QnxQrCodeUserInfo instance; its fields are declared in
     * two groups around the setters, which Java allows, and the full field set is the union of
     * both blocks.
     */
    public static class UserInfoItem{
        /**
         * Every text field here, birthday and gender included, is a String kept exactly as set,
         * with no format check or conversion.
         */
        private String userId;
        private String nickname;
        private String avatarUrl;//头像
        private String gender;//性别
        private String birthday;//生日
        private String city;//城市
        private String province;//省份
        private String signature;//个性签名
        private String email;//个人邮箱
        private String phone;//个人号码
        private String company;//公司
        private String occupation;//个人就职

        /**
         * Setters and getters in this class are plain field writes and reads; passing null to a
         * setter simply clears that field.
         */
        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        /**
         * Writes the address field declared further down in the second field group; Java resolves
         * fields by class, not by position in the source.
         */
        public void setAddress(String address) {
            this.address = address;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        /**
         * Stores the given VipInfo reference as is; null clears it.
         */
        public void setVipInfo(VipInfo vipInfo) {
            this.vipInfo = vipInfo;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * Parameter type is the nested AccountInfo2, the same type getAccountInfo returns,
         * although the property itself is named accountInfo.
         */
        public void setAccountInfo(AccountInfo2 accountInfo) {
            this.accountInfo = accountInfo;
        }

        /**
         * Keeps the caller's list object itself, not a copy, so later edits to that list change
         * this item's bindings too.
         */
        public void setBindList(List<BindItem> bindList) {
            this.bindList = bindList;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Second field group; the earlier setters for address, vipInfo, accountInfo and bindList
         * write here, and school and tags get their accessors further down.
         */
        private String school;
        private String address;//地址
        private VipInfo vipInfo;
        private AccountInfo2 accountInfo;
        private List<BindItem> bindList;
        /**
         * Holds Label objects and stays null until setTags runs, so getTags can return null rather
         * than an empty list.
         */
        private List<Label> tags;





        public String getPhone() {
            return phone;
        }

        public String getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getEmail() {
            return email;
        }

        /**
         * Returns the stored list itself, so callers that modify it modify this item's tags.
         */
        public List<Label> getTags() {
            return tags;
        }

        public String getCity() {
            return city;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getSchool() {
            return school;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getAddress() {
            return address;
        }

        public String getSignature() {
            return signature;
        }

        public String getCompany() {
            return company;
        }

        public String getProvince() {
            return province;
        }

        public VipInfo getVipInfo() {
            return vipInfo;
        }

        public String getNickname() {
            return nickname;
        }

        public AccountInfo2 getAccountInfo() {
            return accountInfo;
        }

        /**
         * Like getTags, returns the live list reference, which is null if setBindList was never
         * called.
         */
        public List<BindItem> getBindList() {
            return bindList;
        }

        public String getUserId() {
            return userId;
        }



        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setTags(List<Label> tags) {
            this.tags = tags;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public void setSchool(String school) {
            this.school = school;
        }


        /**
         * Static nested record of five strings; expireDate is a plain String with no date parsing,
         * so any comparison on it is textual unless the caller converts it.
         */
        public static class VipInfo{
            private String vipLevel;
            private String vipName;
            private String vipStatus;
            private String expireDate;
            private String vipType;

            public String getExpireDate() {
                return expireDate;
            }

            public String getVipStatus() {
                return vipStatus;
            }

            public String getVipLevel() {
                return vipLevel;
            }

            public String getVipName() {
                return vipName;
            }

            public String getVipType() {
                return vipType;
            }

            public void setExpireDate(String expireDate) {
                this.expireDate = expireDate;
            }

            public void setVipStatus(String vipStatus) {
                this.vipStatus = vipStatus;
            }

            public void setVipLevel(String vipLevel) {
                this.vipLevel = vipLevel;
            }

            public void setVipName(String vipName) {
                this.vipName = vipName;
            }

            public void setVipType(String vipType) {
                this.vipType = vipType;
            }
        }

        /**
         * Holds the same eight string fields, with the same accessor names, as BindItem, but the
         * two are separate types, so one cannot be passed where the other is expected.
         */
        public static class AccountInfo2 {
            private String id;
            private String name;
            private String type;
            private String url;
            private String size;
            private String format;
            private String quality;
            /**
             * Every field, size included, is text; nothing here turns size into a number.
             */
            private String remark;

            public String getUrl() {
                return url;
            }

            public String getFormat() {
                return format;
            }

            public String getSize() {
                return size;
            }

            public String getQuality() {
                return quality;
            }

            public String getType() {
                return type;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getRemark() {
                return remark;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setFormat(String format) {
                this.format = format;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public void setQuality(String quality) {
                this.quality = quality;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }


        /**
         * Static nested tag record of a tagId and a tagName, both strings, set and read
         * independently with no check that they belong together.
         */
        public static class Label {
            private String tagId;
            private String tagName;

            public String getTagId() {
                return tagId;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagId(String tagId) {
                this.tagId = tagId;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }
        }


        /**
         * Element type of bindList; same field layout as AccountInfo2 but kept as a distinct
         * class.
         */
        public  static class BindItem {
            private String id;
            private String name;
            private String type;
            private String url;
            private String size;
            private String format;
            private String quality;
            private String remark;

            public String getUrl() {
                return url;
            }

            public String getFormat() {
                return format;
            }

            public String getSize() {
                return size;
            }

            public String getQuality() {
                return quality;
            }

            public String getType() {
                return type;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getRemark() {
                return remark;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setFormat(String format) {
                this.format = format;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public void setQuality(String quality) {
                this.quality = quality;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }

}
