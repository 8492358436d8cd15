/*
 * Carries a contact-list response made of a reported total and a list of MailList entries that can
 * be sorted alphabetically by pinyin. Each entry computes its pinyin and uppercase initial inside
 * setName, so the sort order only reflects names given through that setter, or values set directly
 * through setPinyin and setFirstLetter. compareTo places entries whose initial is "#" after all
 * others and orders the rest by pinyin, ignoring case. The phone number is kept as received, and
 * getPhoneDec decrypts it with RsaCrypto on each call.
 */
package com.zenritor.community.bean.remote.rsp;

import android.text.TextUtils;

import app.threading.PinyinUtil;
import app.util3.RsaCrypto;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class MailListRsp implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Count as sent with the response; nothing here keeps it equal to list.size(), and list stays
     * null until setList is called.
     */
    private int total;
    private List<MailList> list;

    public List<MailList> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<MailList> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Sorting a List of these with Collections.sort uses compareTo below, and both entries in any
     * comparison need a non-null pinyin, which only setName or setPinyin supply.
     */
    public static class MailList implements Comparable<MailList>, Serializable {
        private static final long serialVersionUID = 1L;

        private int id;
        private String userId;
        private String name;
        private String propertyCompany;
        private String createTime;
        private String updateTime;
        private int orderAdmin;
        private String jobNumber;
        private String deptId;
        private String communityName;
        private String phone;
        private int gender;
        private String roleName;
        private String avatar;
        private int roleId;
        private String facePictures;
        private String passRegions;
        private String licenseNumber;
        private long communityId;
        /**
         * Starts empty, so compareTo treats an entry whose name was never set as a lettered entry,
         * not as a "#" one.
         */
        private String firstLetter = ""; /* 拼音首字母，不是 A-Z 时为 "#" */
        private String pinyin;
        private String phoneDec;

        public String getAvatar() {
            return avatar;
        }

        public long getCommunityId() {
            return communityId;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDeptId() {
            return deptId;
        }

        public String getFacePictures() {
            return facePictures;
        }

        public String getFirstLetter() {
            return firstLetter;
        }

        public int getGender() {
            return gender;
        }

        public int getId() {
            return id;
        }

        public String getJobNumber() {
            return jobNumber;
        }

        public String getLicenseNumber() {
            return licenseNumber;
        }

        public String getName() {
            return name;
        }

        public int getOrderAdmin() {
            return orderAdmin;
        }

        public String getPassRegions() {
            return passRegions;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * Replaces a null phone with an empty string before decrypting, and decrypts the raw phone
         * again on every call; what an empty or malformed input yields is up to
         * RsaCrypto.decryptString.
         */
        public String getPhoneDec() {
            return RsaCrypto.decryptString(phone == null ? "": phone);
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getPropertyCompany() {
            return propertyCompany;
        }

        public int getRoleId() {
            return roleId;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCommunityId(long communityId) {
            this.communityId = communityId;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public void setFacePictures(String facePictures) {
            this.facePictures = facePictures;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setJobNumber(String jobNumber) {
            this.jobNumber = jobNumber;
        }

        public void setLicenseNumber(String licenseNumber) {
            this.licenseNumber = licenseNumber;
        }

        /**
         * Besides storing the name, this recomputes pinyin and the initial. The first pinyin
         * character is uppercased and kept only if it is a single letter A to Z; otherwise the
         * initial becomes "#". For example, a pinyin of "li" gives "L", while one starting with a
         * digit gives "#". If the pinyin is null or empty, the previous initial is kept and then
         * checked, so a fresh entry gets "#" because "" fails the match.
         */
        public void setName(String name) {
            this.name = name;

            this.pinyin = PinyinUtil.toPinyin(name);
            if (!TextUtils.isEmpty(pinyin)) {
                this.firstLetter = pinyin.substring(0, 1).toUpperCase();
            }


            if (!firstLetter.matches("[A-Z]")) {
                this.firstLetter = "#";
            }
        }

        public void setOrderAdmin(int orderAdmin) {
            this.orderAdmin = orderAdmin;
        }

        public void setPassRegions(String passRegions) {
            this.passRegions = passRegions;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPhoneDec(String phoneDec) {
            this.phoneDec = phoneDec;
        }

        /**
         * Sets pinyin without touching firstLetter, so the two can disagree; a later setName
         * overwrites this value.
         */
        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public void setPropertyCompany(String propertyCompany) {
            this.propertyCompany = propertyCompany;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Returns 1 when only this entry is "#", -1 when only the other is, and otherwise compares
         * pinyin ignoring case. For example, "#" against "Z" gives 1, so "#" entries sort last.
         * Two "#" entries or two lettered ones fall through to pinyin, so the initials themselves
         * are never compared.
         */
        @Override
        public int compareTo(@NonNull MailList another) {
            if (firstLetter.equals("#") && !another.getFirstLetter().equals("#")) {
                return 1;
            } else if (!firstLetter.equals("#") && another.getFirstLetter().equals("#")) {
                return -1;
            } else {
                return pinyin.compareToIgnoreCase(another.getPinyin());
            }
        }

    }
}
