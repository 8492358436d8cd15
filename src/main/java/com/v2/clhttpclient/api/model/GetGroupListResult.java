/*
 * Holds the reply to a group-list query as a failflag/failmsg pair plus a list of GroupInfo
 * entries. Each GroupInfo carries a groupId, a name and a list of GroupDetails that pair a
 * deviceId with an int orders value. The three levels are nested inner classes, and each toString
 * delegates downward to build one nested summary.
 */
package com.v2.clhttpclient.api.model;

import java.util.List;
import java.util.Locale;

public class GetGroupListResult {
    /**
     * Defaults to -1, so an instance that was never filled reads -1 instead of 0.
     */
    public int failflag = -1;
    public String failmsg;
    public List<GroupInfo> data;

    public List<GroupInfo> getData() {
        return data;
    }

    public int getFailflag() {
        return failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public void setData(List<GroupInfo> data) {
        this.data = data;
    }

    public void setFailflag(int failflag) {
        this.failflag = failflag;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }

    @Override
    public String toString() {
        // The ternary keeps a null data list from being dereferenced; a filled list prints each
        // GroupInfo through its own toString.
        return String.format(Locale.CHINA, "[failflag=%d, failmsg=%s, data=%s]", failflag, failmsg, data == null ? null : data.toString());
    }

    /**
     * Non-static inner class: new GroupInfo needs an outer GetGroupListResult instance. In the
     * same way, new GroupDetails needs a GroupInfo.
     */
    public class GroupInfo {
        public int groupId;
        public String name;
        public List<GroupDetails> details;

        public List<GroupDetails> getDetails() {
            return details;
        }

        public int getGroupId() {
            return groupId;
        }

        public String getName() {
            return name;
        }

        public void setDetails(List<GroupDetails> details) {
            this.details = details;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // Same null guard as the outer toString, e.g. "[groupId=3, name=home,
            // details=[[deviceId=d1, orders=0]]]".
            return String.format(Locale.CHINA, "[groupId=%d, name=%s, details=%s]", groupId, name, details == null ? null : details.toString());
        }

        /**
         * One device slot within a group; orders is a plain int and nothing here sorts by it or
         * checks it.
         */
        public class GroupDetails {
            public String deviceId;
            public int orders;

            public String getDeviceId() {
                return deviceId;
            }

            public int getOrders() {
                return orders;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public void setOrders(int orders) {
                this.orders = orders;
            }

            @Override
            public String toString() {
                return String.format(Locale.CHINA, "[deviceId=%s, orders=%d]", deviceId, orders);
            }
        }
    }
}
