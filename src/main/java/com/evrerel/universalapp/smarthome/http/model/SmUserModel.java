/*
 * Holds user-related data in three parts: a UserBean, a list of LocationsBean and a list of
 * BadgesBean, alongside the resultCode used from SmBaseEntity. Each nested class is a static
 * holder with private fields and plain getters and setters. UserBean in turn holds a list of
 * AuthsBean entries. toString joins resultCode and the three parts into a single line.
 */
package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;

import java.util.List;

/**
 * user相关数据
 */
public class SmUserModel extends SmBaseEntity {
    private List<BadgesBean> badges;

    private List<LocationsBean> locations;

    private UserBean user;

    public List<BadgesBean> getBadges() {
        return badges;
    }

    public List<LocationsBean> getLocations() {
        return locations;
    }

    public UserBean getUser() {
        return user;
    }

    public void setBadges(List<BadgesBean> badges) {
        this.badges = badges;
    }

    public void setLocations(List<LocationsBean> locations) {
        this.locations = locations;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Prints resultCode, user, locations and badges in that order. The nested beans do not
        // override toString, so their parts appear as Object.toString output (class name and
        // hash), and a null part prints as null.
        return "SmUserModel{" +
                "resultCode=" + resultCode +
                ", user=" + user +
                ", locations=" + locations +
                ", badges=" + badges +
                '}';
    }

    /**
     * One badge entry: a count paired with an int type; the type values are not interpreted here.
     */
    public static class BadgesBean {
        private int count;

        private int type;

        public int getCount() {
            return count;
        }

        public int getType() {
            return type;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * One location entry with app name, event text, id, a profile-complete flag and a start date
     * kept in two forms.
     */
    public static class LocationsBean {
        private String appName;
        private String event;
        private int id;
        private boolean profileComplete;
        /**
         * startDate and startDateMs are separate fields set independently; nothing here keeps the
         * string and the millisecond value in step.
         */
        private String startDate;
        private long startDateMs;

        public String getAppName() {
            return appName;
        }

        public String getEvent() {
            return event;
        }

        public int getId() {
            return id;
        }

        public String getStartDate() {
            return startDate;
        }

        public long getStartDateMs() {
            return startDateMs;
        }

        /**
         * The boolean getter uses the is prefix, so JavaBeans-style property lookup sees it as
         * profileComplete.
         */
        public boolean isProfileComplete() {
            return profileComplete;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setProfileComplete(boolean profileComplete) {
            this.profileComplete = profileComplete;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setStartDateMs(long startDateMs) {
            this.startDateMs = startDateMs;
        }
    }

    /**
     * User record holding id, user name, phone, an int file upload policy and a list of AuthsBean
     * entries.
     */
    public static class UserBean {
        private List<AuthsBean> auths;

        private int fileUploadPolicy;

        private int id;

        private String phone;

        private String userName;

        public List<AuthsBean> getAuths() {
            return auths;
        }

        public int getFileUploadPolicy() {
            return fileUploadPolicy;
        }

        public int getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getUserName() {
            return userName;
        }

        public void setAuths(List<AuthsBean> auths) {
            this.auths = auths;
        }

        public void setFileUploadPolicy(int fileUploadPolicy) {
            this.fileUploadPolicy = fileUploadPolicy;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * One auth entry nested inside UserBean, linking an app id and app name to a user name
         * with an active flag read through isActive.
         */
        public static class AuthsBean {
            private boolean active;
            private int appId;
            private String appName;
            private String userName;

            public int getAppId() {
                return appId;
            }

            public String getAppName() {
                return appName;
            }

            public String getUserName() {
                return userName;
            }

            public boolean isActive() {
                return active;
            }

            public void setActive(boolean active) {
                this.active = active;
            }

            public void setAppId(int appId) {
                this.appId = appId;
            }

            public void setAppName(String appName) {
                this.appName = appName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
