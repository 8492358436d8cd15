/*
 * Holds the account data returned for a signed-in user: a token, a UserBean with profile, role and
 * house counts, and a list of community entries. UserBean turns its raw fields into yes-or-no
 * answers. Its userType code drives hasHouse, hasNoHouse, isPropertyMemberOnly and isGuest; when
 * userType is -1, hasNoHouse and isGuest instead inspect the name and mobile text. Its
 * propertyRole drives isWorkOrderAdmin. Several getters replace null or empty text with "" so
 * display code does not have to check for null. CommunityInfoFormListBean keeps most of its fields
 * as untyped Object values; only communityName and uuid have concrete types.
 */
package com.zenritor.community.bean.remote.rsp;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 唯一标识与token一样
     */
    private String token;

    /**
     * communityInfoFormList
     * 社区信息
     */
    private List<CommunityInfoFormListBean> communityInfoFormList;

    private Object houseFormList;

    private UserBean user;

    public String getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Static nested class, so it can be created and serialized without a UserInfo instance.
     * userType starts at -1 and houseUnderReview at 0 until set.
     */
    public static class UserBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * 头像
         */
        private String residentAvatar;
        /**
         * 经过哪种方式登入 0.访客 1.激活 2.注册 3仅物业员工 -1.正常
         */
        private int userType = -1;
        /**
         * 是否是物业用户,true 是物业员
         */
        private boolean propertyMember;
        /**
         * 工单权限,1.有权限查看和处理工单 0.没有
         */
        private String propertyRole;
        /**
         * 用户uuid
         */
        private String uuid;
        /**
         * 用户姓名
         */
        private String name;
        /**
         * 地址
         */
        private String housesAddress;
        /**
         * 社区名字
         */
        private String communityName;
        /**
         * 社区uuid
         */
        private String communityUuid;
        /**
         * 车辆数
         */
        private int carNum;
        /**
         * 设备数
         */
        private int deviceNum;
        /**
         * 房屋数
         */
        private int houseNum;
        /**
         * 拥有房屋的id
         */
        private Object housesUuid;
        /**
         * 1 性别男, 0 性别为女
         */
        private String sex;
        /**
         * 业主身份类型 2 业主,1 住户 ,3 访客 ,4 家属,99 其他
         */
        private int residentRole;
        /**
         * 条件为住户或家人
         * 注意是  1 交易中的房子
         *        0 已拥有房子
         */
        private int houseUnderReview = 0;
        /**
         * 电话
         */
        private String mobile;
        /**
         * 身份证号
         */
        private String idNumber;

        /**
         * True if any one of three signals holds: userType is 2, houseNum is positive, or
         * housesUuid is non-null. For example, userType -1 with houseNum 0 and housesUuid null
         * gives false.
         */
        public boolean hasHouse() {
            return userType == 2 || houseNum > 0 || housesUuid != null;
        }

        /** 用户尚未创建或加入房屋 */
        public boolean hasNoHouse() {
            // userType 1 gives true at once. With userType -1, the null checks guard the
            // startsWith calls, and the result is true only when name begins with 游客 and mobile
            // does not; name 游客01 with mobile 12345 passes. Every other userType gives false.
            return userType == 1 || (userType == -1 && name != null && mobile != null
                    && name.startsWith("游客") && !mobile.startsWith("游客"));
        }

        /**
         * Only userType 3 qualifies here. The separate propertyMember flag is read through
         * isPropertyMember, not through this method.
         */
        public boolean isPropertyMemberOnly() {
            return userType == 3;
        }

        public boolean isGuest() {
            // userType 0 gives true at once. With userType -1, name must equal 游客 exactly and
            // mobile must start with 游客. So name 游客 with mobile 游客5 counts as a guest, while name
            // 游客01 with mobile 12345 does not and satisfies hasNoHouse instead.
            return userType == 0 || (userType == -1 && name != null
                    && mobile != null && "游客".equals(name) && mobile.startsWith("游客"));
        }

        public boolean isPropertyMember() {
            return propertyMember;
        }

        public int getCarNum() {
            return carNum;
        }

        public String getCommunityName() {
            // TextUtils.isEmpty covers both null and "", so this always returns a non-null String.
            // getCommunityUuid makes no such substitution and can return null.
            return TextUtils.isEmpty(communityName) ? "" : communityName;
        }

        public String getCommunityUuid() {
            return communityUuid;
        }

        public int getDeviceNum() {
            return deviceNum;
        }

        public int getHouseNum() {
            return houseNum;
        }

        public int getHouseUnderReview() {
            return houseUnderReview;
        }

        public String getHousesAddress() {
            // Uses the same null-or-empty to "" substitution as getCommunityName.
            return TextUtils.isEmpty(housesAddress) ? "" : housesAddress;
        }

        public Object getHousesUuid() {
            return housesUuid;
        }
        /**
         * Returns the same propertyMember flag as isPropertyMember.
         */
        public boolean getPropertyMember() {
            return propertyMember;
        }

        public String getPropertyRole() {
            return propertyRole;
        }

        public String getResidentAvatar() {
            return residentAvatar;
        }

        public int getResidentRole() {
            return residentRole;
        }

        public String getSex() {
            return sex;
        }

        public int getUserType() {
            return userType;
        }

        public String getUuid() {
            return uuid;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            // Replaces only null, so an empty name comes back as "". hasNoHouse and isGuest read
            // the raw field, not this getter.
            return name == null ? "" : name;
        }

        public void setCarNum(int carNum) {
            this.carNum = carNum;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public void setCommunityUuid(String communityUuid) {
            this.communityUuid = communityUuid;
        }

        public void setDeviceNum(int deviceNum) {
            this.deviceNum = deviceNum;
        }

        public void setHouseNum(int houseNum) {
            this.houseNum = houseNum;
        }

        public void setHouseUnderReview(int houseUnderReview) {
            this.houseUnderReview = houseUnderReview;
        }

        public void setHousesAddress(String housesAddress) {
            this.housesAddress = housesAddress;
        }

        public void setHousesUuid(Object housesUuid) {
            this.housesUuid = housesUuid;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPropertyMember(boolean propertyMember) {
            this.propertyMember = propertyMember;
        }

        public void setPropertyRole(String propertyRole) {
            this.propertyRole = propertyRole;
        }

        public void setResidentAvatar(String residentAvatar) {
            this.residentAvatar = residentAvatar;
        }

        public void setResidentRole(int residentRole) {
            this.residentRole = residentRole;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        /**
         * The "1" literal is on the left of equals, so a null propertyRole gives false instead of
         * throwing. Values such as "01" or " 1" also give false.
         */
        public boolean isWorkOrderAdmin() {
            return "1".equals(propertyRole);
        }
    }

    /**
     * Static nested class. Its Object fields store whatever value is assigned, with no conversion,
     * so readers must check and cast the value themselves. uuid is a primitive long that reads 0
     * when unset.
     */
    public static class CommunityInfoFormListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private Object addrDetail;
        private Object city;
        private String communityName;
        private Object district;
        private Object manager;
        private Object mobile;
        private Object operator;
        private Object propertyCompany;
        private Object province;
        private Object street;
        private long uuid;

        public Object getAddrDetail() {
            return addrDetail;
        }

        public Object getCity() {
            return city;
        }

        public String getCommunityName() {
            return communityName;
        }

        public Object getDistrict() {
            return district;
        }

        public Object getManager() {
            return manager;
        }

        public Object getMobile() {
            return mobile;
        }

        public Object getOperator() {
            return operator;
        }

        public Object getPropertyCompany() {
            return propertyCompany;
        }

        public Object getProvince() {
            return province;
        }

        public Object getStreet() {
            return street;
        }

        public long getUuid() {
            return uuid;
        }

        public void setAddrDetail(Object addrDetail) {
            this.addrDetail = addrDetail;
        }

        public void setCity(Object city) {
            this.city = city;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public void setDistrict(Object district) {
            this.district = district;
        }

        public void setManager(Object manager) {
            this.manager = manager;
        }

        public void setMobile(Object mobile) {
            this.mobile = mobile;
        }

        public void setOperator(Object operator) {
            this.operator = operator;
        }

        public void setPropertyCompany(Object propertyCompany) {
            this.propertyCompany = propertyCompany;
        }

        public void setProvince(Object province) {
            this.province = province;
        }

        public void setStreet(Object street) {
            this.street = street;
        }

        public void setUuid(long uuid) {
            this.uuid = uuid;
        }
    }
}
