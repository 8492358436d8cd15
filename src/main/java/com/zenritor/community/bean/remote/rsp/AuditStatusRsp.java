/*
 * Response holding a list of house audit records, one per application. Each HouseAuditStatus gives
 * the applicant's name and mobile number, the community and house, a creation time, and numeric
 * role and status codes. This class does not interpret any of these values.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;
import java.util.List;

public class AuditStatusRsp implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null when the response had no list.
     */
    private List<HouseAuditStatus> data;

    public List<HouseAuditStatus> getData() {
        return data;
    }

    public void setData(List<HouseAuditStatus> data) {
        this.data = data;
    }

    public static class HouseAuditStatus implements Serializable {
        private static final long serialVersionUID = 1L;

        private String communityName;

        /**
         * Ids are primitive longs, so absent values read as 0.
         */
        private long communityUuid;

        /**
         * Kept as the raw string from the server and never parsed here.
         */
        private String createTime;

        private String housesAddress;

        private long housesUuid;

        private String mobile;

        private String name;

        /**
         * An int here, while AddressEntity stores the role as a string and maps it with
         * getRoleName. To reuse that mapping, convert the int to a string first.
         */
        private int residentRole;

        /**
         * A raw audit status code with no mapping in this class.
         */
        private int status;

        private long uuid;

        public String getCommunityName() {
            return communityName;
        }

        public long getCommunityUuid() {
            return communityUuid;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getHousesAddress() {
            return housesAddress;
        }

        public long getHousesUuid() {
            return housesUuid;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public int getResidentRole() {
            return residentRole;
        }

        public int getStatus() {
            return status;
        }

        public long getUuid() {
            return uuid;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public void setCommunityUuid(long communityUuid) {
            this.communityUuid = communityUuid;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setHousesAddress(String housesAddress) {
            this.housesAddress = housesAddress;
        }

        public void setHousesUuid(long housesUuid) {
            this.housesUuid = housesUuid;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setResidentRole(int residentRole) {
            this.residentRole = residentRole;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUuid(long uuid) {
            this.uuid = uuid;
        }
    }
}
