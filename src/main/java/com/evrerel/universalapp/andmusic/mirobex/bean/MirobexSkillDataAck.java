package com.evrerel.universalapp.andmusic.mirobex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class MirobexSkillDataAck implements Serializable {
    private List<com.evrerel.universalapp.andmusic.mirobex.bean.MirobexSkillDetailInfo> allSkillList;
    private List<MirobexSkillDetailInfo> hotSkillList;
    private String hotWords;
    private List<MirobexSkillDetailInfo> lastSkillList;
    private List<MirobexSkillTypeInfo> typeList;

    public List<com.evrerel.universalapp.andmusic.mirobex.bean.MirobexSkillDetailInfo> getAllSkillList() {
        return allSkillList;
    }

    public void setAllSkillList(List<com.evrerel.universalapp.andmusic.mirobex.bean.MirobexSkillDetailInfo> allSkillList) {
        this.allSkillList = allSkillList;
    }

    public List<MirobexSkillDetailInfo> getHotSkillList() {
        return hotSkillList;
    }

    public void setHotSkillList(List<MirobexSkillDetailInfo> hotSkillList) {
        this.hotSkillList = hotSkillList;
    }

    public String getHotWords() {
        return hotWords;
    }

    public void setHotWords(String hotWords) {
        this.hotWords = hotWords;
    }

    public List<MirobexSkillDetailInfo> getLastSkillList() {
        return lastSkillList;
    }

    public void setLastSkillList(List<MirobexSkillDetailInfo> lastSkillList) {
        this.lastSkillList = lastSkillList;
    }

    public List<MirobexSkillTypeInfo> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<MirobexSkillTypeInfo> typeList) {
        this.typeList = typeList;
    }
}
