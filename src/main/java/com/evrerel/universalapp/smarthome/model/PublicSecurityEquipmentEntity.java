/*
 * Parses a device's alarm description string into four display texts for the armed, vibration
 * alarm, tamper and disarmed states. Any text it cannot read falls back to a fixed Chinese label.
 * The constructor does all the work, and only closeState can be changed afterwards.
 */
package com.evrerel.universalapp.smarthome.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 布防设备报警信息及描述
 *
 */
public class PublicSecurityEquipmentEntity {
    private String normalState;// 手动布防描述
    private String abnormalState;//震动报警描述
    private String brokenState;//非法拆除描述
    private String closeState;//简单撤防描述

    /**
     * physicalState, brokenState 防拆   1:防拆报警
     * protectionStatus 布防状态   1:已布防     0:撤防
     * dangerstate  危险状态 1:有震动
     */


    public PublicSecurityEquipmentEntity(@NonNull String desc) {
        // Input is entries separated by ';', each written as status:key:desc, so
        // "1:protectionStatus:Armed;0:protectionStatus:Off" sets the armed and disarmed texts. If
        // any entry has fewer than three parts, including an empty or null desc, the exception
        // lands in the empty catch before the second loop runs. No entry is then applied, and all
        // four texts take their defaults.
        try {
            List<DescData> desc2ListData = new ArrayList<DescData>();
            String[] keyList = desc.split(";");
            for (int i = 0; i < keyList.length; i++) {
                // Parts beyond the third are dropped, so a description with its own colon, such as
                // "1:dangerstate:Alarm:now", is cut to "Alarm".
                String[] keyValue = keyList[i].split(":");
                //[0]:status,[1]:key,[2]:desc
                desc2ListData.add(new DescData(keyValue[0], keyValue[1], keyValue[2]));
            }
            // Keys match by substring, so "xprotectionStatus" still counts. Entries are checked in
            // order, and a later match for the same slot replaces an earlier one. Entries with any
            // other status or an empty desc are skipped.
            for (DescData data : desc2ListData) {
                if (!TextUtils.isEmpty(data.getKey()) && data.getKey().contains("protectionStatus") && "1".equals(data.getStatus()) && !TextUtils.isEmpty(data.getDesc())) {//"手动布防";
                    normalState = data.getDesc();
                } else if (!TextUtils.isEmpty(data.getKey()) && data.getKey().contains("protectionStatus") && "0".equals(data.getStatus()) && !TextUtils.isEmpty(data.getDesc())) {//"简单撤防";
                    closeState = data.getDesc();
                } else if (!TextUtils.isEmpty(data.getKey()) && (data.getKey().contains("brokenState") || data.getKey().contains("physicalState")) && "1".equals(data.getStatus()) && !TextUtils.isEmpty(data.getDesc())) {//防拆描述
                    brokenState = data.getDesc();
                } else if (!TextUtils.isEmpty(data.getKey()) && data.getKey().contains("dangerstate") && "1".equals(data.getStatus()) && !TextUtils.isEmpty(data.getDesc())) {//报警描述;
                    abnormalState = data.getDesc();
                }
            }
        } catch (Exception e) {

        }finally {
        	// Runs after a successful parse and after the swallowed exception alike, so right
        	// after construction no getter returns null or empty.
        	setDefaultData();
        }
    }
    private void setDefaultData(){
    	normalState = TextUtils.isEmpty(normalState) ? "布防":normalState;
        abnormalState = !TextUtils.isEmpty(abnormalState) ? abnormalState:"震动报警";
        brokenState = TextUtils.isEmpty(brokenState) ? "设备被拆开":brokenState;
        closeState = TextUtils.isEmpty(closeState) ? "撤防":closeState;
    }

    public String getAbnormalState() {
        return abnormalState;
    }

    public String getBrokenState() {
        return brokenState;
    }

    public String getCloseState() {
        return closeState;
    }

    public String getNormalState() {
        return normalState;
    }

    public void setCloseState(String closeState) {
        this.closeState = closeState;
    }

    @Override
    public String toString() {
        return "PublicSecurityEquipmentEntity [normalState=" + normalState + ", abnormalState=" + abnormalState + ", brokenState=" + brokenState
                + ", closeState=" + closeState + "]";
    }

    public class DescData {
        public String status;
        public String key;
        public String desc;

        public DescData(String status, String key, String desc) {
            this.status = status;
            this.key = key;
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        public String getKey() {
            return key;
        }

        public String getStatus() {
            return status;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setStatus(String status) {
            this.status = status;
        }

    }
}
