/*
 * One scene rule: its sort position among common scenes, the group and house ids it belongs to, an
 * icon, a rule name, a status, a trigger type and its own uuid. The javadoc above lists each field
 * name with a sample value. The class is serializable but declares no serialVersionUID, so Java
 * derives one from the field layout.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class SceneInfoBean implements Serializable {

        /**
         * commonSort : 0
         * groupUuid : 0
         * houseUuid : 0
         * icon : string
         * ruleName : string
         * status : 0
         * triggerType : 0
         * uuid : 0
         */

        private int commonSort;
        /**
         * The three ids are longs, while the sort, status and trigger values are ints. Mixing the
         * two up when mapping responses would truncate ids.
         */
        private long groupUuid;
        private long houseUuid;
        private String icon;
        private String ruleName;
        /**
         * Both status and triggerType are raw ints, and no constants in this class give their
         * values meaning.
         */
        private int status;
        private int triggerType;
        private long uuid;

        public int getCommonSort() {
            return commonSort;
        }

        public void setCommonSort(int commonSort) {
            this.commonSort = commonSort;
        }

        public long getGroupUuid() {
            return groupUuid;
        }

        public void setGroupUuid(long groupUuid) {
            this.groupUuid = groupUuid;
        }

        public long getHouseUuid() {
            return houseUuid;
        }

        public void setHouseUuid(long houseUuid) {
            this.houseUuid = houseUuid;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getRuleName() {
            return ruleName;
        }

        public void setRuleName(String ruleName) {
            this.ruleName = ruleName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTriggerType() {
            return triggerType;
        }

        public void setTriggerType(int triggerType) {
            this.triggerType = triggerType;
        }

        public long getUuid() {
            return uuid;
        }

        public void setUuid(long uuid) {
            this.uuid = uuid;
        }

}
